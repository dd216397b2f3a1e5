/*
 * Exposes the saved device list from the local data source as LiveData, along with two
 * login-prompt fields seeded in init, and answers whether a MAC address is already in that list.
 */
package cn.galrarex.spptool.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.galrarex.spptool.MyApp
import cn.galrarex.spptool.data.local.DataSourceManager
import cn.galrarex.spptool.data.local.entity.XieSppMyDevice
import cn.galrarex.spptool.data.local.source.XieSppMyDeviceDataSource

/**
 * my-devices
 */
class XieSppDevicesViewModel : BaseViewModel() {
    private val deviceDataSource: XieSppMyDeviceDataSource = DataSourceManager.getMyDeviceDataSource(MyApp.getInstance())
    /**
     * Created once with the view model; exists() depends on whatever value this has delivered so
     * far.
     */
    val devices: LiveData<List<XieSppMyDevice>> = deviceDataSource.queryAll()
    val showLoginPrompt: MutableLiveData<Boolean> = MutableLiveData()
    val loginPromptText: MutableLiveData<String> = MutableLiveData()

    init {
        showLoginPrompt.value = false
        loginPromptText.value = "开通VIP去广告"
    }

    /**
     * Checks only the current value, so the answer is false until a list has arrived; matching is
     * exact string equality.
     */
    fun exists(mac: String): Boolean = devices.value?.find { it.mac == mac } != null

}
