/*
 * Creates a new fast-send entry, or edits the one passed in, through a dialog with a name field,
 * an encoding radio group and two data fields: one for hex and one for text. The local
 * lastEncoding is shared by both listeners and holds the encoding that is currently shown. The
 * radio-group listener passes the old and new encodings to changeEditText, which converts the data
 * and swaps which field is visible. On OK the name and the visible field must both be non-empty;
 * the values are then stored in the entry, the entry is saved in a coroutine and the dialog
 * closes.
 */
package cn.galrarex.spptool.ui.fast

import android.app.Activity
import android.view.View
import android.view.WindowManager
import cn.wandersnail.commons.util.StringUtils
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.galrarex.spptool.data.local.DataSourceManager
import cn.galrarex.spptool.data.local.entity.FastSend
import cn.galrarex.spptool.databinding.AddFastSendDialogBinding
import java.nio.charset.Charset
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 添加或编辑快速发送条目的对话框
 *
 */
class AddOrUpdateFastSendDialog(
    activity: Activity,
    send: FastSend? = null,
    private val binding: AddFastSendDialogBinding = AddFastSendDialogBinding.inflate(
        activity.layoutInflater,
        null,
        false
    )
) : BaseDialog<AddOrUpdateFastSendDialog>(activity, binding.root) {

    init {
        val repository = DataSourceManager.getFastSendDataSource(activity)
        setSize((UiUtils.getDisplayScreenWidth() * 0.9).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        // A new entry starts as hex. A saved encoding outside the three listed checks no radio
        // button, but the text field is still shown for it.
        var lastEncoding = "hex"
        if (send != null) {
            lastEncoding = send.encoding
            when (send.encoding) {
                "us-ascii" -> binding.rbAscii.isChecked = true
                "utf-8" -> binding.rbUtf8.isChecked = true
                "hex" -> binding.rbHex.isChecked = true
            }
            val editText = if (send.encoding == "hex") {
                binding.etHexValue.setText(send.cmd)
                binding.etHexValue
            } else {
                binding.etAsciiValue.setText(send.cmd)
                binding.etAsciiValue
            }
            // Puts the cursor after the loaded data, and after the name below, so typing continues
            // at the end.
            editText.setSelection(send.cmd.length)
            binding.etName.setText(send.name)
            binding.etName.setSelection(send.name.length)
        }
        if (lastEncoding == "hex") {
            binding.etHexValue.visibility = View.VISIBLE
            binding.etAsciiValue.visibility = View.INVISIBLE
        } else {
            binding.etHexValue.visibility = View.INVISIBLE
            binding.etAsciiValue.visibility = View.VISIBLE
        }
        // lastEncoding is updated only after changeEditText runs, so the conversion sees the
        // encoding being left.
        binding.encodingGroup.setOnCheckedChangeListener { _, _ ->
            val encoding = when {
                binding.rbAscii.isChecked -> "us-ascii"
                binding.rbUtf8.isChecked -> "utf-8"
                else -> "hex"
            }
            changeEditText(lastEncoding, encoding)
            lastEncoding = encoding
        }
        binding.tvOk.setOnClickListener {
            val name = binding.etName.text?.toString()
            // Only the field for the current encoding is read. The hidden field may still hold
            // older text.
            val cmd =
                if (lastEncoding == "hex") binding.etHexValue.text?.toString() else binding.etAsciiValue.text?.toString()
            if (name.isNullOrEmpty()) {
                ToastUtils.showShort("按键名称不能为空")
                return@setOnClickListener
            }
            if (cmd.isNullOrEmpty()) {
                ToastUtils.showShort("按键数据不能为空")
                return@setOnClickListener
            }
            // When editing, the passed entry is changed in place. Only a new entry gets addTime,
            // so an edit keeps its original time.
            val item = send ?: FastSend()
            item.name = name
            item.cmd = cmd
            item.encoding = lastEncoding
            if (send == null) {
                item.addTime = System.currentTimeMillis()
            }
            // The save runs on a new main scope, and the dialog is dismissed without waiting for
            // it to finish.
            MainScope().launch {
                repository.save(item)
            }
            dismiss()
        }
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Does nothing when the encoding is unchanged. Switching between us-ascii and utf-8 runs
     * neither conversion, so the text stays as typed.
     */
    private fun changeEditText(old: String, new: String) {
        if (old == new) {
            return
        }
        var newIsSet = false
        // Text to hex uses the old charset. For example, "AB" under us-ascii becomes the bytes
        // 0x41 0x42, which are written out as hex with no separator. An empty text field leaves
        // the hex field as it was.
        if (new == "hex" && !binding.etAsciiValue.text.isNullOrEmpty()) {
            val asciiText = binding.etAsciiValue.text.toString()
            val hex = StringUtils.toHex(asciiText.toByteArray(Charset.forName(old)), "")
            binding.etHexValue.setText(hex)
            binding.etHexValue.setSelection(hex.length)
            newIsSet = true
        }
        // Hex to text first removes spaces. It decodes only a non-empty string of hex digits,
        // using the new charset. Anything else leaves the text field unchanged.
        if (!newIsSet && old == "hex") {
            val text = binding.etHexValue.text.toString().replace(" ", "")
            if (text.isNotEmpty() && text.matches("[0-9a-fA-F]+".toRegex())) {
                val str = StringUtils.toByteArray(text, "").toString(Charset.forName(new))
                binding.etAsciiValue.setText(str)
                binding.etAsciiValue.setSelection(str.length)
            }
        }
        if (new == "hex") {
            binding.etHexValue.visibility = View.VISIBLE
            binding.etAsciiValue.visibility = View.INVISIBLE
        } else {
            binding.etHexValue.visibility = View.INVISIBLE
            binding.etAsciiValue.visibility = View.VISIBLE
        }
    }
}
