/*
 * Robolectric tests of OpenVipActivity for a user who is logged in before each test: setUp makes
 * an e-mail account, logs in through Api, then builds the activity from an intent with a pay_tips
 * extra. The first test checks the goods and pay-method lists and a refused WeChat payment. It
 * then follows an Alipay H5 order whose page opens, hands over to the Alipay app and is reported
 * done while the order stays unpaid. The second test checks the CD-key prompt and refusal. The
 * controller is kept in a field so a test can pause and resume the screen.
 */
package cn.wandersnail.internal.uicommon.vip

import android.app.Application
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The open-VIP screen as the app opens it (Utils.goOpenVip), logged in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OpenVipTest {
    private lateinit var controller: ActivityController<OpenVipActivity>
    private lateinit var activity: OpenVipActivity

    @Before
    fun setUp() {
        initApi()
        val email = registerEmailAccount("secret")
        // The login comes before the activity is built, so the screen starts with a logged-in
        // user.
        call<LoginVO> { Api.instance().loginByEmail(email, "secret", it) }
        val intent = Intent(RuntimeEnvironment.getApplication(), OpenVipActivity::class.java)
            .putExtra("pay_tips", "开通VIP会员后，重启APP即可在会员有效期内免除所有广告。")
        controller = Robolectric.buildActivity(OpenVipActivity::class.java, intent).setup()
        activity = controller.get()
    }

    private fun list(id: Int) = activity.findViewById<RecyclerView>(id)

    @Test
    fun listsTheGoodsAndPayMethodsAndAnUnpaidOrderIsNotReportedPaid() {
        // Two goods and two pay methods are expected; the checks below read the rows by position.
        waitFor("the goods") { list(R.id.rvGoods).childCount == 2 && list(R.id.rvPayMethods).childCount == 2 }
        val goods = list(R.id.rvGoods)
        assertEquals("VIP月卡", goods.getChildAt(0).withText("VIP月卡").let { (it as android.widget.TextView).text })
        goods.getChildAt(1).withText("30")
        // the recommended package is chosen; without the apps, WeChat pay (first) and Alipay by H5 are offered
        assertTrue(activity.viewModel.goodsList.value!![1].checked)
        list(R.id.rvPayMethods).getChildAt(0).withText("微信")
        list(R.id.rvPayMethods).getChildAt(1).withText("支付宝")
        // Clearing earlier toasts means the toast awaited next can only come from this click.
        ShadowToast.reset()
        activity.findViewById<View>(R.id.btnPay).performClick()
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "手机未安装微信，请选择其他支付方式" }

        // Alipay through its H5 page: the order is placed and the page opens
        list(R.id.rvPayMethods).getChildAt(1).performClick()
        activity.findViewById<View>(R.id.btnPay).performClick()
        val page = activity.findViewById<WebView>(R.id.alipayH5WebView)
        waitFor("the pay page") { page.visibility == View.VISIBLE }
        // The order placed by this click is kept in the view model; its id is used for the status
        // query below.
        val orderId = activity.viewModel.orderData!!.orderId!!
        // For the H5 route paymentData is a URL, and the WebView must have loaded exactly that
        // URL.
        assertEquals(activity.viewModel.orderData!!.paymentData, shadowOf(page).lastLoadedUrl)
        // the page hands over to the Alipay app; the user comes back and says it was paid
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "alipays://platformapi/startapp?appId=20000067")
        assertEquals("alipays", shadowOf(activity).nextStartedActivity.data!!.scheme)
        // Pausing and resuming acts as the user coming back from the other app, after which the
        // screen asks whether payment was finished.
        controller.pause().resume()
        ShadowDialog.getLatestDialog().window!!.decorView.withText("已完成").performClick()
        // the order stays unpaid: after polling the screen says so and does not report success
        waitFor("the query to give up", 40) { ShadowDialog.getLatestDialog().isShowing &&
                ShadowDialog.getLatestDialog().window!!.decorView.let { runCatching { it.withText("知道了") }.isSuccess } }
        // Asking the backend directly confirms the order is still UNPAID, as nothing paid it.
        assertEquals("UNPAID", call<String> { Api.instance().queryOrderStatus(orderId, it) })
        // The screen must not report RESULT_OK for an order that was never paid.
        assertFalse(shadowOf(activity).resultCode == android.app.Activity.RESULT_OK)
    }

    @Test
    fun aCdKeyIsRefused() {
        waitFor("the goods") { list(R.id.rvGoods).childCount == 2 }
        ShadowToast.reset()
        activity.findViewById<View>(R.id.btnActiveCdkey).performClick()
        // Clicking with an empty key field must first give the prompt to enter a key.
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "请输入卡密" }
        activity.findViewById<EditText>(R.id.etCdkey).setText("ABCD-EFGH-1234")
        // The typed text must reach the view model's cdkey before the second click sends it.
        assertEquals("ABCD-EFGH-1234", activity.viewModel.cdkey.value)
        activity.findViewById<View>(R.id.btnActiveCdkey).performClick()
        // The backend refuses every CD key, so the screen shows its refusal and stays open.
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "卡密无效" }
        assertFalse(activity.isFinishing)
    }
}
