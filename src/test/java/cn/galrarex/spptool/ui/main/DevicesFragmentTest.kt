/*
 * Checks the main screen's devices tab. A saved record appears as a row, and tapping the row or
 * its edit icon starts the console or the editor. A scan result handed back to the main activity
 * opens the editor only for a device not already saved. Started activities are read from the
 * application shadow's queue, and each started() call takes one entry off it.
 */
package cn.galrarex.spptool.ui.main

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.View
import androidx.databinding.DataBindingUtil
import cn.galrarex.spptool.R
import cn.galrarex.spptool.data.local.DataSourceManager
import cn.galrarex.spptool.data.local.entity.XieSppMyDevice
import cn.galrarex.spptool.databinding.DevicesFragmentBinding
import cn.galrarex.spptool.entity.XieSppBTDevice
import cn.galrarex.spptool.follow
import cn.galrarex.spptool.startMain
import cn.galrarex.spptool.ui.dev.XieSppDeviceActivity
import cn.galrarex.spptool.ui.edit.XieSppEditMyDeviceActivity
import cn.galrarex.spptool.ui.scan.XieSppScanActivity
import cn.galrarex.spptool.ui.scan.binding
import cn.galrarex.spptool.ui.scan.found
import cn.galrarex.spptool.ui.scan.idle
import cn.galrarex.spptool.ui.scan.openScan
import cn.galrarex.spptool.ui.scan.readyBluetooth
import cn.galrarex.spptool.ui.scan.rows
import cn.galrarex.spptool.ui.scan.saved
import cn.galrarex.spptool.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast

/** My devices, the devices tab of the main screen. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DevicesFragmentTest {
    /**
     * Pops the next started intent. It is null once nothing is pending, which the final assertion
     * relies on.
     */
    private fun started() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun theSavedListOpensTheConsoleTheEditorAndTheScanForANewDevice() {
        val main = startMain()
        readyBluetooth()
        runBlocking { DataSourceManager.getMyDeviceDataSource(main).save(saved("00:11:22:33:44:01", "客厅")) }
        val fragment = main.supportFragmentManager.findFragmentByTag("devices") as DevicesFragment
        val list = DataBindingUtil.getBinding<DevicesFragmentBinding>(fragment.requireView())!!.devicesList
        waitFor("the saved device") { fragment.viewModel.devices.value?.size == 1 }
        assertEquals(listOf("客厅"), list.rows(R.id.tvRemark))

        // The row tap starts the console with the saved record parcelled under "device".
        list.getChildAt(0).performClick()
        started().let {
            assertEquals(XieSppDeviceActivity::class.java.name, it.component!!.className)
            assertEquals("00:11:22:33:44:01", it.getParcelableExtra<XieSppMyDevice>("device")!!.mac)
        }
        list.getChildAt(0).findViewById<View>(R.id.ivEdit).performClick()
        assertEquals(XieSppEditMyDeviceActivity::class.java.name, started().component!!.className)

        // a new device picked on the scan screen is added
        val scan = openScan(main)
        // Lets the scan screen finish starting before a device is reported to it.
        idle()
        found("00:11:22:33:44:02", "HC-05", -60)
        // Tapping the found device sets the scan's result. The test then passes that code and
        // intent to main by hand.
        scan.binding().recyclerView.getChildAt(0).performClick()
        val result = shadowOf(scan).resultIntent
        shadowOf(main).receiveResult(Intent(main, XieSppScanActivity::class.java), shadowOf(scan).resultCode, result)
        assertEquals("添加设备", follow(XieSppEditMyDeviceActivity::class.java).title)

        // a saved one is not
        openScan(main)
        // Carries the address of the already-saved record, so main must treat it as listed.
        val savedOne = XieSppBTDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:01"), -50)
        shadowOf(main).receiveResult(Intent(main, XieSppScanActivity::class.java), Activity.RESULT_OK, Intent().putExtra("device", savedOne))
        idle()
        assertEquals("设备已在列表中", ShadowToast.getTextOfLatestToast())
        // No editor start was queued, so a duplicate only toasts.
        assertEquals(null, started())
    }
}
