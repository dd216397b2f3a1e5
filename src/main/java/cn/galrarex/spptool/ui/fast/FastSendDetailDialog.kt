/*
 * Shows a saved fast-send entry's data format, name and content. show stores the caller's
 * callback, and the Send button runs it. The field lets the listener set once in init always call
 * the latest callback.
 */
package cn.galrarex.spptool.ui.fast

import android.app.Activity
import android.view.WindowManager
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.galrarex.spptool.data.local.entity.FastSend
import cn.galrarex.spptool.databinding.FastSendDetailBinding

/**
 * 快速发送条目详情对话框
 *
 */
class FastSendDetailDialog(
    activity: Activity,
    private val binding: FastSendDetailBinding = FastSendDetailBinding.inflate(
        activity.layoutInflater,
        null,
        false
    )
) : BaseDialog<FastSendDetailDialog>(activity, binding.root) {
    /**
     * Stays a no-op until show supplies a callback.
     */
    private var sendCallback: () -> Unit = {}

    init {
        setSize((UiUtils.getDisplayScreenWidth() * 0.9).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        binding.tvClose.setOnClickListener {
            dismiss()
        }
        binding.tvSend.setOnClickListener {
            // Sending does not close the dialog; only Close dismisses it.
            sendCallback()
        }
    }

    fun show(fastSend: FastSend, sendCallback: () -> Unit) {
        this.sendCallback = sendCallback
        // An encoding other than these three leaves the format label as it was before.
        when (fastSend.encoding) {
            "hex" -> {
                binding.tvDataFormat.text = "HEX"
            }

            "utf-8" -> {
                binding.tvDataFormat.text = "UTF8"
            }

            "us-ascii" -> {
                binding.tvDataFormat.text = "ASCII"
            }
        }
        binding.tvName.text = fastSend.name
        binding.tvContent.text = fastSend.cmd
        super.show()
    }
}
