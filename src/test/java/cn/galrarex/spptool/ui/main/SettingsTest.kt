/*
 * Exercises the settings tab and the MMKV keys and defaults it writes for the scan, console and
 * write-history code to read. It also checks that the version row reflects an announced newer
 * release and that the privacy row opens a screen hosting the shared privacy fragment. settingsTab
 * switches tabs through the bottom bar and waits until the fragment is visible. enterNumber finds
 * the dialog's field by its current text, so each call must pass exactly what the field shows.
 */
package cn.galrarex.spptool.ui.main

import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.galrarex.spptool.MyApp
import cn.galrarex.spptool.R
import cn.galrarex.spptool.backend
import cn.galrarex.spptool.dialogWith
import cn.galrarex.spptool.follow
import cn.galrarex.spptool.latestDialog
import cn.galrarex.spptool.startMain
import cn.galrarex.spptool.waitFor
import cn.galrarex.spptool.withText
import cn.wandersnail.internal.uicommon.privacy.PrivacyFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import cn.wandersnail.internal.uicommon.R as UiR

/** The settings tab: what it stores for the scan and the console, the version row, the privacy row. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SettingsTest {
    @After
    fun resetBackend() = backend.resetConfig()

    /** Chooses the settings tab of [main]; returns its view. */
    private fun settingsTab(main: MainActivity): View {
        (main.findViewById<View>(R.id.layoutBottom).withText("设置").parent as View).performClick()
        val settings = main.supportFragmentManager.findFragmentByTag("settings")!!
        waitFor("the settings tab") { settings.isVisible }
        return settings.requireView()
    }

    /** Types [value] into the number dialog that shows [current], and confirms it. */
    private fun enterNumber(current: String, value: String) {
        // The row click just before this opened the number dialog, so it is the latest one.
        val dialog = latestDialog()
        (dialog.withText(current) as EditText).setText(value)
        dialog.withText(MyApp.instance.getString(R.string.ok)).performClick()
    }

    @Test
    fun theSwitchesAndSizesAreStoredWhereTheScanAndTheConsoleReadThem() {
        val view = settingsTab(startMain())
        // One tap on each switch must leave both keys true.
        view.findViewById<View>(R.id.sbExcludeNull).performClick()
        view.findViewById<View>(R.id.sbOrderByRssi).performClick()
        // read as XieSppScanViewModel reads them
        assertTrue(MyApp.mmkv().decodeBool("exclude_null_name"))
        assertTrue(MyApp.mmkv().decodeBool("order_by_rssi"))

        view.findViewById<View>(R.id.itemLogCacheSize).performClick()
        // Six million triggers a warning dialog, which must be acknowledged before the row shows
        // the new size.
        enterNumber("1000000", "6000000")
        latestDialog().withText("数值设置过大会造成卡顿")
        latestDialog().withText(MyApp.instance.getString(R.string.got_it)).performClick()
        assertEquals("6000000条", view.findViewById<TextView>(R.id.tvLogCacheSize).text.toString())
        // The default of 1000000 matches the value the dialog first showed.
        assertEquals(6_000_000, MyApp.mmkv().decodeInt("log_cache_size", 1000000)) // as XieSppDeviceViewModel reads it

        view.findViewById<View>(R.id.itemWriteHistory).performClick()
        enterNumber("15", "3")
        assertEquals("3", view.findViewById<TextView>(R.id.tvWriteHistory).text.toString())
        // The default of 15 likewise matches the dialog's starting value.
        assertEquals(3, MyApp.mmkv().decodeInt("write_history_records_size", 15)) // as XieSppWriteHistoryDataSource reads it

        // an emptied field, or a number past Int, keeps what is stored
        view.findViewById<View>(R.id.itemLogCacheSize).performClick()
        // An empty entry leaves the stored 6000000 in place.
        enterNumber("6000000", "")
        assertEquals(6_000_000, MyApp.mmkv().decodeInt("log_cache_size", 1000000))
        view.findViewById<View>(R.id.itemWriteHistory).performClick()
        // 99999999999 is past Int's maximum of 2147483647; both the row and the stored 3 must
        // stay.
        enterNumber("3", "99999999999")
        assertEquals("3", view.findViewById<TextView>(R.id.tvWriteHistory).text.toString())
        assertEquals(3, MyApp.mmkv().decodeInt("write_history_records_size", 15))
    }

    @Test
    fun theVersionRowShowsANewerVersionAndAsksAgain() {
        backend.announceVersion(43, "1.4.2")
        val main = startMain()
        // Startup shows the update prompt, which has to be dismissed before the tab can be
        // reached.
        val prompt = dialogWith(UiR.id.tvCancel) // the day's prompt
        prompt.findViewById<View>(UiR.id.tvCancel).performClick()
        assertFalse(prompt.isShown)
        val view = settingsTab(main)
        // With a newer release announced, the row shows a new-version label instead of the version
        // number.
        assertEquals("有新版本", view.findViewById<TextView>(R.id.tvVersion).text.toString())
        view.findViewById<View>(R.id.itemVersion).performClick()
        // Tapping the row brings the update dialog back with the announced version.
        assertEquals("1.4.2", dialogWith(UiR.id.tvVersion).findViewById<TextView>(UiR.id.tvVersion).text.toString())
    }

    @Test
    fun thePrivacyRowOpensThePrivacyScreen() {
        val view = settingsTab(startMain())
        // With nothing announced, the row shows the installed version.
        assertEquals("1.4.1", view.findViewById<TextView>(R.id.tvVersion).text.toString())
        view.findViewById<View>(R.id.itemPolicy).performClick()
        val privacy = follow(XieSppPrivacyActivity::class.java)
        assertTrue(privacy.supportFragmentManager.findFragmentById(R.id.container) is PrivacyFragment)
    }
}
