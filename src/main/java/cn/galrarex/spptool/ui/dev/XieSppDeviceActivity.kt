/*
 * Shows a single serial-over-Bluetooth device's session screen: it takes the device from the
 * launching intent, connects through the view model, and renders its realtime log, write dialog
 * and grid of saved quick-send commands. User actions become byte payloads passed to
 * viewModel.write, while viewModel.logs and its change event drive the log list and the shareable
 * log file. Choosing share from the menu preloads one ad and exports the log; the ad's creation
 * callback sets waitingShowAd, and the next onResume shows it. The fields ad, loadingAd,
 * waitingShowAd and canBack are shared between the ad callbacks, showAd and onBackPressed.
 */
package cn.galrarex.spptool.ui.dev

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.commons.util.DateUtils
import cn.wandersnail.commons.util.SysShareUtils
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.entity.EventObserver
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import cn.wandersnail.internal.uicommon.privacy.WithExplanationPermissionRequester
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.galrarex.spptool.MyApp
import cn.galrarex.spptool.R
import cn.galrarex.spptool.data.local.DataSourceManager
import cn.galrarex.spptool.data.local.entity.FastSend
import cn.galrarex.spptool.data.local.entity.XieSppMyDevice
import cn.galrarex.spptool.data.local.source.FastSendDataSource
import cn.galrarex.spptool.databinding.CusKeyItemBinding
import cn.galrarex.spptool.databinding.DeviceActivityBinding
import cn.galrarex.spptool.entity.WriteData
import cn.galrarex.spptool.model.AdHelper
import cn.galrarex.spptool.ui.XieSppBaseBindingActivity
import cn.galrarex.spptool.ui.dialog.LoadingDialog
import cn.galrarex.spptool.ui.fast.FastSendActivity
import cn.galrarex.spptool.util.Utils
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Random
import org.nordaren.easyads.SimpleAdListener
import org.nordaren.easyads.base.IAd
import org.nordaren.easyads.option.FullVideoAdOption
import org.nordaren.easyads.option.InterstitialAdOption

