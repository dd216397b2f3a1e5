package cn.galrarex.spptool.ui.main

import android.os.Looper
import android.view.View
import android.widget.TextView
import cn.galrarex.spptool.MyApp
import cn.galrarex.spptool.R
import cn.galrarex.spptool.backend
import cn.galrarex.spptool.dialogWith
import cn.galrarex.spptool.latestDialog
import cn.galrarex.spptool.startMain
import cn.galrarex.spptool.withText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration
import cn.wandersnail.internal.uicommon.R as UiR

/** The main screen's own dialogs: ad explanation, update prompt, blacklist, recommended apps on Back. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MainScreenTest {
    /**
     * Runs after each test; backend settings otherwise carry into the next one.
     */
    @After
    fun resetBackend() = backend.resetConfig()

    /** The app the main screen asked the system to show last. */
    private fun startedUri() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString

    @Test
    fun theFirstRunExplainsTheAdsOnceThenBackLeaves() {
        val main = startMain()
        // Advances the main looper's clock by 100 ms before looking for the ad explanation dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val dialog = dialogWith(R.id.ivClose)
        assertTrue(dialog.findViewById<TextView>(R.id.tvMsg).text.startsWith("广告是我们的主要收入来源"))
        dialog.findViewById<View>(R.id.ivClose).performClick()
        assertFalse(dialog.isShown)
        // Closing the dialog stores this MMKV flag, which marks the explanation as already shown.
        assertTrue(MyApp.mmkv().decodeBool("ad_explanation_prompt_shown"))
        main.onBackPressed() // no recommended apps
        assertTrue(main.isFinishing)
    }

    @Test
    fun aRotationRecreatesTheMainScreenAndTheAppLivesOn() {
        val main = startMain()
        main.recreate() // as a configuration change does
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.isDestroyed) // and this line is still reached
    }

    @Test
    fun aNewerVersionIsPrompted() {
        // Announces 1.4.2, newer than the 1.4.1 that the settings tab shows when nothing is
        // announced.
        backend.announceVersion(43, "1.4.2")
        startMain()
        val dialog = dialogWith(UiR.id.tvUpdate)
        assertEquals("1.4.2", dialog.findViewById<TextView>(UiR.id.tvVersion).text.toString())
        dialog.findViewById<View>(UiR.id.tvCancel).performClick()
        assertFalse(dialog.isShown)
    }

    @Test
    fun aBlacklistedClientCanOnlyLeave() {
        backend.blacklistClient()
        val main = startMain()
        val dialog = latestDialog()
        dialog.withText("检测到当前设备可能违反了我们的使用协议，我们已禁止了您的使用权限，如有疑问，请联系客服。")
        // Tapping the OK button is the only action tested, and it finishes the app.
        dialog.withText(main.getString(R.string.ok)).performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun backOffersTheHighlyRecommendedApp() {
        backend.recommendApp("串口助手", "com.example.serial", "收发串口数据")
        val main = startMain()
        main.onBackPressed()
        val dialog = dialogWith(R.id.detailButton)
        // The title embeds the recommended app's name; the intro comes from the third argument.
        assertEquals("推荐一款很实用的APP——串口助手", dialog.findViewById<TextView>(R.id.titleText).text.toString())
        assertEquals("收发串口数据", dialog.findViewById<TextView>(R.id.introText).text.toString())
        dialog.findViewById<View>(R.id.detailButton).performClick()
        // The detail button opens the market page for the recommended package and finishes the
        // main screen.
        assertEquals("market://details?id=com.example.serial", startedUri())
        assertTrue(main.isFinishing)
    }

    @Test
    fun backOffersTheRecommendedApps() {
        backend.recommendApp("串口助手", "com.example.serial", null)
        backend.recommendApp("网络助手", "com.example.net", null)
        val main = startMain()
        main.onBackPressed()
        // Two recommendations without an intro produce a list dialog with an exit button instead.
        val dialog = dialogWith(R.id.btnExit)
        dialog.withText("串口助手")
        (dialog.withText("网络助手").parent as View).performClick()
        assertEquals("market://details?id=com.example.net", startedUri())
        // Opening an entry's store page keeps the app running; only the exit button finishes it.
        assertFalse(main.isFinishing)
        dialog.findViewById<View>(R.id.btnExit).performClick()
        assertTrue(main.isFinishing)
    }
}
