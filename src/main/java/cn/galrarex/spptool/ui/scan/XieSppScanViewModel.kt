/*
 * Runs Bluetooth discovery through BTManager and gathers the found devices into a LiveData list
 * for the scan screen. The discovery listener is registered in onCreate and removed in onDestroy.
 * startScan checks that the manager is ready and Bluetooth is on, then doStartScan checks the
 * network, clears the list and restarts discovery after a short delay. Errors and missing
 * prerequisites are not thrown; each is reported by posting an Event to its own LiveData field,
 * which the UI observes.
 */
package cn.galrarex.spptool.ui.scan

import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.wandersnail.bluetooth.BTManager
import cn.wandersnail.bluetooth.DiscoveryListener
import cn.wandersnail.internal.entity.Event
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.galrarex.spptool.MyApp
import cn.galrarex.spptool.data.local.DataSourceManager
import cn.galrarex.spptool.data.local.entity.XieSppMyDevice
import cn.galrarex.spptool.data.local.source.XieSppMyDeviceDataSource
import cn.galrarex.spptool.entity.XieSppBTDevice

/**
 * 蓝牙扫描的ViewModel
 *
 */
class XieSppScanViewModel : BaseViewModel() {
    /**
     * Starts as an empty list that is changed in place, and the code below assumes its value is
     * never null.
     */
    val devices = MutableLiveData<ArrayList<XieSppBTDevice>>(ArrayList())
    val scanning = MutableLiveData(false)
    val requestEnableBluetooth = MutableLiveData<Event<Unit>>()
    val lackLocationService = MutableLiveData<Event<Unit>>()
    private val handler = Handler(Looper.getMainLooper())

    // 数据源
    private val deviceDataSource: XieSppMyDeviceDataSource =
        DataSourceManager.getMyDeviceDataSource(MyApp.instance)

    val savedDevices: LiveData<List<XieSppMyDevice>> = deviceDataSource.queryAll()

    // 请求权限
    val requestScanPermissionEvent = MutableLiveData<Event<Unit>>()

    // 无网络
    val noNetEvent = MutableLiveData<Event<Unit>>()

    //匿名内部类 开始扫描到结束的回调
    private val discoveryListener = object : DiscoveryListener {
        // 当找到新的设备时调用
        override fun onDeviceFound(device: BluetoothDevice, rssi: Int) {
            device.fetchUuidsWithSdp()
            val btDevice = XieSppBTDevice(device, rssi)
            // Both settings are read again for every found device, so a change made during a scan
            // applies to the next device found.
            val excludeNullName = MyApp.mmkv().decodeBool("exclude_null_name")
            val orderByRssi = MyApp.mmkv().decodeBool("order_by_rssi")
            val list = devices.value!!
            // Elvis binds tighter than the comparison, so this reads (name.length ?: 0) <= 0: a
            // null name gives 0 and is treated as empty.
            if (excludeNullName && device.name?.length ?: 0 <= 0) {
                return
            }
            // Uses XieSppBTDevice's equals to skip devices already in the list.
            if (btDevice !in list) {
                // 是否是已保存的设备
                val contains = savedDevices.value?.any { it.mac == device.address }
                // contains is null until savedDevices has loaded, so until then saved devices are
                // added too; after that they are kept out of this list.
                if (contains == null || contains == false) {
                    list.add(btDevice)
                    if (orderByRssi) {
                        // Sorts by XieSppBTDevice's own natural order.
                        list.sort()
                    }
                    devices.value = list  //这里一定要对devices重新赋值，否则发射不了刷新
                }
            }
        }

        // 扫描出错时调用
        override fun onDiscoveryError(code: Int, errorMsg: String) {
            // Codes 0 and 3 both ask for scan permission and code 1 reports that location service
            // is missing; all other codes are ignored.
            when (code) {
                0, 3 -> {
                    requestScanPermissionEvent.value = Event(Unit)
                }

                1 -> {
                    lackLocationService.value = Event(Unit)
                }

                else -> {}
            }
        }

        // 扫描开始时调用
        override fun onDiscoveryStart() {
            scanning.value = true
        }

        // 扫描结束时调用
        override fun onDiscoveryStop() {
            scanning.value = false
        }
    }

    /**
     *  最终检查是否可以开始扫描并开始扫描
     */
    private fun doStartScan() {
        // A missing network blocks scanning only when canShowAd is true; otherwise the scan
        // proceeds offline.
        if (!MyApp.instance.xieSppNoNetworkChecker.isNetworkAvailable() && MyApp.instance.canShowAd()) {
            noNetEvent.value = Event(Unit)
        } else {
            // 清空设备列表 触发回调
            if (BTManager.getInstance().isDiscovering) {
                BTManager.getInstance().stopDiscovery()
            }
            devices.value?.clear()
            // Reassigning the same list object is what notifies observers after the in-place
            // clear.
            devices.value = devices.value
            // Discovery restarts 200 ms later on the main looper; onDestroy removes this pending
            // post so it cannot fire after teardown.
            handler.postDelayed({
                BTManager.getInstance().startDiscovery()
            }, 200)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        BTManager.getInstance().addDiscoveryListener(discoveryListener)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        BTManager.getInstance().removeDiscoveryListener(discoveryListener)
        handler.removeCallbacksAndMessages(null)
        stopScan()
        // Set directly because the listener was removed above, so onDiscoveryStop would no longer
        // reach this object.
        scanning.value = false
    }

    /**
     * 开始扫描 检查蓝牙是否打开
     *
     */
    fun startScan() {
        // If BTManager is not initialized, the call does nothing and posts no event.
        if (BTManager.getInstance().isInitialized) {
            if (BTManager.getInstance().isBluetoothOn) {
                doStartScan()
            } else {
                requestEnableBluetooth.value = Event(Unit)
            }
        }
    }

    fun stopScan() {
        if (BTManager.getInstance().isInitialized) {
            BTManager.getInstance().stopDiscovery()
        }
    }

}
