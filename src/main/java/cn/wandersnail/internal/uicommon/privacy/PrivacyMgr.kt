/*
 * Keeps the user's three ad-consent choices in the MMKV store obtained from Api, and checks
 * Android runtime permissions. Each getter and setter pair shares one key. showAdSettingsDialog
 * writes all three choices from its switches when the user confirms, then calls the caller's
 * listener. Every permission helper goes through hasPermission, which also checks the rationale
 * flag whenever an Activity is available. The URL, permission-list and show-setting fields are
 * plain mutable state on the singleton, set and read by other code.
 */
package cn.wandersnail.internal.uicommon.privacy

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.view.View

import androidx.annotation.Keep
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import cn.wandersnail.commons.base.AppHolder
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.uicommon.R
import cn.wandersnail.internal.uicommon.databinding.AdSettingsDialogContentBinding
import cn.wandersnail.internal.uicommon.utils.ColorUtil
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.wandersnail.widget.textview.SwitchButton

/**
 * 对个人信息使用是否同意的保存以及系统权限的校验获取
 */
@Keep
object PrivacyMgr {
    /**
     * These are the storage keys in MMKV. Renaming one makes earlier saved choices unreachable, so
     * the matching getter falls back to its default.
     */
    private const val KEY_AD_USER_LOCATION = "AdUseLocation"
    private const val KEY_PERSONAL_ADS = "PersonalAds"
    private const val KEY_PROGRAMMATIC_ADS = "ProgrammaticAds"

    /**
     * 用户协议的链接
     */
    var userAgreementUrl: String? = null

    /**
     * 应用的隐私政策协议的链接
     */
    var policyUrl: String? = null

    /**
     * 系统权限列表
     */
    var sysPermissions: ArrayList<PermissionInfo> = ArrayList()

    var showPersonalAdsSetting = true
    var showProgrammaticAdsSetting = true
    var showAdUseLocationSetting = true

    /**
     * 是否同意广告使用位置信息(默认为false)
     */
    fun isAdUseLocationEnabled() = Api.instance().getMMKV().decodeBool(KEY_AD_USER_LOCATION, false)

    /**
     * 是否同意程序化广告(默认为true)
     */
    fun isProgrammaticAdsEnabled() = Api.instance().getMMKV().decodeBool(KEY_PROGRAMMATIC_ADS, true)

    /**
     * 是否显示个性化广告(默认为true)
     */
    fun isPersonalAdsEnabled() = Api.instance().getMMKV().decodeBool(KEY_PERSONAL_ADS, true)

    /**
     * Each setter writes to the same key its getter reads, so a later getter call returns the
     * value written here.
     */
    fun setAdUseLocationEnabled(enabled: Boolean) {
        Api.instance().getMMKV().encode(KEY_AD_USER_LOCATION, enabled)
    }

    fun setProgrammaticAdsEnabled(enabled: Boolean) {
        Api.instance().getMMKV().encode(KEY_PROGRAMMATIC_ADS, enabled)
    }

    fun setPersonalAdsEnabled(enabled: Boolean) {
        Api.instance().getMMKV().encode(KEY_PERSONAL_ADS, enabled)
    }

    /**
     * 检查是否允许定位权限
     */
    fun hasFineLocationPermission(context: Context) = hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * 检查是否允许定位权限
     */
    fun hasCoarseLocationPermission(context: Context) = hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * 检查是否允许定位权限
     */
    fun hasLocationPermission(context: Context) =
        hasCoarseLocationPermission(context) || hasFineLocationPermission(context)

    /**
     * 检查是否允许外部存储的写权限
     */
    fun hasStoragePermission(context: Context) = hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * 检查是否允许拍照或录像
     */
    fun hasCameraPermission(context: Context) = hasPermission(context, Manifest.permission.CAMERA)

    /**
     * 是否允许读取电话状态
     */
    fun hasReadPhoneStatePermission(context: Context) = hasPermission(context, Manifest.permission.READ_PHONE_STATE)

    /**
     * 检查是否允许权限
     */
    fun hasPermission(context: Context, permission: String): Boolean {
        // An Activity context is used as is. Any other context is replaced by AppHolder's current
        // top activity when there is one. The plain context is used only when no activity is
        // available.
        val activity = context as? Activity ?: AppHolder.getInstance().topActivity
        if (activity != null) {
            // With an activity, the result is true only when the permission is granted and
            // shouldShowRequestPermissionRationale is false. For example, a granted permission
            // whose rationale flag is true gives false.
            return ContextCompat.checkSelfPermission(
                activity,
                permission
            ) == PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                permission
            )
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 个性化广告设置对话框
     */
    fun showAdSettingsDialog(activity: Activity, okListener: View.OnClickListener) {
        // All three switches get the default thumb color and a back color derived from this
        // activity's theme colorPrimary.
        val binding = AdSettingsDialogContentBinding.inflate(activity.layoutInflater)
        binding.switchPersonalAds.thumbColor = SwitchButton.getDefaultThumbColor()
        binding.switchPersonalAds.backColor = ColorUtil.getSwitchButtonBackColor(
            ColorUtil.getColorByAttrId(
                activity,
                R.attr.colorPrimary
            )
        )
        binding.switchAdUseLocation.thumbColor = SwitchButton.getDefaultThumbColor()
        binding.switchAdUseLocation.backColor = ColorUtil.getSwitchButtonBackColor(
            ColorUtil.getColorByAttrId(
                activity,
                R.attr.colorPrimary
            )
        )
        binding.switchProgrammaticAds.thumbColor = SwitchButton.getDefaultThumbColor()
        binding.switchProgrammaticAds.backColor = ColorUtil.getSwitchButtonBackColor(
            ColorUtil.getColorByAttrId(
                activity,
                R.attr.colorPrimary
            )
        )
        // setCancelable(false) keeps the dialog from closing by cancel. Settings are saved only in
        // the positive-button handler.
        DefaultAlertDialog(activity)
            .setTitle("广告设置")
            .setContentViewPadding(0, 0, 0, 0)
            .setContentView(binding.root)
            .setPositiveButton("确定") {
                // Each setting is saved from the switch's checked state.
                setAdUseLocationEnabled(binding.switchAdUseLocation.isChecked)
                setPersonalAdsEnabled(binding.switchPersonalAds.isChecked)
                setProgrammaticAdsEnabled(binding.switchProgrammaticAds.isChecked)
                // The listener is called after all three values are saved, so it sees the new
                // settings.
                okListener.onClick(it)
            }
            .setCancelable(false)
            .show()
    }
}
