/*
 * Runs one device page for a Bluetooth serial connection: it opens a connection to a stored
 * device, sends data, and keeps a colored in-memory log of connection events, received bytes and
 * write results. onCreate subscribes to EventBus and to the Bluetooth manager, then starts a 300
 * ms timer that tells the UI to redraw the log. onDestroy undoes these steps and releases the
 * connection. Each send carries its encoding as a tag, and onWrite reads that tag back to format
 * the result. The log list and its character count are changed only inside synchronized(this).
 */
package cn.galrarex.spptool.ui.dev

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.bluetooth.BTManager
import cn.wandersnail.bluetooth.ConnectCallback
import cn.wandersnail.bluetooth.Connection
import cn.wandersnail.bluetooth.EventObserver
import cn.wandersnail.commons.base.entity.AbstractTimer
import cn.wandersnail.commons.poster.RunOn
import cn.wandersnail.commons.poster.ThreadMode
import cn.wandersnail.commons.util.StringUtils
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.entity.Event
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.galrarex.spptool.MyApp
import cn.galrarex.spptool.R
import cn.galrarex.spptool.data.local.DataSourceManager
import cn.galrarex.spptool.data.local.entity.WriteHistory
import cn.galrarex.spptool.data.local.entity.XieSppMyDevice
import cn.galrarex.spptool.entity.WriteData
import cn.galrarex.spptool.ui.dev.XieSppRealtimeLogListAdapter.Item
import java.nio.charset.Charset
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@SuppressLint("MissingPermission")
class XieSppDeviceViewModel : BaseViewModel(), EventObserver {
    private val deviceDataSource = DataSourceManager.getMyDeviceDataSource(MyApp.instance)
    /**
     * Set by onConnectionStateChanged, and true only while the reported state is 4.
     */
    val connected = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Must be assigned before connect or onDestroy runs, because both read its mac.
     */
    lateinit var device: XieSppMyDevice
    /**
     * Null until connect is called; write dereferences it with !!, so connect has to come first.
     */
    var connection: Connection? = null
    private val historyDataSource = DataSourceManager.getWriteHistoryDataSource(MyApp.instance)

    /**
     * 发送历史记录
     */
    val writeHistories = historyDataSource.selectAll()

    /**
     * 停止打印
     */
    val pause = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Running total of message characters in logs, not a count of entries.
     */
    private var logLength = 0
    val logs = arrayListOf<Item>()

    /**
     * 数据集变化
     */
    val onDataSetChange = MutableLiveData<Event<Unit>>()
    /**
     * Ticks every 300 ms once started in onCreate. While paused it posts nothing, so the display
     * freezes but addLog keeps collecting entries.
     */
    private val timer = object : AbstractTimer(true) {
        override fun onTick() {
            if (pause.value != true) {
                onDataSetChange.value = Event(Unit)
            }
        }
    }
    private val mainScope = MainScope()

    /**
     * "hex" shows bytes as hex text; any other value is used as a charset name, which
     * Charset.forName rejects if it is unknown.
     */
    var rxEncoding = "hex"

    override fun onCreate(owner: LifecycleOwner) {
        // EventBus throws if the same subscriber is registered twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        BTManager.getInstance().registerObserver(this)
        timer.start(0, 300)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Saves the chosen encoding under "dev_page_tx_encoding" before teardown.
        MyApp.mmkv().encode("dev_page_tx_encoding", rxEncoding)
        BTManager.getInstance().unregisterObserver(this)

        EventBus.getDefault().unregister(this)
        timer.stop()
        BTManager.getInstance().releaseConnection(device.mac)

        // 通知本页面已经销毁
        EventBus.getDefault().post("cn.galrarex.spptool.ACTION_ON_DEVICE_ACTIVITY_DESTORYED")
        try {
            mainScope.cancel()
        } catch (_: Exception) {
        }
    }

    /**
     * 通过EventBus发送过来的写入事件
     */
    @Subscribe
    fun onWriteEvent(data: WriteData) = write(data, true)

    /**
     * The tag passed to the connection is the encoding, with "[fast]" in front on the fast path.
     * For example, "UTF-8" becomes "[fast]UTF-8", and onWrite strips the marker to get "UTF-8"
     * back. str is only used for the history record.
     */
    fun write(data: WriteData, fast: Boolean = false) {
        val str = if (data.encoding == "hex") {
            StringUtils.toHex(data.value)
        } else {
            String(data.value, Charset.forName(data.encoding))
        }
        if (fast) {
            connection!!.write("[fast]" + data.encoding, data.value, null)
        } else {
            connection!!.write(data.encoding, data.value, null)
            // History is inserted in mainScope, which is cancelled in onDestroy.
            mainScope.launch {
                historyDataSource.insert(WriteHistory(data.encoding, str, System.currentTimeMillis()))
            }
        }
    }