class XieSppDeviceActivity : XieSppBaseBindingActivity<XieSppDeviceViewModel, DeviceActivityBinding>() {
    /**
     * Only ad instance this screen keeps; it is set by a listener's onCreate, cleared on close or
     * load failure, and destroyed in onDestroy or before a new load.
     */
    private var ad: IAd? = null
    /**
     * Set when a load starts and cleared by render success, render failure or load failure; while
     * true, loadAd starts no second load.
     */
    private var loadingAd = false
    /**
     * Set once an ad object exists, so the next onResume shows it; showAd clears it so the ad is
     * shown at most once.
     */
    private var waitingShowAd = false
    private var writeDialog: WriteDialog? = null
    private val logsAdapter by lazy { XieSppRealtimeLogListAdapter(this) }
    private val permissionsRequester by lazy { WithExplanationPermissionRequester(this) }
    /**
     * False only while an ad is being brought up; onBackPressed ignores the key until onShow,
     * onClose, load failure or the 3 s timer in showAd sets it back.
     */
    private var canBack = true
    private val loadDialog by lazy { LoadDialog(this) }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        // Without a device the screen has nothing to show or connect to, so it closes before any
        // view model state is set.
        val device = intent.getParcelableExtra("device") as XieSppMyDevice?
        if (device == null) {
            finish()
            return
        }
        viewModel.device = device
        setSupportActionBar(binding.toolbar)
        title = if (TextUtils.isEmpty(device.remark)) {
            device.name
        } else {
            device.remark
        }
        binding.toolbar.subtitle = device.mac
        binding.toolbar.setSubtitleTextAppearance(this, R.style.Toolbar_SubTitleText)
        binding.connectedBadge.setOnClickListener {
            // The dialog is built on first tap and reused, so its history is kept between
            // openings.
            if (writeDialog == null) {
                writeDialog = WriteDialog(this, viewModel, {
                    viewModel.write(it)
                })
            }
            writeDialog?.show()
        }
        // Histories that arrive before the dialog exists are dropped here; only an open dialog is
        // updated.
        viewModel.writeHistories.observe(this) {
            writeDialog?.onHistoryChange(it)
        }
        // Maps the checked radio button to the receive encoding name; an unknown id leaves
        // rxEncoding unchanged.
        binding.encodingGroup.setOnCheckedChangeListener { _, _ ->
            val enc = when {
                binding.hexRadio.isChecked -> "hex"
                binding.asciiRadio.isChecked -> "us-ascii"
                binding.utf8Radio.isChecked -> "utf-8"
                else -> return@setOnCheckedChangeListener
            }
            viewModel.rxEncoding = enc
        }
        // The listener is registered before check(), so when check() changes the selection it also
        // sets rxEncoding from the saved value; a missing value falls back to hex.
        val savedEncoding = MyApp.mmkv().decodeString("dev_page_tx_encoding", "hex")
        binding.encodingGroup.check(when (savedEncoding) {
            "us-ascii" -> R.id.rbAscii
            "utf-8" -> R.id.rbUtf8
            else -> R.id.rbHex
        })
        binding.listView.adapter = logsAdapter
        // The adapter is rebuilt from viewModel.logs on each event, and it scrolls to the newest
        // entry only when the count changed, so an in-place update keeps the scroll position.
        viewModel.onDataSetChange.observe(this, EventObserver { _ ->
            val oldCount = logsAdapter.count
            logsAdapter.clear(false)
            logsAdapter.addAll(viewModel.logs)
            if (oldCount != viewModel.logs.size) {
                binding.listView.setSelection(logsAdapter.count - 1)
            }
        })
        // From Android 12 connecting needs BLUETOOTH_CONNECT; below that, or once it is granted,
        // the connection starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !permissionsRequester.hasPermissions(mutableListOf("android.permission.BLUETOOTH_CONNECT"))) {
            val last = MyApp.mmkv().decodeLong("deny_connect_permission_time")
            // If the user denied within the same period as now, as judged by DateUtils.isSame,
            // only a toast is shown and no dialog is offered again.
            if (DateUtils.isSame(5, System.currentTimeMillis(), last)) {
                ToastUtils.showShort("APP未获得蓝牙连接权限，无法与设备建立连接")
            } else {
                permissionsRequester.explanationDialog.setExplanation("蓝牙连接权限是与蓝牙设备建立连接的必需权限")
                DefaultAlertDialog(this).setTitle("权限申请")
                    .setMessage("蓝牙连接权限是与蓝牙设备建立连接的必需权限，应用需要先获取此权限，请授权")
                    .setNegativeButton(R.string.deny) {
                        // Storing the denial time is what the DateUtils.isSame check above reads
                        // on the next launch.
                        MyApp.mmkv().encode("deny_connect_permission_time", System.currentTimeMillis())
                    }
                    .setPositiveButton("立即授权") {
                        permissionsRequester.checkAndRequest(mutableListOf("android.permission.BLUETOOTH_CONNECT"))
                    }
                    .setCancelable(false)
                    .show()
            }
        } else {
            viewModel.connect()
        }
        binding.connectedButton.setOnClickListener {
            // When no saved command is loaded yet the editor screen opens instead of an empty
            // panel.
            if (!fastSendItems.value.isNullOrEmpty()) {
                binding.layoutCusKeys.visibility = View.VISIBLE
            } else {
                Utils.startActivity(this, Intent(this, FastSendActivity::class.java))
            }
        }
        binding.editCusKeysText.setOnClickListener {
            Utils.startActivity(this, Intent(this, FastSendActivity::class.java))
        }
        binding.closeIcon.setOnClickListener {
            binding.layoutCusKeys.visibility = View.GONE
        }
        binding.recyclerView.layoutManager = GridLayoutManager(this, 4)
        val adapter = CusKeysAdapter()
        binding.recyclerView.adapter = adapter
        // The grid reads fastSendItems.value directly, so every emission of the data source just
        // redraws all cells.
        fastSendItems.observe(this) {
            adapter.notifyDataSetChanged()
        }
        // If the callback's list contains BLUETOOTH_CONNECT the time is stored as a denial; any
        // other result connects.
        permissionsRequester.setCallback { permissions ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (permissions.contains("android.permission.BLUETOOTH_CONNECT")) {
                    MyApp.mmkv().encode("deny_connect_permission_time", System.currentTimeMillis())
                } else {
                    viewModel.connect()
                }
            }
        }
    }

    override fun onBackPressed() {
        // Blocks back while an ad is being shown so the screen is not left mid-display.
        if (!canBack) {
            return
        }
        // A live connection asks for confirmation first; no connection, or a closed one, leaves at
        // once.
        viewModel.connection?.let {
            if (it.isConnected) {
                DefaultAlertDialog(this).setMessage("确定断开连接并退出吗？")
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok) {
                        super.onBackPressed()
                    }
                    .show()
                return
            }
        }
        super.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.device, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        ad?.destroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // hasLog shows the empty-log toast itself, so an empty log neither loads an ad nor starts
        // an export.
        if (item.itemId == R.id.menuShare && hasLog()) {
            loadAd()
            shareLog()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        showAd()
    }

    private fun hasLog(): Boolean {
        return if (viewModel.logs.isNotEmpty()) {
            true
        } else {
            ToastUtils.showShort("暂无日志")
            false
        }
    }

    /**
     * Preloads at most one ad without showing it; showAd shows it on the next onResume.
     */
    private fun loadAd() {
        if (!MyApp.instance.canShowAd()) {
            return
        }
        val ad = this.ad
        // A ready ad or a load in progress means nothing new is started; any other leftover ad is
        // destroyed first.
        if (ad?.isReady == true) {
            return
        }
        if (loadingAd) {
            return
        }
        ad?.also { it.destroy() }
        this.ad = null
        val random = Random().nextBoolean()
        val mmkv = MyApp.mmkv()
        val lastFullVideoTime = mmkv.decodeLong("full_video_ad_showing_millis")
        // Full video is tried only when the coin flip is true and more than 600000 ms (10 minutes)
        // passed since one was shown; otherwise the interstitial branch runs with its own
        // 10-minute gap, and if that gap is not met no ad loads. Example: full video shown 5
        // minutes ago and a true flip goes to the interstitial check.
        if (System.currentTimeMillis() - lastFullVideoTime > 600000L && random) {
            loadingAd = true
            val option = FullVideoAdOption()
            option.loadingMask = LoadingDialog(this)
            option.loadOnly = true
            option.listener = object : SimpleAdListener() {
                override fun onClose(ad: IAd) {
                    ad.destroy()
                    loadDialog.dismiss()
                    canBack = true
                    this@XieSppDeviceActivity.ad = null
                }

                override fun onCreate(ad: IAd) {
                    this@XieSppDeviceActivity.ad = ad
                    waitingShowAd = true
                }

                override fun onLoadFail(ad: IAd?) {
                    ad?.also { it.destroy() }
                    canBack = true
                    this@XieSppDeviceActivity.ad = null
                    waitingShowAd = false
                    loadingAd = false
                }

                override fun onRenderFail(ad: IAd) {
                    loadDialog.dismiss()
                    loadingAd = false
                }

                override fun onRenderSuccess(ad: IAd) {
                    loadingAd = false
                }

                override fun onShow(ad: IAd) {
                    canBack = true
                    loadDialog.dismiss()
                    // This timestamp is the one the 10-minute check in loadAd compares against.
                    mmkv.encode("full_video_ad_showing_millis", System.currentTimeMillis())
                }
            }
            AdHelper.showFullVideo(this, option)
        } else {
            val lastInterstitialTime = mmkv.decodeLong("inst_ad_showing_millis")
            if (System.currentTimeMillis() - lastInterstitialTime > 600000L) {
                loadingAd = true
                val option = InterstitialAdOption()
                option.loadOnly = true
                option.listener = object : SimpleAdListener() {
                    override fun onClose(ad: IAd) {
                        ad.destroy()
                        loadDialog.dismiss()
                        canBack = true
                        this@XieSppDeviceActivity.ad = null
                    }

                    override fun onCreate(ad: IAd) {
                        this@XieSppDeviceActivity.ad = ad
                        waitingShowAd = true
                    }

                    override fun onLoadFail(ad: IAd?) {
                        canBack = true
                        this@XieSppDeviceActivity.ad = null
                        waitingShowAd = false
                        loadingAd = false
                    }

                    override fun onRenderFail(ad: IAd) {
                        loadDialog.dismiss()
                        loadingAd = false
                    }

                    override fun onRenderSuccess(ad: IAd) {
                        loadingAd = false
                    }

                    override fun onShow(ad: IAd) {
                        canBack = true
                        loadDialog.dismiss()
                        mmkv.encode("inst_ad_showing_millis", System.currentTimeMillis())
                    }
                }
                AdHelper.showInterstitial(this, option)
            }
        }
    }

    override fun getViewModelClass(): Class<XieSppDeviceViewModel> {
        return XieSppDeviceViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.device_activity
    }

    /**
     * Waits up to 3 s for the ad: shown at once if ready, otherwise a background thread polls
     * every 50 ms and shows it on the UI thread if it became ready.
     */
    private fun showAd() {
        val ad = this.ad
        if (waitingShowAd && ad != null) {
            waitingShowAd = false
            canBack = false
            loadDialog.show()
            if (ad.isReady) {
                this.ad?.show()
            } else {
                MyApp.instance.executor.execute {
                    val start = System.currentTimeMillis()
                    // 等待广告完成，最多等待3秒
                    while (System.currentTimeMillis() - start < 3000L && (this.ad == null || this.ad?.isReady == false)) {
                        Thread.sleep(50L)
                    }
                    runOnUiThread {
                        val a = this.ad
                        if (a?.isReady == true) {
                            a.show()
                        }
                    }
                }
            }
            // Whether or not the ad appeared, after 3 s back is enabled again and the loading
            // dialog is dismissed.
            binding.toolbar.postDelayed({
                canBack = true
                loadDialog.dismiss()
            }, 3000L)
        }
    }

    /**
     * Writes every log line to a cache file named from the app name and a yyyyMMddHHmmss stamp,
     * then opens the system share sheet on the UI thread.
     */
    private fun shareLog() {
        loadDialog.show()
        MyApp.instance.executor.execute {
            val str = SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(System.currentTimeMillis())
            val file = File(cacheDir, AppInfoUtil.getAppName().toString() + "_log_" + str + ".txt")
            // A file with the same second-level stamp is replaced rather than appended to.
            if (file.exists()) {
                file.delete()
            }
            try {
                val outputStream: OutputStream = BufferedOutputStream(FileOutputStream(file))
                outputStream.use {
                    for (log in viewModel.logs) {
                        // Each line is "time> content", e.g. a log at 09:05:03.120 with content OK
                        // becomes "09:05:03.120> OK"; toByteArray uses UTF-8.
                        val time = SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH).format(log.time)
                        val msg = "$time> ${log.content}\n"
                        outputStream.write(msg.toByteArray())
                    }
                }
            } catch (e: Exception) {
                // A failed write leaves no file, so the failure toast below is shown.
                file.delete()
            }
            runOnUiThread {
                loadDialog.dismiss()
                if (file.exists()) {
                    SysShareUtils.shareFile(this, getString(R.string.share), file)
                } else {
                    ToastUtils.showShort(R.string.sharing_failed)
                }
            }
        }
    }

    /**
     * These properties are initialised with the activity object, so fastSendItems exists before
     * onCreate observes it.
     */
    private val dataSource: FastSendDataSource = DataSourceManager.getFastSendDataSource(MyApp.instance)
    private val fastSendItems: LiveData<List<FastSend>> = dataSource.selectAll()

    /**
     * Grid of saved quick-send commands; tapping a cell encodes its text and writes it to the
     * device.
     */
    private inner class CusKeysAdapter : RecyclerView.Adapter<CusKeysViewHolder>() {
        override fun getItemCount(): Int {
            // Before the data source emits, value is null and the grid shows no cells.
            return fastSendItems.value?.size ?: 0
        }

        override fun onBindViewHolder(holder: CusKeysViewHolder, position: Int) {
            val items = fastSendItems.value
            items?.get(position)?.also {
                holder.itemBinding.item = it
                holder.itemBinding.executePendingBindings()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CusKeysViewHolder {
            val binding = CusKeyItemBinding.inflate(layoutInflater, parent, false)
            binding.root.setOnClickListener {
                val item = binding.item!!
                // Hex commands drop spaces and gain a leading 0 when their length is odd, e.g. "1
                // 23" becomes "0123" and sends 0x01 0x23; every other encoding name is passed to
                // Charset.forName.
                val data = if (item.encoding == "hex") {
                    val sendData = item.cmd.replace(" ", "")
                    val str = if (sendData.length % 2 != 0) "0$sendData" else sendData
                    val buf = ByteArray(str.length / 2)
                    var i = 0
                    var j = 0
                    while (i < buf.size) {
                        // Each byte is parsed from two hex characters at offset j*2, so byte 1 of
                        // "0ABC" comes from "BC". A non-hex character sends nothing.
                        buf[j] = (str.substring(j * 2, j * 2 + 2).toIntOrNull(16) ?: run {
                            ToastUtils.showShort("十六进制数据格式错误")
                            return@setOnClickListener
                        }).toByte()
                        i++
                        j++
                    }
                    buf
                } else {
                    item.cmd.toByteArray(Charset.forName(item.encoding))
                }
                // The encoding name goes along with the bytes; the second argument is true here,
                // unlike the write from WriteDialog.
                viewModel.write(WriteData(item.encoding, data), true)
            }
            return CusKeysViewHolder(binding)
        }
    }

    private class CusKeysViewHolder(val itemBinding: CusKeyItemBinding) : RecyclerView.ViewHolder(itemBinding.root)
}
