/*
 * Scans for Bluetooth devices through XieSppScanViewModel and lists them. A scan starts in
 * onCreate, and tapping a device returns it as the "device" extra with RESULT_OK. One-shot
 * view-model events drive the prompts for enabling Bluetooth, turning on location service,
 * requesting permissions and warning about no network. When permissions are granted, the requester
 * callback restarts the scan. The toolbar menu is rebuilt whenever the scanning state changes, so
 * its progress item and refresh/stop title track it.
 */
package cn.galrarex.spptool.ui.scan

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.entity.EventObserver
import cn.wandersnail.internal.uicommon.privacy.WithExplanationPermissionRequester
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.galrarex.spptool.R
import cn.galrarex.spptool.databinding.ScanAcitivityBinding
import cn.galrarex.spptool.entity.XieSppBTDevice
import cn.galrarex.spptool.ui.XieSppBaseBindingActivity
import cn.galrarex.spptool.util.Utils

@SuppressLint("MissingPermission")
class XieSppScanActivity : XieSppBaseBindingActivity<XieSppScanViewModel, ScanAcitivityBinding>() {
    private val permissionsRequester by lazy { WithExplanationPermissionRequester(this) }
    /**
     * Set just before the confirm dialog is shown, and cleared by the Deny button or the requester
     * callback. While it is set, repeated permission events cannot stack dialogs.
     */
    private var permissionRequesting = false

    override fun getLayoutId() = R.layout.scan_acitivity

    override fun getViewModelClass() = XieSppScanViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        setSupportActionBar(binding.toolbar)
        viewModel.requestEnableBluetooth.observe(this, EventObserver {
            // On API 31 and later the user is only asked by toast to turn Bluetooth on. Older
            // versions launch the system enable-Bluetooth request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                ToastUtils.showShort("蓝牙未开启，请手动开启蓝牙")
            } else {
                startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            }
        })
        viewModel.lackLocationService.observe(this, EventObserver { showLackLocationServicePrompt() })
        // Rebuilding the menu makes onCreateOptionsMenu read the new scanning value.
        viewModel.scanning.observe(this) { invalidateOptionsMenu() }
        viewModel.noNetEvent.observe(this, EventObserver { Utils.checkNetAndWarn(this) })
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val adapter = XieSppScanDeviceAdapter(viewModel) {
            // The selected device must be a type Intent.putExtra accepts, since it travels back to
            // the caller in the result intent.
            setResult(Activity.RESULT_OK, Intent().apply { putExtra("device", it) })
            finish()
        }
        binding.recyclerView.adapter = adapter
        // An empty observer still keeps this LiveData active while the screen is started.
        viewModel.savedDevices.observe(this) { }
        viewModel.requestScanPermissionEvent.observe(this, EventObserver { requestScanPermission() })
        viewModel.startScan()
        permissionsRequester.setCallback {
            permissionRequesting = false
            // The callback receives the denied permissions, so an empty list means everything was
            // granted.
            if (it.isEmpty()) {
                viewModel.startScan()
            } else {
                ToastUtils.showShort("权限申请被拒绝，无法进行蓝牙搜索和连接")
            }
        }
    }

    private fun requestScanPermission() {
        if (permissionRequesting) return
        // API 31 and later also need BLUETOOTH_SCAN and BLUETOOTH_CONNECT on top of the location
        // permissions. The explanation text changes to match.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionsRequester.explanationDialog.setExplanation(getString(R.string.req_location_and_scan_permission_msg))
            arrayListOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        } else {
            permissionsRequester.explanationDialog.setExplanation(getString(R.string.req_location_permission_msg))
            arrayListOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        }
        permissionRequesting = true
        // The dialog cannot be cancelled, so permissionRequesting is only reset through Deny or
        // the requester's callback.
        DefaultAlertDialog(this)
            .setTitle("权限申请")
            .setMessage(R.string.req_location_permission_msg)
            .setNegativeButton(R.string.deny) { permissionRequesting = false; ToastUtils.showShort("权限申请被拒绝，无法进行蓝牙搜索和连接") }
            .setPositiveButton(R.string.allow) { permissionsRequester.checkAndRequest(permissions) }
            .setCancelable(false)
            .show()
    }

    private fun showLackLocationServicePrompt() {
        // Cancel stops the scan. "Go open" leaves scanning running while the user visits the
        // location settings.
        DefaultAlertDialog(this)
            .setMessage(R.string.need_location_service)
            .setNegativeButton(R.string.cancel) { viewModel.stopScan() }
            .setPositiveButton(R.string.go_open) { startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
            .setCancelable(false)
            .show()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.scan, menu)
        val progressItem = menu?.findItem(R.id.menuProgress)
        val refreshItem = menu?.findItem(R.id.menuRefresh)
        progressItem!!.setActionView(R.layout.toolbar_indeterminate_progress)
        // This needs scanning to already hold a value, or the !! throws when the menu is built.
        progressItem.isVisible = viewModel.scanning.value!!
        refreshItem!!.title = if (viewModel.scanning.value!!) "停止" else "刷新"
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menuRefresh) {
            // The network check runs first, and only then does the action toggle the scan: it
            // stops while scanning and starts otherwise.
            Utils.checkNetAndWarn(this) { if (viewModel.scanning.value!!) viewModel.stopScan() else viewModel.startScan() }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Used for the "devices" layout attribute. The list itself is ignored, because the adapter
         * reads its data from the view model, and any change simply refreshes every row.
         */
        @BindingAdapter(value = ["devices"], requireAll = false)
        @SuppressLint("NotifyDataSetChanged")
        @JvmStatic
        fun updateAdapter(recyclerView: RecyclerView, list: List<XieSppBTDevice>?) {
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }
}