    @RunOn(ThreadMode.MAIN)
    override fun onConnectionStateChanged(device: BluetoothDevice, state: Int) {
        connected.value = state == 4
        val text = when (state) {
            0 -> context.getString(R.string.disconnected)
            1 -> context.getString(R.string.connecting)
            2 -> context.getString(R.string.pairing)
            3 -> context.getString(R.string.paired)
            4 -> context.getString(R.string.connected)
            5 -> context.getString(R.string.connection_released)
            else -> ""
        }
        // An unknown state maps to "", and addLog still logs it because it skips only null.
        addLog(text, Color.BLACK)
    }

    override fun onBluetoothAdapterStateChanged(state: Int) {
        val msg = when (state) {
            BluetoothAdapter.STATE_ON -> context.getString(R.string.bluetooth_on)
            BluetoothAdapter.STATE_OFF -> context.getString(R.string.bluetooth_off)
            else -> ""
        }
        addLog(msg, Color.BLACK)
    }

    override fun onRead(device: BluetoothDevice, value: ByteArray) {
        addLog(
            "【RX】" + if (rxEncoding == "hex") {
                StringUtils.toHex(value)
            } else {
                String(value, Charset.forName(rxEncoding))
            },
            0xFF088C32.toInt(),
        )
    }

    override fun onWrite(device: BluetoothDevice, tag: String, value: ByteArray, result: Boolean) {
        // Recovers the fast flag and encoding that write packed into the tag.
        val fast = tag.contains("[fast]")
        val encoding = tag.replace("[fast]", "")
        val str = if (encoding == "hex") {
            StringUtils.toHex(value)
        } else {
            String(value, Charset.forName(encoding))
        }
        if (result) {
            addLog("【TX】$str", 0xFF2D78E7.toInt())
            if (fast) {
                ToastUtils.showShort("写入成功")
            }
        } else {
            addLog("写入失败: \"${str}\"", ContextCompat.getColor(context, R.color.errorColor))
            if (fast) {
                ToastUtils.showShort("写入失败")
            }
        }
    }

    /**
     * Log size is counted in characters of message text, not entries. Once the total passes the
     * limit, entries are dropped from the oldest end until more than half the limit has been
     * removed. For example, with a limit of 1000000 and a total of 1000050, entries are removed
     * until more than 500000 characters are gone. logLength then holds what remains.
     */
    private fun addLog(msg: String?, color: Int) {
        // Null messages are ignored; empty ones are still stored.
        msg ?: return
        // The limit is read again on every call, so a changed setting takes effect at the next log
        // line.
        val maxLogSize = MyApp.mmkv().decodeInt("log_cache_size", 1000000)
        synchronized(this) {
            if (logLength > maxLogSize) {
                var clearSize = 0
                val iterator = logs.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    clearSize += item.content.length
                    iterator.remove()
                    // The entry that crosses half the limit is removed too. With a limit of 10 and
                    // entries of 4, 4 and 4 characters, removal stops after the second entry, at 8
                    // characters.
                    if (clearSize > maxLogSize / 2) break
                }
                logLength -= clearSize
            }
            // The new message is added after trimming, so the total can briefly exceed the limit
            // until the next call.
            logLength += msg.length
            logs += Item(System.currentTimeMillis(), msg, color)
        }
    }

    fun changePrintState() {
        pause.value = !pause.value!!
    }

    /**
     * 清空日志
     */
    fun clear() {
        synchronized(this) {
            logLength = 0
            logs.clear()
        }
        // Posts immediately instead of waiting for the timer, even while paused, so the cleared
        // list is shown at once.
        onDataSetChange.value = Event(Unit)
    }

    fun connect() {
        // An existing connection that is still connected is reused and no new one is created.
        if (connection?.isConnected() == true) {
            return
        }
        connection = BTManager.getInstance().createConnection(device.mac)
        connection!!.connect(device.uuid, object : ConnectCallback {
            override fun onSuccess() {
                // On success, the name the device reports is saved back to the stored device, but
                // only if it is not empty.
                if (connection!!.device.name?.isNotEmpty() == true) {
                    mainScope.launch {
                        device.name = connection!!.device.name!!
                        deviceDataSource.save(device)
                    }
                }
            }

            override fun onFail(errMsg: String, exception: Throwable?) {

            }
        })
    }
}
