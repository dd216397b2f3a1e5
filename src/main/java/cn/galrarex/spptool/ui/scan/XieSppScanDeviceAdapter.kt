/*
 * Shows the view model's current device list in a RecyclerView and passes a tapped device to the
 * listener. The item count and each bound row read devices.value directly, so the list must be
 * non-null whenever the adapter is queried.
 */
package cn.galrarex.spptool.ui.scan

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.galrarex.spptool.databinding.DeviceItemBinding
import cn.galrarex.spptool.entity.XieSppBTDevice

/**
 * 扫描到的设备的适配器
 *
 * @property viewModel XieSppScanViewModel
 * @param listener 点击设备时的回调
 */
class XieSppScanDeviceAdapter(
    private val viewModel: XieSppScanViewModel,
    private val listener: (device: XieSppBTDevice) -> Unit
) : RecyclerView.Adapter<XieSppScanDeviceAdapter.ViewHolder>() {
    override fun getItemCount(): Int = viewModel.devices.value!!.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return DeviceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).run {
            root.setOnClickListener {
                // Sends the device most recently bound to this row, so a row tapped before its
                // first bind would fail here.
                listener(device!!)
            }
            ViewHolder(this)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.run {
            device = viewModel.devices.value!![position]
            // Applies the new device to the views now rather than on the next frame, so a recycled
            // row never shows its old device.
            executePendingBindings()
        }
    }

    class ViewHolder(val binding: DeviceItemBinding) : RecyclerView.ViewHolder(binding.root)
}
