/*
 * Dialog that lets the user either type a new value or pick an entry from the write history, then
 * converts the choice to bytes and passes them, with their encoding, to the callback. Rows are
 * Item objects: the new-value row comes first, followed by one row per history entry, and
 * selection lives in each Item's checked flag. The click handlers change that flag, and
 * onHistoryChange rebuilds the rows while keeping the selection. The encoding radio group sets
 * encoding, which decides which edit field the new-value row shows and how OK converts typed text.
 * OK does not dismiss the dialog itself.
 */
package cn.galrarex.spptool.ui.dev

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.galrarex.spptool.data.local.entity.WriteHistory
import cn.galrarex.spptool.databinding.WriteDialogBinding
import cn.galrarex.spptool.databinding.WriteHistoryItemBinding
import cn.galrarex.spptool.databinding.WriteItemBinding
import cn.galrarex.spptool.entity.WriteData
import java.nio.charset.Charset

class WriteDialog(
    activity: Activity,
    viewModel: XieSppDeviceViewModel,
    callback: (writeData: WriteData) -> Unit,
    val binding : WriteDialogBinding = WriteDialogBinding.inflate(LayoutInflater.from(activity), null, false)
) : BaseDialog<WriteDialog>(activity, binding.root) {
    /**
     * Index 0 is always the new-value row, and onHistoryChange relies on that when it rebuilds the
     * list.
     */
    private val list = arrayListOf(Item(true, null, true))
    /**
     * Both edit fields write here, so it holds whichever field was edited last, whatever encoding
     * is now chosen.
     */
    var newValue = ""
    private var encoding = "hex"

    init {
        // Width is 90% of the screen, and height follows the content.
        setSize((UiUtils.getDisplayScreenWidth() * 0.9).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = WriteAdapter()
        // A null history leaves only the new-value row.
        onHistoryChange(viewModel.writeHistories.value)
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        binding.tvOk.setOnClickListener {
            // With no row checked, the click does nothing.
            val item = list.find { it.checked } ?: return@setOnClickListener
            var enc = encoding
            var v = newValue
            // A history row sends its stored value with its stored encoding, ignoring the radio
            // group and the typed text.
            if (!item.newValue) {
                enc = item.data!!.encoding
                v = item.data!!.value
            }
            if (v.isEmpty()) {
                ToastUtils.showShort("写入内容不能为空")
                return@setOnClickListener
            }
            // Hex input ignores spaces and is left-padded with a zero when its length is odd, so
            // "ABC" is sent as 0x0A 0xBC. Characters that are not hex digits send nothing.
            val bytes = if (enc == "hex") {
                v = v.replace(" ", "")
                if (v.length % 2 != 0) {
                    v = "0$v"
                }
                // Each index consumes two characters, with i tracking the offset, so "12 34"
                // becomes "1234" and fills two bytes from "12" and "34".
                ByteArray(v.length / 2).apply {
                    var i = 0
                    forEachIndexed { index, _ ->
                        val hex = v.substring(i, i + 2)
                        // Parsed values run from 0 to 255 and toByte keeps the low eight bits, so
                        // "FF" is stored as -1.
                        this[index] = (hex.toIntOrNull(16) ?: run {
                            ToastUtils.showShort("十六进制数据格式错误")
                            return@setOnClickListener
                        }).toByte()
                        i += 2
                    }
                }
            } else {
                // enc is a Java charset name here, such as us-ascii or utf-8.
                v.toByteArray(Charset.forName(enc))
            }
            callback(WriteData(enc, bytes))
        }
        // Rebinding lets onBindViewHolder swap the visible edit field. If no button matches, the
        // encoding stays as it was.
        binding.encodingGroup.setOnCheckedChangeListener { _, _ ->
            if (binding.rbHex.isChecked) {
                encoding = "hex"
            } else if (binding.rbAscii.isChecked) {
                encoding = "us-ascii"
            } else if (binding.rbUtf8.isChecked) {
                encoding = "utf-8"
            }
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Rebuilds the rows from a new history list. The existing new-value row is reused, so its
     * checked state carries over. A history row is checked only if the previously checked row was
     * a history row with equal data, and if none matches, the new-value row is checked instead.
     */
    fun onHistoryChange(list: List<WriteHistory>?) {
        val addNewValueItem = this.list[0]
        val targetItem = this.list.find { it.checked }
        var checkedItem = false
        this.list.clear()
        this.list.add(addNewValueItem)
        list?.forEach {
            val item = Item(false,it, targetItem != null && targetItem != addNewValueItem && targetItem.data == it)
            this.list.add(item)
            if (item.checked) {
                checkedItem = true
            }
        }
        if (!checkedItem) {
            addNewValueItem.checked = true
        }
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    private inner class NewItemViewHolder(val itemBinding: WriteItemBinding) : RecyclerView.ViewHolder(itemBinding.root)

    private inner class HistoryItemViewHolder(val itemBinding: WriteHistoryItemBinding) : RecyclerView.ViewHolder(itemBinding.root)

    inner class WriteAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemViewType(position: Int): Int {
            // View type 0 is the new-value row, and 1 is a history row.
            return if (list[position].newValue) 0 else 1
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 0) {
                val binding = WriteItemBinding.inflate(LayoutInflater.from(activity), parent, false)
                // binding.item is read at click time, so it is the item last bound to this holder.
                // Every row equal to it becomes checked and all others are unchecked.
                binding.chkIcon.setOnClickListener {
                    for (item in list) {
                        item.checked = binding.item == item
                    }
                    notifyDataSetChanged()
                }

                // Text changes in either field update the dialog's newValue.
                binding.etHexValue.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        newValue = s?.toString() ?: ""
                    }

                })

                binding.etAsciiValue.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        newValue = s?.toString() ?: ""
                    }

                })
                NewItemViewHolder(binding)
            } else {
                val binding = WriteHistoryItemBinding.inflate(LayoutInflater.from(activity), parent, false)
                binding.root.setOnClickListener {
                    for (item in list) {
                        item.checked = binding.item == item
                    }
                    notifyDataSetChanged()
                }
                HistoryItemViewHolder(binding)
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = list[position]
            if (holder is NewItemViewHolder) {
                // The check box shows only when there are history rows to choose between.
                holder.itemBinding.chkVisible = list.size > 1
                holder.itemBinding.item = item
                // INVISIBLE keeps each field's space in the layout.
                holder.itemBinding.etHexValue.visibility = if (encoding == "hex") View.VISIBLE else View.INVISIBLE
                holder.itemBinding.etAsciiValue.visibility = if (encoding == "hex") View.INVISIBLE else View.VISIBLE
                holder.itemBinding.executePendingBindings()
            } else if (holder is HistoryItemViewHolder) {
                holder.itemBinding.item = item
                // Maps the stored encoding name to a display label, with a fixed fallback for any
                // other name.
                holder.itemBinding.encodingText.text = when(item.data?.encoding) {
                    "us-ascii" -> "ASCII"
                    "utf-8" -> "UTF8"
                    "hex" -> "HEX"
                    else -> "未知"
                }
                holder.itemBinding.executePendingBindings()
            }
        }
    }

    class Item(val newValue: Boolean, var data: WriteHistory?, var checked: Boolean) {
        /**
         * Equality ignores checked, so toggling selection does not change which rows the click
         * handlers treat as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Item) return false

            if (newValue != other.newValue) return false
            if (data != other.data) return false

            return true
        }

        /**
         * Built from the same two fields as equals, which keeps the hash consistent with it.
         */
        override fun hashCode(): Int {
            var result = newValue.hashCode()
            result = 31 * result + (data?.hashCode() ?: 0)
            return result
        }
    }
}
