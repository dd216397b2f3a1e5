/*
 * Drives the scan screen under Robolectric with Bluetooth simulated through shadows. The top-level
 * helpers switch the shadow adapter on, grant permissions, advance the main looper, and send
 * ACTION_FOUND broadcasts to fake discovery results. `rows` reads the list back by laying out the
 * RecyclerView at a fixed size. Each test starts the main screen and opens the scan screen through
 * its add button. It then idles the looper so the delayed scan start runs before any device is
 * reported. The tests cover filtering and ordering by settings and saved devices, the refresh menu
 * toggling discovery, and the Bluetooth-off and permission paths.
 */
package cn.galrarex.spptool.ui.scan

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import cn.galrarex.spptool.MyApp
import cn.galrarex.spptool.R
import cn.galrarex.spptool.await
import cn.galrarex.spptool.data.local.DataSourceManager
import cn.galrarex.spptool.data.local.entity.XieSppMyDevice
import cn.galrarex.spptool.databinding.ScanAcitivityBinding
import cn.galrarex.spptool.follow
import cn.galrarex.spptool.latestDialog
import cn.galrarex.spptool.startMain
import cn.galrarex.spptool.ui.main.MainActivity
import cn.galrarex.spptool.withText
import cn.wandersnail.bluetooth.BTManager
import cn.wandersnail.bluetooth.Connection
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast

/** Bluetooth on, and what discovery needs granted, as the user does in the permission prompt. */
fun readyBluetooth() {
    // Granting on the shadow application makes later permission checks pass without any system
    // prompt, so the permission test calls this only after the screen's own dialog has been
    // exercised.
    shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
    )
}

