/*
 * Robolectric tests that work the privacy settings UI and then read back through PrivacyMgr what
 * its switches stored. The fragment test sets one system permission and hosts PrivacyFragment in a
 * plain AppCompatActivity. It waits until both ad switches show on and the permission list has its
 * one row, turns each switch off, checks PrivacyMgr's getters and a fresh PrivacyViewModel, and
 * ends with the policy link. The dialog test opens PrivacyMgr's ad-settings dialog, flips two
 * switches, confirms, and checks the callback and the three stored flags; setUp calls initApi
 * before each test.
 */
package cn.wandersnail.internal.uicommon.privacy

import android.Manifest
import android.app.Application
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import cn.galrarex.spptool.initApi
import cn.galrarex.spptool.waitFor
import cn.galrarex.spptool.withText
import cn.wandersnail.internal.uicommon.R
import cn.wandersnail.widget.textview.SwitchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The privacy settings: the fragment the app's privacy screen hosts, and the splash screen's ad-settings dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrivacyTest {
    @Before
    fun setUp() = initApi()

    @Test
    fun theFragmentsSwitchesStoreWhatTheUserSet() {
        // as MyApp.initSysPermissions and XieSppPrivacyActivity do
        PrivacyMgr.sysPermissions = arrayListOf(PermissionInfo(Manifest.permission.ACCESS_FINE_LOCATION, "位置信息", "用于搜索附近的蓝牙设备"))
        // Set by the JumpCallback below to name the page the fragment asked for, so the policy
        // link can be checked at the end.
        var jumped = ""
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        val fragment = PrivacyFragment().apply {
            jumpCallback = object : JumpCallback {
                override fun goPolicy() {
                    jumped = "policy"
                }

                override fun goUseragreement() {
                    jumped = "agreement"
                }
            }
        }
        // The fragment is committed before start and resume, so its views are in the decor view
        // searched below once the activity is visible.
        controller.get().supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        val view = controller.start().resume().visible().get().window.decorView
        val personal = view.findViewById<SwitchButton>(R.id.switchPersonalAds)
        val programmatic = view.findViewById<SwitchButton>(R.id.switchProgrammaticAds)
        // Both switches must show on first, because each click below is meant to turn one of them
        // from on to off.
        waitFor("the switches") { personal.isChecked && programmatic.isChecked }
        // One row, for the one PermissionInfo put in sysPermissions above.
        waitFor("the permissions") { view.findViewById<RecyclerView>(R.id.recyclerView).childCount == 1 }
        assertEquals("去设置", view.findViewById<TextView>(R.id.tvStatus).text.toString())

        personal.performClick()
        waitFor("the setting") { !PrivacyMgr.isPersonalAdsEnabled() }
        // Turning personal ads off must leave programmatic ads on, since the two settings are
        // stored apart.
        assertTrue(PrivacyMgr.isProgrammaticAdsEnabled())
        programmatic.performClick()
        waitFor("the setting") { !PrivacyMgr.isProgrammaticAdsEnabled() }
        // a new screen shows what was stored
        assertFalse(PrivacyViewModel().personalAdsEnabled.value!!)

        view.withText("隐私政策").performClick()
        // Only goPolicy sets "policy", so this shows the link reached the policy callback and not
        // the agreement one.
        assertEquals("policy", jumped)
    }

    @Test
    fun theAdSettingsDialogStoresWhatTheUserSet() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var confirmed = false
        // The lambda runs when the dialog is confirmed, and confirmed records that it did.
        PrivacyMgr.showAdSettingsDialog(activity) { confirmed = true }
        // getLatestDialog gives the dialog just shown; its decor view holds the switches and the
        // confirm button.
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        dialog.findViewById<SwitchButton>(R.id.switchAdUseLocation).performClick()
        dialog.findViewById<SwitchButton>(R.id.switchProgrammaticAds).performClick()
        dialog.withText("确定").performClick()
        assertTrue(confirmed)
        assertTrue(PrivacyMgr.isAdUseLocationEnabled())
        assertFalse(PrivacyMgr.isPersonalAdsEnabled())
        assertTrue(PrivacyMgr.isProgrammaticAdsEnabled())
    }
}
