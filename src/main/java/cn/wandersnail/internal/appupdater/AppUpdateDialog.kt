/*
 * Dialog that shows a VersionInfo and drives its download and install through an UpdaterHelper
 * built from the same info. The constructor fills the labels and wires two buttons. Update hands a
 * callback to helper.download, and that callback moves the progress bar, sends the user to the app
 * market when install fails, re-enables the button on error, and relabels it once progress reaches
 * 100. Cancel stops any running download and closes the dialog. hasNew only forwards to the
 * helper.
 */
package cn.wandersnail.internal.appupdater

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.ComponentActivity
import cn.wandersnail.commons.util.FileUtils
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.api.entity.resp.VersionInfo
import cn.wandersnail.internal.uicommon.R
import cn.wandersnail.internal.utils.MarketUtil
import java.text.SimpleDateFormat
import java.util.Locale

class AppUpdateDialog(val activity: ComponentActivity, info: VersionInfo?) : Dialog(activity) {
    private val view: View = View.inflate(activity, R.layout.app_update_dialog, null)
    private val helper = UpdaterHelper(activity, info)
    private val progressBar: ProgressBar = view.findViewById(R.id.progressBar)
    private val tvCancel: TextView = view.findViewById(R.id.tvCancel)

    init {
        window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            decorView.setPadding(0, 0, 0, 0)
            setBackgroundDrawable(ColorDrawable(0))
            val params = attributes
            // Width is 85% of the screen, so a 1080 px wide display gives 918 px.
            params.width = (UiUtils.getDisplayScreenWidth() * 0.85).toInt() //设置宽度适配
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes = params
            // Back press and outside touches cannot close the dialog, so only the cancel button or
            // a finished download dismisses it.
            setCancelable(false)
        }
        setContentView(view)

        val tvVersion: TextView = view.findViewById(R.id.tvVersion)
        val tvSize: TextView = view.findViewById(R.id.tvSize)
        val tvTime: TextView = view.findViewById(R.id.tvTime)
        val tvFeature: TextView = view.findViewById(R.id.tvFeature)
        val tvUpdate: TextView = view.findViewById(R.id.tvUpdate)
        tvCancel.setOnClickListener {
            helper.cancelDownload()
            dismiss()
        }
        if (info != null) {
            tvVersion.text = info.versionName
            // A non-null info with a null fileSize throws here.
            tvSize.text = FileUtils.formatFileSize(info.fileSize!!)
            tvTime.text = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(info.publishTime)
            tvFeature.text = info.newFeature
            // A forced update hides cancel, so the user cannot close the dialog, and on completion
            // it stays open showing the install button.
            if (info.force == true) {
                tvCancel.visibility = View.GONE
            }
        }
        tvUpdate.setOnClickListener {
            tvUpdate.isEnabled = false
            progressBar.visibility = View.VISIBLE
            // From here on, cancel stops the running download as well as closing the dialog.
            tvCancel.text = "取消"
            helper.download { progress, error, apkInvalid ->
                progressBar.progress = progress
                // Branch order matters: apkInvalid is checked before error, and the 100 branch
                // runs only when neither is set.
                when {
                    apkInvalid -> {
                        MarketUtil.navigateToAppMarket(activity)
                    }
                    error -> {
                        tvUpdate.isEnabled = true
                        ToastUtils.showShort("下载失败")
                    }
                    progress == 100 -> {
                        tvUpdate.isEnabled = true
                        tvUpdate.text = "立即安装"
                        // A visible cancel means a non-forced update, so the dialog closes once
                        // the download is done. Forced dialogs stay up so install can be retried.
                        if (tvCancel.visibility == View.VISIBLE) {
                            dismiss()
                        }
                    }
                }
            }
        }
    }

    fun hasNew() = helper.hasNew()

    override fun show() {
        // The bar is hidden on every show and only becomes visible after update is tapped.
        progressBar.visibility = View.INVISIBLE
        super.show()
    }
}