/** Runs the main looper's tasks due within [millis] (the scan starts 200 ms after it is asked to). */
fun idle(millis: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Reports a device as the system's discovery does. */
fun found(mac: String, name: String?, rssi: Int) {
    // getRemoteDevice gives a device object for any well-formed MAC, so a test can report devices
    // the adapter never knew.
    val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
    shadowOf(device).setName(name)
    // EXTRA_RSSI is put as a short, as the platform sends it, so a receiver reading it as a short
    // gets the value.
    RuntimeEnvironment.getApplication().sendBroadcast(
        Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
            .putExtra(BluetoothDevice.EXTRA_NAME, name).putExtra(BluetoothDevice.EXTRA_RSSI, rssi.toShort())
    )
    // The broadcast is delivered on the main looper, so idling lets the receiver run and the list
    // update before the caller reads rows.
    idle()
}

/** The scan screen, opened by the add button of the devices tab. */
fun openScan(main: MainActivity): XieSppScanActivity {
    main.findViewById<View>(R.id.fab).performClick()
    return follow(XieSppScanActivity::class.java)
}

/** A saved device with this MAC address. */
fun saved(mac: String, remark: String = "") = XieSppMyDevice().apply {
    // The first test saves a record with a MAC that discovery later reports, to check that saved
    // devices are left out of the list.
    setMac(mac)
    setName("HC-08")
    setRemark(remark)
    setUuid(Connection.SPP_UUID)
}

/** The screen's binding. */
fun <B : ViewDataBinding> android.app.Activity.binding(): B =
    DataBindingUtil.getBinding(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

/**
 * Fixes the type parameter for the scan screen; the generic version takes the first child of the
 * content view, where the data-bound layout root sits.
 */
fun XieSppScanActivity.binding(): ScanAcitivityBinding = binding<ScanAcitivityBinding>()

/** The texts of the rows of the list. */
fun RecyclerView.rows(id: Int): List<String> {
    // Measuring and laying out here makes the RecyclerView bind its current items into child views
    // even if no frame has been drawn since the last change.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 2000)
    // Only rows that fit in the 2000 px height become children, so this reads the visible rows,
    // which covers the few the tests add.
    return (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }
}

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ScanTest {
    private fun ScanAcitivityBinding.menuItem() = toolbar.menu.findItem(R.id.menuRefresh)

    @Test
    fun discoveryListsNewDevicesAsTheSettingsFilterAndOrderThem() {
        val main = startMain()
        readyBluetooth()
        // Both settings are written before the scan screen opens. With exclude_null_name the
        // nameless :04 device is dropped. With order_by_rssi the rows sort strongest first, -40
        // before -70.
        MyApp.mmkv().encode("exclude_null_name", true)
        MyApp.mmkv().encode("order_by_rssi", true)
        // runBlocking waits for the save, so the record exists before the scan screen loads saved
        // devices.
        runBlocking { DataSourceManager.getMyDeviceDataSource(main).save(saved("00:11:22:33:44:03")) }
        val scan = openScan(main)
        // Waits for the saved list to be non-empty, so the comparison against saved devices has
        // its data before any device is found.
        scan.viewModel.savedDevices.await { it.isNotEmpty() }
        // Lets the scan start that runs 200 ms after opening take place before the first report.
        idle()
        found("00:11:22:33:44:01", "HC-05", -70)
        found("00:11:22:33:44:02", "HC-06", -40)
        // This MAC matches the saved record, so it is left out even though its RSSI of -50 would
        // place it between the others.
        found("00:11:22:33:44:03", "HC-08", -50)
        found("00:11:22:33:44:04", null, -30)
        // Trace: :01 at -70 and :02 at -40 stay, :03 is saved and :04 has no name, so the sorted
        // rows are HC-06 then HC-05.
        assertEquals(listOf("HC-06", "HC-05"), scan.binding().recyclerView.rows(R.id.tvName))
    }

    @Test
    fun theRefreshMenuStopsAndRestartsTheScan() {
        val main = startMain()
        readyBluetooth()
        val scan = openScan(main)
        val binding = scan.binding()
        idle()
        found("00:11:22:33:44:05", "HC-05", -70)
        found("00:11:22:33:44:06", null, -30)
        // Here the nameless device stays and is shown with the screen's placeholder text, and the
        // rows keep their arrival order, -70 before -30.
        assertEquals(listOf("HC-05", "未命名设备"), binding.recyclerView.rows(R.id.tvName))
        // While discovery runs, the menu item carries the title asserted here; it changes after
        // each tap below.
        assertEquals("停止", binding.menuItem().title)
        // performIdentifierAction runs the screen's menu handler as a tap on the item would.
        binding.toolbar.menu.performIdentifierAction(R.id.menuRefresh, 0)
        idle()
        assertEquals("刷新", binding.menuItem().title)
        // The first tap stops discovery on the shadow adapter, not just the title.
        assertFalse(BTManager.getInstance().isDiscovering)
        binding.toolbar.menu.performIdentifierAction(R.id.menuRefresh, 0)
        idle()
        assertEquals("停止", binding.menuItem().title)
        // Restarting empties the list, so devices from the previous run show again only when they
        // are reported again.
        assertEquals(emptyList<String>(), binding.recyclerView.rows(R.id.tvName))
        found("00:11:22:33:44:05", "HC-05", -70)
        // The re-reported MAC appears once.
        assertEquals(listOf("HC-05"), binding.recyclerView.rows(R.id.tvName))
    }

    @Test
    fun withBluetoothOffOrThePermissionRefusedTheScanPromptsInstead() {
        val main = startMain()
        // Bluetooth is left off and nothing is granted, so opening the screen only produces the
        // toast checked next.
        val scan = openScan(main)
        idle()
        assertEquals("蓝牙未开启，请手动开启蓝牙", ShadowToast.getTextOfLatestToast())
        // The adapter is now on but nothing is granted, so the next refresh brings up the in-app
        // permission dialog instead of a scan.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        scan.binding().toolbar.menu.performIdentifierAction(R.id.menuRefresh, 0)
        idle()
        val dialog = latestDialog()
        dialog.withText("权限申请")
        // Denying in the app's own dialog ends in a toast and leaves discovery off.
        dialog.withText(scan.getString(R.string.deny)).performClick()
        idle()
        assertEquals("权限申请被拒绝，无法进行蓝牙搜索和连接", ShadowToast.getTextOfLatestToast())
        assertFalse(BTManager.getInstance().isDiscovering)
        // asked again, the user allows, and grants in the system's prompt: the scan starts
        scan.binding().toolbar.menu.performIdentifierAction(R.id.menuRefresh, 0)
        idle()
        latestDialog().withText(scan.getString(R.string.allow)).performClick()
        // The allow button leads to a system permission request, which Robolectric records rather
        // than shows, so the test reads its code and permissions back.
        val request = shadowOf(scan).lastRequestedPermission
        // Permissions are granted on the shadow before the result is delivered, so any check the
        // screen makes after the callback also passes.
        readyBluetooth()
        // An all-zero IntArray marks every requested permission as PERMISSION_GRANTED, which is 0,
        // so the screen goes on to start discovery.
        scan.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        idle()
        assertTrue(BTManager.getInstance().isDiscovering)
    }
}
