/*
 * Screen for adding a discovered Bluetooth device to the saved list or editing a saved one, chosen
 * by the type of the "device" intent extra. onCreate fills the view model's form fields from that
 * extra and sets isAdd, which onCreateOptionsMenu later reads to show the delete action only when
 * editing. Saving goes through the view model, whose saveSuccess event makes this screen show a
 * toast and close. Deleting closes the screen after the same delay.
 */
package cn.galrarex.spptool.ui.edit

import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem

import cn.wandersnail.bluetooth.Connection
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.entity.EventObserver
import cn.galrarex.spptool.R
import cn.galrarex.spptool.data.local.entity.XieSppMyDevice
import cn.galrarex.spptool.databinding.EditMyDeviceActivityBinding
import cn.galrarex.spptool.entity.XieSppBTDevice
import cn.galrarex.spptool.ui.XieSppBaseBindingActivity

class XieSppEditMyDeviceActivity :
    XieSppBaseBindingActivity<XieSppEditMyDeviceViewModel, EditMyDeviceActivityBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.edit_my_device_activity
    }

    override fun getViewModelClass(): Class<XieSppEditMyDeviceViewModel> {
        return XieSppEditMyDeviceViewModel::class.java
    }

    /**
     * Starts true and is set in onCreate before the menu is built.
     */
    private var isAdd = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.setViewModel(viewModel)
        setSupportActionBar(binding.toolbar)
        if (intent.getParcelableExtra<Parcelable?>("device") is XieSppBTDevice) {
            isAdd = true
            title = "添加设备"
            viewModel.mac.setValue((intent.getParcelableExtra<Parcelable?>("device") as XieSppBTDevice).getAddress())
            viewModel.name.setValue((intent.getParcelableExtra<Parcelable?>("device") as XieSppBTDevice).getName())
            // A newly added device has no stored UUID, so the form starts with the library's SPP
            // UUID.
            viewModel.uuid.setValue(Connection.SPP_UUID.toString())
        } else if (intent.getParcelableExtra<Parcelable?>("device") is XieSppMyDevice) {
            isAdd = false
            title = "修改设备信息"
            viewModel.mac.setValue((intent.getParcelableExtra<Parcelable?>("device") as XieSppMyDevice).getMac())
            viewModel.name.setValue((intent.getParcelableExtra<Parcelable?>("device") as XieSppMyDevice).getName())
            viewModel.remark.setValue((intent.getParcelableExtra<Parcelable?>("device") as XieSppMyDevice).getRemark())
            viewModel.uuid.setValue((intent.getParcelableExtra<Parcelable?>("device") as XieSppMyDevice).getUuid()
                .toString())
        } else {
            // Any other or missing extra closes the screen, and returning here skips registering
            // the save observer.
            finish()
            return
        }
        //订阅保存成功事件
        viewModel.saveSuccess.observe(this, EventObserver { _: Unit ->
            //延迟300ms时间，让Toast有时间显示完成
            ToastUtils.showShort("保存成功")
            binding.root.postDelayed({ this.onBackPressed() }, 300)
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        //添加菜单按钮，用来删除设备
        menuInflater.inflate(R.menu.single_item_menu, menu)
        menu!!.findItem(R.id.menuAction).setTitle("删除")
        // The delete item stays hidden in add mode, when nothing is stored yet to delete.
        menu.findItem(R.id.menuAction).setVisible(!isAdd)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == R.id.menuAction) {
            viewModel.delete()
            // Leaves after 300ms while the view model's delete runs in its own coroutine.
            binding.root.postDelayed({ this.onBackPressed() }, 300)
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
