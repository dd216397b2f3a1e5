/*
 * Holds the add and edit form fields as LiveData and writes them through the local device data
 * source. save validates the UUID text, builds an XieSppMyDevice from the fields and stores it in
 * a coroutine, then posts saveSuccess for the screen to observe. delete removes the entry keyed by
 * the current MAC.
 */
package cn.galrarex.spptool.ui.edit

import androidx.lifecycle.MutableLiveData

import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.entity.Event
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.galrarex.spptool.MyApp
import cn.galrarex.spptool.data.local.DataSourceManager
import cn.galrarex.spptool.data.local.entity.XieSppMyDevice
import cn.galrarex.spptool.data.local.source.XieSppMyDeviceDataSource

import java.util.UUID

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class XieSppEditMyDeviceViewModel : BaseViewModel() {
    private val deviceDataSource: XieSppMyDeviceDataSource
    val remark: MutableLiveData<String?> = MutableLiveData<String?>()
    val name: MutableLiveData<String?> = MutableLiveData<String?>()
    val mac: MutableLiveData<String?> = MutableLiveData<String?>()
    val uuid: MutableLiveData<String?> = MutableLiveData<String?>()
    val saveSuccess = MutableLiveData<Event<Unit>>()

    init {
        deviceDataSource = DataSourceManager.getMyDeviceDataSource(MyApp.instance)
    }

    fun delete() {
        MainScope().launch { deviceDataSource.delete(mac.getValue()!!) }
    }

    //保存添加或者编辑界面的输入信息
    fun save() {
        // Null and empty text are both rejected before parsing.
        if (uuid.getValue() == null || uuid.getValue()!!.length <= 0) {
            ToastUtils.showShort("连接UUID不能为空")
            return
        }
        val serial: UUID
        try {
            // Text that is not a valid UUID, such as "abc", throws and only shows a format toast,
            // so nothing is saved.
            serial = UUID.fromString(uuid.getValue()!!)
        } catch (e: Exception) {
            ToastUtils.showShort("UUID格式错误")
            return
        }
        val device = XieSppMyDevice()
        device.setUuid(serial)
        device.setName(name.getValue()!!)
        device.setMac(mac.getValue()!!)
        device.setRemark(remark.getValue() ?: "")
        MainScope().launch {
            deviceDataSource.save(device)
        }
        // Posted right after launching the save, not after it finishes.
        saveSuccess.setValue(Event<Unit>(Unit))
    }
}
