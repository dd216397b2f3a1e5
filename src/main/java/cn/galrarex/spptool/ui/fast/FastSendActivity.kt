/*
 * Shows saved quick-send commands in a three-column grid and turns a tapped command into bytes,
 * either from hex digit pairs or from a named charset, which it posts as a WriteData event on
 * EventBus. A long press offers edit or delete. The options menu adds a command, imports commands
 * from a picked file, or exports them to a JSON file whose payload goes through EncryptUtils with
 * the seed and iv fields. Import and export also call loadAd, which loads a full-video or
 * interstitial ad in the background. showAd later displays that ad from onResume or export once
 * waitingShowAd is set. The fields ad, loadingAd, waitingShowAd and canBack are shared state,
 * changed by the ad listener callbacks and by showAd.
 */
package cn.galrarex.spptool.ui.fast

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.databinding.BindingAdapter
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.wandersnail.commons.util.EncryptUtils
import cn.wandersnail.commons.util.FileUtils
import cn.wandersnail.commons.util.ImageUtils
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.galrarex.spptool.MyApp
import cn.galrarex.spptool.R
import cn.galrarex.spptool.data.local.entity.FastSend
import cn.galrarex.spptool.databinding.FastSendActivityBinding
import cn.galrarex.spptool.databinding.FastSendItemBinding
import cn.galrarex.spptool.entity.WriteData
import cn.galrarex.spptool.model.AdHelper
import cn.galrarex.spptool.ui.XieSppBaseBindingActivity
import cn.galrarex.spptool.ui.dialog.LoadingDialog
import cn.galrarex.spptool.util.Utils

import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.Random

import kotlin.jvm.JvmStatic

import org.nordaren.easyads.SimpleAdListener
import org.nordaren.easyads.base.IAd
import org.nordaren.easyads.option.FullVideoAdOption
import org.nordaren.easyads.option.InterstitialAdOption
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus

class FastSendActivity : XieSppBaseBindingActivity<FastSendViewModel, FastSendActivityBinding>() {
    /**
     * Shown while an ad is awaited or an export is being written; ad callbacks, the 3-second
     * timeout in showAd, or the end of the export write dismiss it.
     */
    private val loadDialog by lazy { LoadDialog(this) }
    /**
     * iv and seed are passed both to EncryptUtils.encrypt in export and to decrypt in parseImport,
     * so both sides must use the same pair or imported files fail to decrypt and end in the catch.
     */
    private val iv = "doTa1pRp0tMtzM0a"
    private val seed = "Hiu5z4ULWtbCpvR2"
    /**
     * Registered in onCreate, before the activity starts, as registerForActivityResult requires;
     * doSelect dereferences it with !!.
     */
    private var selectFileLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Set false while showAd waits for an ad, and set back to true by the ad callbacks or by the
     * 3-second timeout.
     */
    private var canBack = true
    /**
     * Holds the ad object passed to the listener's onCreate; it is cleared on close or load
     * failure and destroyed in onDestroy.
     */
    private var ad: IAd? = null
    private val fastSendDetailDialog: FastSendDetailDialog by lazy { FastSendDetailDialog(this) }
    /**
     * True once an ad object exists but has not been shown; showAd consumes it.
     */
    private var waitingShowAd = false
    /**
     * Keeps loadAd from starting a second load; onRenderSuccess, onRenderFail and onLoadFail clear
     * it.
     */
    private var loadingAd = false
    /**
     * Set when ACTION_OPEN_DOCUMENT could not be launched; it makes the result callback resolve
     * the Uri to a file path instead of a DocumentFile.
     */
    private var isOldWaySelectFile = false

    companion object {
        /**
         * Data binding calls this when the "fastSendItems" expression changes; the list argument
         * is ignored because Adapter reads viewModel.items directly, so a full refresh is all it
         * needs.
         */
        @JvmStatic
        @BindingAdapter(requireAll = false, value = ["fastSendItems"])
        @SuppressLint("NotifyDataSetChanged")
        fun updateAdapter(view: RecyclerView, items: List<FastSend>?) {
            view.adapter?.notifyDataSetChanged()
        }
    }

