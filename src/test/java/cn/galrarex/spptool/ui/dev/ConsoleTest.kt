/*
 * Drives the Bluetooth serial console end to end in Robolectric. openConsole starts the app as a
 * returning user, saves a device, taps it and waits until the log shows the connected line. The
 * tests then feed bytes into the simulated RFCOMM socket and read back what the console wrote,
 * using the socket, received, log and waitForLog helpers. Each helper waits by idling the main
 * looper until its condition holds. Covered are display formats, pausing and clearing, log
 * trimming, the write dialog and its history, input checks, quick-send keys, sharing the log and
 * the exit prompt.
 */
package cn.galrarex.spptool.ui.dev

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothSocket
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import cn.galrarex.spptool.MyApp
import cn.galrarex.spptool.R
import cn.galrarex.spptool.data.local.DataSourceManager
import cn.galrarex.spptool.data.local.entity.FastSend
import cn.galrarex.spptool.data.local.entity.XieSppMyDevice
import cn.galrarex.spptool.follow
import cn.galrarex.spptool.latestDialog
import cn.galrarex.spptool.startMain
import cn.galrarex.spptool.ui.fast.FastSendActivity
import cn.galrarex.spptool.waitFor
import cn.galrarex.spptool.withText
import cn.wandersnail.bluetooth.Connection
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import org.robolectric.fakes.RoboMenuItem
import java.io.File

/**
 * The saved device and the socket lookup both use this address, so the test's peer is the
 * console's connection.
 */
private const val MAC = "00:11:22:33:44:55"

/** The console as the user reaches it: a saved device tapped on the devices tab, then connected over its UUID. */
fun openConsole(): XieSppDeviceActivity {
    val main = startMain()
    val app = RuntimeEnvironment.getApplication()
    // Granted before the device is tapped, so connecting does not wait on a permission prompt.
    shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
    val device = XieSppMyDevice().apply {
        setMac(MAC)
        setName("HC-05")
        setRemark("my board")
        setUuid(Connection.SPP_UUID)
    }
    runBlocking { DataSourceManager.getMyDeviceDataSource(app).save(device) }
    // The saved row reaches the devices tab asynchronously; withText throws until the remark is
    // shown, so it is polled.
    waitFor("the saved device") { runCatching { main.window.decorView.withText("my board") }.isSuccess }
    (main.window.decorView.withText("my board").parent as View).performClick()
    val console = follow(XieSppDeviceActivity::class.java)
    assertEquals("my board", console.title)
    // Returns only once the connected line is logged, so tests can send and receive at once.
    console.waitForLog(console.getString(R.string.connected))
    return console
}

/** The far end of the console's RFCOMM link (Robolectric hands out one simulated socket). */
val socket: BluetoothSocket
    get() = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC).createRfcommSocketToServiceRecord(Connection.SPP_UUID)

/** The bytes the console has sent so far. */
fun received(count: Int): ByteArray {
    // The sink collects every byte written; everything available is drained, so extra bytes come
    // back too and the next call starts empty.
    val sink = shadowOf(socket).outputStreamSink
    waitFor("$count bytes sent") { sink.available() >= count }
    return ByteArray(sink.available()).also { sink.read(it) }
}

/** The lines the log list shows. */
fun XieSppDeviceActivity.log(): List<String> {
    val list = findViewById<ListView>(R.id.lv)
    // Reads the adapter's items rather than drawn rows, so lines scrolled out of view still count.
    return (0 until list.count).map { (list.getItemAtPosition(it) as XieSppRealtimeLogListAdapter.Item).content }
}

