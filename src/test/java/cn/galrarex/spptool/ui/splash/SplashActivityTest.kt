/*
 * Walks the splash screen's start sequence under Robolectric: prepareStart is called before
 * launch, and the tests click through the dialogs the splash shows. Agreeing to the policy and
 * confirming the next dialog leads to MainActivity, with the devices tab visible and the settings
 * tab hidden. Refusing finishes the splash without recording a policy time. A backend URL with
 * nothing listening ends in a timeout dialog whose button finishes the splash.
 */
package cn.galrarex.spptool.ui.splash

import android.view.View
import cn.galrarex.spptool.MyApp
import cn.galrarex.spptool.R
import cn.galrarex.spptool.follow
import cn.galrarex.spptool.latestDialog
import cn.galrarex.spptool.launch
import cn.galrarex.spptool.prepareStart
import cn.galrarex.spptool.startMain
import cn.galrarex.spptool.ui.main.MainActivity
import cn.galrarex.spptool.waitFor
import cn.galrarex.spptool.withText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import java.net.ServerSocket

/** The start: privacy policy, ad settings, on to the main screen. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SplashActivityTest {
    @Test
    fun theFirstRunAsksForThePolicyThenTheAdSettingsThenShowsTheDevices() {
        prepareStart()
        val splash = launch().get()
        latestDialog().findViewById<View>(R.id.btnAgree).performClick()
        // The agreement is recorded as soon as the button is clicked, before the main screen
        // opens.
        assertTrue(MyApp.instance.policyAgreed)
        latestDialog().withText("确定").performClick()
        val main = follow(MainActivity::class.java)
        assertTrue(splash.isFinishing)
        // The devices fragment is waited for rather than asserted at once, since it need not be
        // visible right after the activity starts.
        waitFor("the devices tab") { main.supportFragmentManager.findFragmentByTag("devices")?.isVisible == true }
        assertTrue(main.supportFragmentManager.findFragmentByTag("settings")!!.isHidden)
    }

    @Test
    fun aLaterRunGoesStraightThrough() {
        // Any dialog holding btnAgree would be the policy dialog, so the check below asks that
        // none of the shown dialogs has one.
        startMain()
        // no privacy policy this time (the main screen may show its own dialogs)
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().none { it.findViewById<View>(R.id.btnAgree) != null })
    }

    @Test
    fun refusingThePolicyEndsTheApp() {
        prepareStart()
        val splash = launch().get()
        latestDialog().findViewById<View>(R.id.btnRefuse).performClick()
        assertTrue(splash.isFinishing)
        // 0 is what decodeLong returns for a missing key, so refusing leaves no policy time
        // stored.
        assertEquals(0L, MyApp.mmkv().decodeLong("privacy_policy_shown_time"))
    }

    @Test
    fun withoutTheBackendTheTimeoutDialogEndsTheApp() {
        // Binding port 0 takes a free port and use closes the socket at once, so nothing listens
        // there and requests to it fail to connect.
        val port = ServerSocket(0).use { it.localPort }
        prepareStart("http://127.0.0.1:$port/api/")
        val splash = launch().get()
        // The dialog appears only after the initialisation gives up, so this wait is given a
        // larger value than the other calls.
        waitFor("the timeout", 10) { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = latestDialog()
        dialog.withText("初始化超时")
        dialog.withText(splash.getString(R.string.ok)).performClick()
        assertTrue(splash.isFinishing)
    }
}