    override fun getLayoutId() = R.layout.fast_send_activity

    override fun getViewModelClass() = FastSendViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned so the layout's binding expressions can read the view model.
        binding.viewModel = viewModel
        setSupportActionBar(binding.toolbar)
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.adapter = Adapter()

        // Only RESULT_OK with a non-null Uri goes on; if no real path or DocumentFile can be
        // obtained, the callback returns without any message.
        selectFileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val uri = result.data?.data
                if (null != uri) {
                    val exists = if (isOldWaySelectFile) {
                        val path = FileUtils.getFileRealPath(this@FastSendActivity, uri) ?: return@registerForActivityResult
                        File(path).exists()
                    } else {
                        val file = DocumentFile.fromSingleUri(this@FastSendActivity, uri) ?: return@registerForActivityResult
                        file.exists()
                    }
                    if (exists) {
                        parseImport(uri)
                    } else {
                        ToastUtils.showShort("文件不存在")
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.fast_send, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Keeps the item binding so onBindViewHolder and the click listeners can reach the bound
     * FastSend.
     */
    inner class ViewHolder(val itemBinding: FastSendItemBinding) : RecyclerView.ViewHolder(itemBinding.root)

    /**
     * Keeps no list of its own: the count and the items come from viewModel.items on every call,
     * so changes appear only after updateAdapter calls notifyDataSetChanged.
     */
    inner class Adapter : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemBinding = FastSendItemBinding.inflate(layoutInflater, parent, false)
            ImageUtils.enableRipple(itemBinding.root, Color.LTGRAY, true, false)
            // Set once per holder; it reads itemBinding.item at click time, so a recycled holder
            // acts on whatever item it currently shows.
            itemBinding.root.setOnClickListener {
                val item = itemBinding.item!!
                // The lambda given to the detail dialog builds the payload; any encoding other
                // than "hex" is treated as a charset name.
                fastSendDetailDialog.show(item) {
                    val bytes = if (item.encoding == "hex") {
                        var hex = item.cmd.replace(" ", "")
                        // 奇数长度时在前面补0
                        if (hex.length % 2 != 0) {
                            hex = "0$hex"
                        }
                        // Example: "A1B" is padded to "0A1B", giving two bytes, 0x0A and 0x1B; "12
                        // F3" loses its space and becomes 0x12, 0xF3.
                        val byteLen = hex.length / 2
                        val cmdData = ByteArray(byteLen)
                        var index = 0
                        for (i in cmdData.indices) {
                            // Each pair of hex digits becomes one byte; values above 0x7F wrap to
                            // negative bytes, e.g. "FF" gives -1. A character that is not a hex
                            // digit sends nothing.
                            cmdData[i] = (hex.substring(index, index + 2).toIntOrNull(16) ?: run {
                                ToastUtils.showShort("十六进制数据格式错误")
                                return@show
                            }).toByte()
                            index += 2
                        }
                        cmdData
                    } else {
                        // An encoding name the platform does not recognize makes charset() throw
                        // here.
                        item.cmd.toByteArray(charset(item.encoding))
                    }
                    // Delivered to whatever EventBus subscribers are registered for WriteData,
                    // carrying both the encoding label and the bytes.
                    EventBus.getDefault().post(WriteData(item.encoding, bytes))
                }
            }
            // Menu index 0 opens the edit dialog on the current item and index 1 deletes it;
            // returning true consumes the long press so the click handler does not also run.
            itemBinding.root.setOnLongClickListener {
                AlertDialog.Builder(this@FastSendActivity)
                    .setItems(arrayOf<CharSequence>("编辑", "删除")) { _: DialogInterface, which: Int ->
                        when (which) {
                            0 -> AddOrUpdateFastSendDialog(this@FastSendActivity, itemBinding.item).show()
                            1 -> viewModel.delete(itemBinding.item!!)
                        }
                    }.show()
                true
            }
            return ViewHolder(itemBinding)
        }

        override fun getItemCount(): Int {
            // A null list counts as empty.
            return viewModel.items.value?.size ?: 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // If the list is null the holder keeps its previously bound item.
            viewModel.items.value?.get(position)?.let {
                holder.itemBinding.item = it
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuAdd -> AddOrUpdateFastSendDialog(this).show()
            R.id.menuImport -> importCmd()
            R.id.menuExport -> export()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns false only when launching throws, for example when no activity handles the action; a
     * successful launch also starts an ad load so it can show when the user comes back.
     */
    private fun doSelect(action: String): Boolean {
        return try {
            val intent = Intent(action)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            // Accepts any MIME type; parseImport checks the content itself.
            intent.type = "*/*"
            selectFileLauncher!!.launch(intent)
            loadAd()
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Tries ACTION_OPEN_DOCUMENT first and falls back to ACTION_GET_CONTENT; the toast appears
     * only when both fail to launch.
     */
    private fun importCmd() {
        // 优先使用较新的方式
        if (!doSelect(Intent.ACTION_OPEN_DOCUMENT)) {
            // 如果启动失败，尝试用传统的方式
            isOldWaySelectFile = true
            if (!doSelect(Intent.ACTION_GET_CONTENT)) {
                ToastUtils.showShort(R.string.miss_sys_components)
            }
        }
    }

    /**
     * 显示
     */
    private fun showAd() {
        // Acts only when a loaded ad is waiting; clearing waitingShowAd first means later onResume
        // calls do not show the same ad again.
        if (waitingShowAd && ad != null) {
            waitingShowAd = false
            canBack = false
            loadDialog.show()
            if (ad?.isReady() == true) {
                ad?.show()
            } else {
                // If the ad is not ready yet, a background task polls for it.
                MyApp.getInstance().executor.execute {
                    // 给3秒加载广告
                    val start = System.currentTimeMillis()
                    // Polls every 50 ms for at most 3000 ms; show() is posted back to the UI
                    // thread.
                    while (System.currentTimeMillis() - start < 3000 && ad?.isReady() != true) {
                        Thread.sleep(50)
                    }
                    runOnUiThread {
                        if (ad?.isReady() == true) {
                            ad?.show()
                        }
                    }
                }
            }
            // This timeout runs regardless of the ad: after 3 s it restores canBack and dismisses
            // the dialog, so a slow or failed ad does not leave the dialog up.
            binding.recyclerView.postDelayed({
                canBack = true
                loadDialog.dismiss()
            }, 3000) // 如果3秒没有加载完成，取消等待
        }
    }

    private fun loadAd() {
        // Loads only when the app allows ads, no ready ad exists and no load is in progress; any
        // earlier ad that is not ready is destroyed first.
        if (MyApp.getInstance().canShowAd() && ad?.isReady() != true && !loadingAd) {
            ad?.destroy()
            ad = null
            // 随机显示激励广告还是普通广告
            val showFullVideo = Random().nextBoolean()
            val kv = MyApp.mmkv()
            val fullVideoAdShowingTime = kv.decodeLong("full_video_ad_showing_millis")
            // The full-video branch needs more than 600,000 ms (10 minutes) since the last
            // full-video display and a true coin flip; otherwise it falls through to the
            // interstitial, which has its own 10-minute timestamp. Example: a full video shown 5
            // minutes ago always leads to the interstitial branch.
            if (System.currentTimeMillis() - fullVideoAdShowingTime > 10 * 60 * 1000 && showFullVideo) {
                loadingAd = true
                AdHelper.showFullVideo(this, FullVideoAdOption().apply {
                    loadingMask = LoadingDialog(this@FastSendActivity)
                    // Display is left to showAd, which uses the ad stored by onCreate.
                    loadOnly = true
                    listener = object : SimpleAdListener() {
                        override fun onRenderFail(ad: IAd) {
                            loadDialog.dismiss()
                            loadingAd = false
                        }

                        // Stores the ad and marks it as waiting, so the next showAd (from onResume
                        // or export) displays it.
                        override fun onCreate(ad: IAd) {
                            this@FastSendActivity.ad = ad
                            waitingShowAd = true
                        }

                        override fun onRenderSuccess(ad: IAd) {
                            loadingAd = false
                        }

                        // Records the display time that the 10-minute check in loadAd compares
                        // against.
                        override fun onShow(ad: IAd) {
                            canBack = true
                            loadDialog.dismiss()
                            kv.encode("full_video_ad_showing_millis", System.currentTimeMillis())
                        }

                        // Resets every flag so a later loadAd can try again.
                        override fun onLoadFail(ad: IAd?) {
                            ad?.destroy()
                            canBack = true
                            this@FastSendActivity.ad = null
                            waitingShowAd = false
                            loadingAd = false
                        }

                        // Releases the ad after it closes so the next loadAd starts fresh.
                        override fun onClose(ad: IAd) {
                            ad.destroy()
                            loadDialog.dismiss()
                            canBack = true
                            this@FastSendActivity.ad = null
                        }
                    }
                })
            } else {
                val showingTime = kv.decodeLong("inst_ad_showing_millis")
                if (System.currentTimeMillis() - showingTime > 10 * 60 * 1000) {
                    loadingAd = true
                    // Uses the same callback flow as the full-video listener, but without a
                    // loading mask, and its onLoadFail does not destroy the ad.
                    AdHelper.showInterstitial(this, InterstitialAdOption().apply {
                        loadOnly = true
                        listener = object : SimpleAdListener() {
                            override fun onRenderFail(ad: IAd) {
                                loadDialog.dismiss()
                                loadingAd = false
                            }

                            override fun onCreate(ad: IAd) {
                                this@FastSendActivity.ad = ad
                                waitingShowAd = true
                            }

                            override fun onRenderSuccess(ad: IAd) {
                                loadingAd = false
                            }

                            override fun onLoadFail(ad: IAd?) {
                                canBack = true
                                this@FastSendActivity.ad = null
                                waitingShowAd = false
                                loadingAd = false
                            }

                            override fun onShow(ad: IAd) {
                                canBack = true
                                loadDialog.dismiss()
                                kv.encode("inst_ad_showing_millis", System.currentTimeMillis())
                            }

                            override fun onClose(ad: IAd) {
                                ad.destroy()
                                loadDialog.dismiss()
                                canBack = true
                                this@FastSendActivity.ad = null
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Returning from the file picker lands here, so an ad loaded during the pick is shown then.
     */
    override fun onResume() {
        super.onResume()
        showAd()
    }

    /**
     * Runs on the app executor. The expected file is JSON holding type "fast_cmds" and an
     * encrypted "data" string; the decrypted "data" must be JSON whose pkgName equals this app's
     * package and that holds an "items" array.
     */
    private fun parseImport(uri: Uri) {
        MyApp.getInstance().executor.execute {
            try {
                val reader = try {
                    // Failing to open the Uri shows a toast and ends the import.
                    BufferedReader(InputStreamReader(contentResolver.openInputStream(uri)))
                } catch (e: Exception) {
                    ToastUtils.showShort("导入失败")
                    return@execute
                }
                try {
                    reader.use {
                        // Reads the whole file as one string before parsing it.
                        val obj = JSONObject(it.readText())
                        if ("fast_cmds" != obj.optString("type")) {
                            ToastUtils.showShort("导入失败，请选择正确的文件")
                            return@use
                        }

                        val dataJsonStr = obj.optString("data")
                        // A decrypt failure or output that is not JSON throws and is caught below.
                        val dataJsonObj = JSONObject(EncryptUtils.decrypt(seed, dataJsonStr, iv))
                        if (dataJsonObj.optString("pkgName") != packageName) {
                            ToastUtils.showShort("导入失败，请选择正确的文件")
                            return@use
                        }

                        // A missing "items" array throws here, and the failure toast follows.
                        val items = dataJsonObj.optJSONArray("items")!!
                        for (i in 0 until items.length()) {
                            // Each entry is saved as soon as it is read; if a later entry throws,
                            // the entries already saved stay saved.
                            val cmdObj = items.optJSONObject(i)
                            val name = cmdObj.optString("name")
                            val encoding = cmdObj.optString("encoding")
                            val cmd = cmdObj.optString("cmd")
                            // Entries with a blank encoding or cmd are skipped; an empty name is
                            // still saved.
                            if (encoding.isBlank() || cmd.isBlank()) {
                                continue
                            }
                            viewModel.save(name, encoding, cmd)
                        }
                        ToastUtils.showShort("导入成功")
                    }
                } catch (e: Exception) {
                    ToastUtils.showShort("导入失败")
                }
            } catch (e: Exception) {
                ToastUtils.showShort("导入失败")
            }
        }
    }

    /**
     * Builds the inner map of items plus app metadata, encrypts its Gson JSON, and wraps it in the
     * outer {type, data} shape that parseImport checks.
     */
    private fun export() {
        val items = viewModel.items.value ?: emptyList()
        if (items.isEmpty()) {
            ToastUtils.showShort("没有可导出的快捷命令")
            return
        }
        // This starts a new load; the showAd call below can only show an ad that an earlier load
        // already stored.
        loadAd()
        val map = HashMap<String, Any>()
        map["items"] = items
        map["pkgName"] = packageName
        map["versionCode"] = AppInfoUtil.getVersionCode(this)
        map["versionName"] = AppInfoUtil.getVersionName(this)
        map["channel"] = AppInfoUtil.getChannel(this)
        map["buildVersion"] = AppInfoUtil.getBuildVersion(this)
        val data: String = EncryptUtils.encrypt(seed, Api.gson().toJson(map), iv)
        val map2 = HashMap<String, Any>()
        map2["type"] = "fast_cmds"
        map2["data"] = data
        val json = Api.gson().toJson(map2)
        try {
            loadDialog.show()
            showAd()
            // The millisecond timestamp gives each export its own file name.
            val name = "fast_cmds_" + System.currentTimeMillis() + ".txt"
            // The stream is opened on the UI thread, so a failure here is caught by the outer
            // catch; the write itself runs on the executor.
            val os = Utils.openOutputStream(this, "快捷发送", name)
            MyApp.getInstance().executor.execute {
                var success = false
                try {
                    // use closes the stream whether or not the write succeeds.
                    BufferedOutputStream(os).use { out ->
                        out.write(json.toByteArray(Charsets.UTF_8))
                    }
                    success = true
                } catch (e: Exception) {
                }
                // Dialogs and toasts have to run on the UI thread, so the result is posted back.
                runOnUiThread {
                    loadDialog.dismiss()
                    if (success) {
                        // The path in this message is assembled from constants and the app name;
                        // it is not read back from the stream.
                        DefaultAlertDialog(this).setTitle("导出成功")
                            .setMessage("文件已导出到：" + Environment.DIRECTORY_DOWNLOADS + "/" + AppInfoUtil.getAppName() + "/快捷发送/" + name)
                            .setPositiveButton(R.string.ok, null).show()
                    } else {
                        ToastUtils.showShort(R.string.export_fail)
                    }
                }
            }
        } catch (e: Exception) {
            loadDialog.dismiss()
            ToastUtils.showShort(R.string.export_fail)
        }
    }

    override fun onDestroy() {
        // Releases any ad still held when the activity goes away.
        this.ad?.destroy()
        super.onDestroy()
    }
}
