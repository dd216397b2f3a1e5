/*
 * Drives the device editor under Robolectric in both of its modes. The add-mode screen is built
 * straight from an intent that carries a picked device. The edit-mode screen is reached by tapping
 * a saved row's edit icon on the main screen's devices tab. Each test saves or deletes through the
 * screen's own controls, then checks the outcome twice: in the device data source queried through
 * the main activity, and in the rows the devices list shows. Refused input is recognised by the
 * toast text and by the editor staying open.
 */
package cn.galrarex.spptool.ui.edit

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.View
import androidx.databinding.DataBindingUtil
import cn.galrarex.spptool.R
import cn.galrarex.spptool.await
import cn.galrarex.spptool.data.local.DataSourceManager
import cn.galrarex.spptool.databinding.DevicesFragmentBinding
import cn.galrarex.spptool.databinding.EditMyDeviceActivityBinding
import cn.galrarex.spptool.entity.XieSppBTDevice
import cn.galrarex.spptool.follow
import cn.galrarex.spptool.startMain
import cn.galrarex.spptool.ui.main.DevicesFragment
import cn.galrarex.spptool.ui.main.MainActivity
import cn.galrarex.spptool.ui.scan.binding
import cn.galrarex.spptool.ui.scan.idle
import cn.galrarex.spptool.ui.scan.rows
import cn.galrarex.spptool.ui.scan.saved
import cn.galrarex.spptool.waitFor
import cn.galrarex.spptool.withText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast

/** The edit screen, in add mode (a device picked on the scan screen) and in edit mode (a saved device). */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EditMyDeviceTest {
    /**
     * The same address feeds the shadow remote device and the assertion on the stored record, so
     * the saved mac can be compared with it.
     */
    private val mac = "00:11:22:33:44:0A"

    /**
     * Names the shadow device, then passes it, wrapped with a second value, under the "device"
     * extra that the editor reads in add mode. setup() runs the lifecycle so the views exist
     * before the test types into them.
     */
    private fun addScreen(main: MainActivity): XieSppEditMyDeviceActivity {
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
        shadowOf(device).setName("HC-05")
        val intent = Intent(main, XieSppEditMyDeviceActivity::class.java).putExtra("device", XieSppBTDevice(device, -60))
        return Robolectric.buildActivity(XieSppEditMyDeviceActivity::class.java, intent).setup().get()
    }

    /**
     * Clicks the view labelled 保存 in the binding's root, then idles so the save's queued work and
     * its toast land before the caller asserts.
     */
    private fun XieSppEditMyDeviceActivity.save() {
        binding<EditMyDeviceActivityBinding>().root.withText("保存").performClick()
        idle()
    }

    /**
     * Reads through the same data source the editor writes to. Callers await on the result because
     * the write may land after the click returns.
     */
    private fun savedDevices(main: MainActivity) = DataSourceManager.getMyDeviceDataSource(main).queryAll()

    @Test
    fun addingSavesTheRemarkAndTheUuid() {
        val main = startMain()
        val edit = addScreen(main)
        assertEquals("添加设备", edit.title)
        val binding = edit.binding<EditMyDeviceActivityBinding>()
        // The add screen pre-fills the Bluetooth Serial Port Profile UUID.
        assertEquals("00001101-0000-1000-8000-00805f9b34fb", binding.uuidEdit.text.toString())
        binding.remarkEdit.setText("门锁")
        binding.uuidEdit.setText("0000ffe0-0000-1000-8000-00805f9b34fb")
        edit.save()
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // A successful save both toasts and finishes the editor, so a save that toasts but stays
        // open fails here.
        assertTrue(edit.isFinishing)
        // single() fails on zero records and on duplicates. The name comes from the shadow device,
        // while the remark and uuid come from the typed fields.
        val device = savedDevices(main).await { it.isNotEmpty() }.single()
        assertEquals(listOf(mac, "HC-05", "门锁", "0000ffe0-0000-1000-8000-00805f9b34fb"),
            listOf(device.mac, device.name, device.remark, device.uuid.toString()))
    }

    @Test
    fun editingChangesTheSavedDeviceAndDeleteRemovesIt() {
        val main = startMain()
        // Seeds one record directly in the data source, without the editor, so the test begins in
        // edit mode.
        runBlocking { DataSourceManager.getMyDeviceDataSource(main).save(saved(mac, "客厅")) }
        val fragment = main.supportFragmentManager.findFragmentByTag("devices") as DevicesFragment
        val list = DataBindingUtil.getBinding<DevicesFragmentBinding>(fragment.requireView())!!.devicesList
        // Row views exist only after the view model has delivered the one seeded record.
        waitFor("the saved device") { fragment.viewModel.devices.value?.size == 1 }
        list.rows(R.id.tvRemark)
        list.getChildAt(0).findViewById<View>(R.id.ivEdit).performClick()
        val edit = follow(XieSppEditMyDeviceActivity::class.java)
        assertEquals("修改设备信息", edit.title)
        val binding = edit.binding<EditMyDeviceActivityBinding>()
        assertEquals("客厅", binding.remarkEdit.text.toString())
        binding.remarkEdit.setText("卧室")
        edit.save()
        // A single row carrying the new remark shows that the edit changed the existing record
        // instead of adding a second one.
        waitFor("the new remark") { list.rows(R.id.tvRemark) == listOf("卧室") }

        list.getChildAt(0).findViewById<View>(R.id.ivEdit).performClick()
        val again = follow(XieSppEditMyDeviceActivity::class.java)
        // Triggers the toolbar's menuAction item directly; in edit mode this deletes the record.
        again.binding<EditMyDeviceActivityBinding>().toolbar.menu.performIdentifierAction(R.id.menuAction, 0)
        // Both the stored data and the observing list must become empty.
        savedDevices(main).await { it.isEmpty() }
        waitFor("the empty list") { list.rows(R.id.tvRemark).isEmpty() }
    }

    @Test
    fun anEmptyOrMalformedUuidIsRefused() {
        val main = startMain()
        val edit = addScreen(main)
        val binding = edit.binding<EditMyDeviceActivityBinding>()
        // An empty field gets its own message, different from the format error the next save
        // produces.
        binding.uuidEdit.setText("")
        edit.save()
        assertEquals("连接UUID不能为空", ShadowToast.getTextOfLatestToast())
        binding.uuidEdit.setText("0000ffe0-xyz")
        edit.save()
        assertEquals("UUID格式错误", ShadowToast.getTextOfLatestToast())
        assertFalse(edit.isFinishing)
        // The always-true condition reads the store once, and after both refusals it must hold
        // nothing.
        assertEquals(emptyList<Any>(), savedDevices(main).await { true })
    }
}
