/*
 * Opens PayActivity for a logged-in user and checks what it builds from its extras; setUp
 * registers an account and logs in through Api before each test. The goods id and quantity array
 * give one row per quantity, with its amount. The title extra shows in the title bar, the first
 * quantity is selected and three pay methods are listed. An unknown goods id gives a failure
 * toast, and a tap on a row does not close the screen. With no extras the activity finishes during
 * setup.
 */
package cn.wandersnail.internal.uicommon.pay

import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.galrarex.spptool.call
import cn.galrarex.spptool.initApi
import cn.galrarex.spptool.registerEmailAccount
import cn.galrarex.spptool.waitFor
import cn.galrarex.spptool.withText
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.uicommon.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The pay screen started with its extras, logged in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PayActivityTest {
    @Before
    fun setUp() {
        initApi()
        val email = registerEmailAccount("secret")
        // The login happens before any test builds the activity, so PayActivity opens for a
        // logged-in user.
        call<LoginVO> { Api.instance().loginByEmail(email, "secret", it) }
    }

    private fun intent() = Intent(RuntimeEnvironment.getApplication(), PayActivity::class.java)

    @Test
    fun startedWithItsExtrasListsItsGoods() {
        val activity = Robolectric.buildActivity(PayActivity::class.java, intent()
            .putExtra(PayActivity.EXTRA_GOODS_ID, 1)
            .putExtra(PayActivity.EXTRA_QUANTITY_ARRAY, intArrayOf(1, 3, 12))
            .putExtra(PayActivity.EXTRA_TITLE, "购买VIP月卡")).setup().get()
        val goods = activity.findViewById<RecyclerView>(R.id.goodsList)
        // Rows fill in asynchronously, so the wait is on the last row's amount. Amounts scale with
        // quantity at 6 per unit: 18 for x3 and 72 for x12.
        waitFor("the goods") { goods.childCount == 3 && goods.getChildAt(2).findViewById<TextView>(R.id.tvAmount).text == "72" }
        assertEquals("购买VIP月卡", activity.findViewById<TextView>(R.id.titleText).text.toString())
        assertEquals("VIP月卡", goods.getChildAt(0).findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("x3", goods.getChildAt(1).findViewById<TextView>(R.id.tvQuantity).text.toString())
        assertEquals("18", goods.getChildAt(1).findViewById<TextView>(R.id.tvAmount).text.toString())
        // quantity 1 is chosen
        goods.getChildAt(0).withText("已选")
        val methods = activity.findViewById<RecyclerView>(R.id.payMethodList)
        waitFor("the pay methods") { methods.childCount == 3 }
        methods.getChildAt(2).withText("卡密")
    }

    @Test
    fun aTapOnAnItemWhoseGoodsFailedToLoadIsIgnored() {
        val activity = Robolectric.buildActivity(PayActivity::class.java, intent()
            .putExtra(PayActivity.EXTRA_GOODS_ID, 99)
            .putExtra(PayActivity.EXTRA_QUANTITY_ARRAY, intArrayOf(1, 3))).setup().get()
        // With goods id 99, the goods request fails and the screen toasts. The rows for the
        // quantity array are still created, since the next line taps the second one.
        waitFor("the failure") { ShadowToast.getTextOfLatestToast() == "商品信息获取失败" }
        activity.findViewById<RecyclerView>(R.id.goodsList).getChildAt(1).performClick()
        // The tap on that row neither throws nor closes the screen.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun startedWithoutItsGoodsItCloses() {
        val activity = Robolectric.buildActivity(PayActivity::class.java, intent()).setup().get()
        // Without EXTRA_GOODS_ID the activity is already finishing when setup returns.
        assertTrue(activity.isFinishing)
    }
}