fun XieSppDeviceActivity.waitForLog(line: String) = waitFor("\"$line\" in the log") { line in log() }

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ConsoleTest {
    private fun View.click(text: String) = withText(text).performClick()

    @Test
    fun receivedBytesShowAsChosenAndThePrintingPausesAndClears() {
        val console = openConsole()
        val feeder = shadowOf(socket).inputStreamFeeder
        feeder.write("Hi".toByteArray())
        // Hex is the starting display mode: "Hi" arrives as 48 69.
        console.waitForLog("【RX】48 69")
        console.findViewById<View>(R.id.rbAscii).performClick()
        feeder.write("Hi".toByteArray())
        console.waitForLog("【RX】Hi")
        console.findViewById<View>(R.id.rbUtf8).performClick()
        feeder.write("你好".toByteArray())
        // UTF-8 mode must decode the multi-byte characters as they were sent.
        console.waitForLog("【RX】你好")

        val root = console.window.decorView
        root.click("暂停打印")
        feeder.write("later".toByteArray())
        // While paused, the line still reaches the view model's logs; only printing stops.
        waitFor("the line read") { console.viewModel.logs.any { it.content == "【RX】later" } }
        // Leaves time for any delayed refresh plus one idle pass before checking that the line is
        // still not shown.
        Thread.sleep(400)
        waitFor("a tick") { true }
        assertTrue("【RX】later" !in console.log())
        root.click("继续打印")
        console.waitForLog("【RX】later")
        root.click("清空")
        waitFor("an empty log") { console.log().isEmpty() }

        // past the log cache size set in Settings, the oldest lines go until half of it is free
        MyApp.mmkv().encode("log_cache_size", 20)
        // Each write arrives as its own line; afterwards the long line must be gone and the two
        // short ones left in order.
        for (text in listOf("a".repeat(26), "12", "34")) {
            feeder.write(text.toByteArray())
            console.waitForLog("【RX】$text")
        }
        assertEquals(listOf("【RX】12", "【RX】34"), console.log())
    }

    @Test
    fun theWriteDialogSendsHexAndTextAndKeepsTheHistoryToTheSizeSet() {
        val console = openConsole()
        // Set before the dialog opens, so a limit of 2 applies to the three values sent below.
        MyApp.mmkv().encode("write_history_records_size", 2)
        console.window.decorView.click("写入数据")
        val dialog = latestDialog()
        // Spaced hex pairs become one byte each: 01, 0A and FF give 1, 10 and -1 as signed bytes.
        dialog.findViewById<EditText>(R.id.etHexValue).setText("01 0A FF")
        dialog.findViewById<View>(R.id.tvOk).performClick()
        assertEquals(listOf<Byte>(1, 10, -1), received(3).toList())
        console.waitForLog("【TX】01 0A FF")

        // The dialog stays open after sending, so it is reused for the ASCII values.
        dialog.findViewById<View>(R.id.rbAscii).performClick()
        for (text in listOf("AT", "AT+NAME")) {
            dialog.findViewById<EditText>(R.id.etAsciiValue).setText(text)
            dialog.findViewById<View>(R.id.tvOk).performClick()
            // Each ASCII character goes out as one byte, so text.length bytes are expected.
            assertEquals(text, String(received(text.length)))
            console.waitForLog("【TX】$text")
        }
        // the two newest stay, the new-value row above them
        val rows = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        // Three values were sent with a limit of 2: the hex value is pruned, and the count is the
        // two kept plus the new-value row.
        waitFor("the history pruned") { rows.adapter!!.itemCount == 3 && runCatching { dialog.withText("AT+NAME") }.isSuccess }
        // Throws if the older kept entry is missing.
        dialog.withText("AT")

        // a history row sends its own value again
        (dialog.withText("AT").parent as View).performClick()
        dialog.findViewById<View>(R.id.tvOk).performClick()
        // Two bytes, A and T, show the row's value was loaded for resending.
        assertEquals("AT", String(received(2)))
    }

    @Test
    fun anEmptyOrNonHexValueIsNotSent() {
        val console = openConsole()
        console.window.decorView.click("写入数据")
        val dialog = latestDialog()
        // An empty field is refused with a toast.
        dialog.findViewById<View>(R.id.tvOk).performClick()
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "写入内容不能为空" }
        // G is not a hex digit, so this is refused too.
        dialog.findViewById<EditText>(R.id.etHexValue).setText("0G")
        dialog.findViewById<View>(R.id.tvOk).performClick()
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "十六进制数据格式错误" }
        // Neither refused attempt wrote anything to the socket.
        assertEquals(0, shadowOf(socket).outputStreamSink.available())
    }

    @Test
    fun quickKeysSendTheSavedCommands() {
        val console = openConsole()
        // with none saved, the key opens the command editor
        console.window.decorView.click("快捷发送")
        // With no saved commands the key opens the command editor instead of showing keys.
        assertEquals(FastSendActivity::class.java.name, shadowOf(console).nextStartedActivity.component!!.className)
        runBlocking {
            DataSourceManager.getFastSendDataSource(console).save(FastSend().apply { name = "ping"; encoding = "hex"; cmd = "ABC"; addTime = 1 })
            // "ABC" is accepted as hex below, "0x1" is refused.
            DataSourceManager.getFastSendDataSource(console).save(FastSend().apply { name = "bad"; encoding = "hex"; cmd = "0x1"; addTime = 2 })
        }
        waitFor("the keys") { console.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount == 2 }
        console.window.decorView.click("快捷发送")
        assertEquals(View.VISIBLE, console.findViewById<View>(R.id.layoutCusKeys).visibility)
        waitFor("the keys shown") { runCatching { console.window.decorView.withText("bad") }.isSuccess }
        console.window.decorView.click("bad") // not hex: nothing goes out
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "十六进制数据格式错误" }
        console.window.decorView.click("ping")
        // An odd number of digits gains a leading zero: "ABC" goes out as 0A BC.
        assertEquals(listOf<Byte>(0x0A, 0xBC.toByte()), received(2).toList())
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "写入成功" }
        console.waitForLog("【TX】0A BC")
    }

    @Test
    fun theLogIsSharedAsAFile() {
        val console = openConsole()
        shadowOf(socket).inputStreamFeeder.write(byteArrayOf(0x55))
        console.waitForLog("【RX】55")
        // Calls the menu handler directly with a RoboMenuItem instead of opening the menu.
        console.onOptionsItemSelected(RoboMenuItem(R.id.menuShare))
        var chooser: Intent? = null
        waitFor("the share sheet") { chooser = shadowOf(console).nextStartedActivity; chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The stream URI's last segment names the shared file, which is expected in the cache
        // folder.
        val name = send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment!!
        val text = File(console.cacheDir, name).readText()
        // Each line in the file ends with "> " and the log text, so the last one must be the byte
        // received.
        assertTrue(text, text.trimEnd().endsWith("> 【RX】55"))
    }

    @Test
    fun leavingWhileConnectedAsksFirst() {
        val console = openConsole()
        // Back while connected does not finish at once; it shows a confirmation dialog.
        console.onBackPressed()
        val dialog = latestDialog()
        dialog.withText("确定断开连接并退出吗？")
        dialog.withText(console.getString(R.string.ok)).performClick()
        // Confirming in the dialog must finish the console.
        assertTrue(console.isFinishing)
    }
}
