/*
 * Binds the settings screen: two switches, a version row that offers an upgrade check when a newer
 * build is known, a privacy link, two numeric limits edited through a digits-only dialog, and an
 * ICP row that opens an in-app web page. Each setting is read from MMKV when the view is created
 * and written back as soon as it changes.
 */
package cn.galrarex.spptool.ui.main

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.ContextCompat
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.wandersnail.widget.textview.SwitchButton
import cn.galrarex.spptool.MyApp
import cn.galrarex.spptool.R
import cn.galrarex.spptool.databinding.SettingsFragmentBinding
import cn.galrarex.spptool.model.AppConfigHelper
import cn.galrarex.spptool.ui.XieSppBaseSimpleBindingFragment
import cn.galrarex.spptool.ui.XieSppWebViewActivity
import cn.galrarex.spptool.util.Utils

@SuppressLint("SetTextI18n")
class XieSppSettingsFragment : XieSppBaseSimpleBindingFragment<SettingsFragmentBinding>() {
    /**
     * Defaults to 1,000,000 when the key was never stored; as a getter, it rereads MMKV on each
     * access, so dialogs start from the latest saved value.
     */
    private val maxLogCacheSize get() = MyApp.mmkv().decodeInt("log_cache_size", 1_000_000)
    /**
     * Same rereading getter, with a default of 15.
     */
    private val writeHisRecordSize get() = MyApp.mmkv().decodeInt("write_history_records_size", 15)


    override fun getLayoutId(): Int {
        return R.layout.settings_fragment
    }

    /**
     * Shows the text field in a dialog and passes the raw text to the callback; parsing and range
     * checks are left to the caller.
     */
    private fun showNumberInputDialog(initial: String, callback: (string: String) -> Unit) {
        val editText = EditText(requireContext()).apply {
            setText(initial)
            // Digits only, so the text has no sign or separator, but it can still be empty or
            // exceed the Int range; the callbacks then keep the stored value.
            keyListener = DigitsKeyListener.getInstance("0123456789")
        }


        DefaultAlertDialog(requireActivity()).apply {
            setContentView(editText, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dp2px(50f)))
            // Cancel has no listener, so the callback runs only from the OK button.
            setNegativeButton(R.string.cancel, null)
            setPositiveButton(R.string.ok) {
                editText.text?.toString()?.let { callback.invoke(it) }
            }
            show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.sbExcludeNull.setBackColor(Utils.getSwitchButtonBackColor(Utils.getColorByAttrId(requireContext(), androidx.appcompat.R.attr.colorPrimary)))
        binding.sbExcludeNull.thumbColor = SwitchButton.getDefaultThumbColor()
        val excludeIfNoName = MyApp.mmkv().decodeBool("exclude_null_name")
        // The stored state is restored before the listener is attached, so restoring it does not
        // write back to MMKV.
        binding.sbExcludeNull.setCheckedImmediately(excludeIfNoName)
        binding.sbExcludeNull.setOnCheckedChangeListener { _, isChecked ->
            MyApp.mmkv().encode("exclude_null_name", isChecked)
        }
        binding.sbOrderByRssi.setBackColor(Utils.getSwitchButtonBackColor(Utils.getColorByAttrId(requireContext(), androidx.appcompat.R.attr.colorPrimary)))
        binding.sbOrderByRssi.thumbColor = SwitchButton.getDefaultThumbColor()
        val orderByRssi = MyApp.mmkv().decodeBool("order_by_rssi")
        binding.sbOrderByRssi.setCheckedImmediately(orderByRssi)
        binding.sbOrderByRssi.setOnCheckedChangeListener { _, isChecked ->
            MyApp.mmkv().encode("order_by_rssi", isChecked)
        }

        // 读取version、建议升级、启用升级
        val apkInfo = AppConfigHelper.getNewestApkInfo()
        // Shows the update hint when the configured newest APK has a higher version code than the
        // installed one, or when the market reports something new; a null versionCode counts as 0.
        // For example, remote 12 against installed 11 takes this branch.
        if ((apkInfo != null && (apkInfo.versionCode ?: 0L) > AppInfoUtil.getVersionCode()) || AppConfigHelper.marketHasNew()) {
            binding.tvVersion.text = "有新版本"
            binding.tvVersion.setTextColor(Color.parseColor("#F13F40"))
            // Only this branch makes the row tappable; the cast requires the host activity to be
            // MainActivity.
            binding.itemVersion.setOnClickListener {
                (activity as MainActivity).forceCheckUpgrade()
            }
        } else {
            binding.tvVersion.text = AppInfoUtil.getVersionName()
            binding.tvVersion.setTextColor(ContextCompat.getColor(requireContext(), R.color.subTextColor))
        }

        binding.itemPolicy.setOnClickListener {
            startActivity(Intent(requireActivity(), XieSppPrivacyActivity::class.java))
        }

        //修改历史记录最大写入数量
        binding.tvWriteHistory.text = writeHisRecordSize.toString()

        //修改最大日志缓存数量
        binding.tvLogCacheSize.text = "${maxLogCacheSize}条"
        binding.itemLogCacheSize.setOnClickListener {
            showNumberInputDialog(maxLogCacheSize.toString()) { string ->
                val size = string.toIntOrNull() ?: return@showNumberInputDialog
                // Values of 5,000,000 or more need confirmation. 6000000 is saved only through the
                // warning's single button, which cannot be dismissed any other way, while 4999999
                // is saved at once.
                if (size >= 5_000_000) {
                    DefaultAlertDialog(requireActivity()).apply {
                        setMessage("数值设置过大会造成卡顿")
                        setPositiveButton(R.string.got_it) {
                            // The label shows the typed string rather than size, so an entry of
                            // 0100 stays visible as typed while 100 is stored.
                            binding.tvLogCacheSize.text = "${string}条"
                            MyApp.mmkv().encode("log_cache_size", size)
                        }
                        setCancelable(false)
                        show()
                    }
                } else {
                    binding.tvLogCacheSize.text = "${string}条"
                    MyApp.mmkv().encode("log_cache_size", size)
                }
            }
        }

        //修改历史记录最大写入数量
        binding.itemWriteHistory.setOnClickListener {
            showNumberInputDialog(writeHisRecordSize.toString()) { string ->
                val size = string.toIntOrNull() ?: return@showNumberInputDialog
                // There is no upper bound here; any text that parses as an Int, including 0, is
                // stored.
                binding.tvWriteHistory.text = string
                MyApp.mmkv().encode("write_history_records_size", size)
            }
        }

        //备案号
        binding.tvIcp.text =
            AppConfigHelper.appConfig?.universal?.icpApp ?: "粤ICP备20039508号-9A"
        // The label above comes from remote config when present, otherwise from a built-in
        // default; tapping opens the lookup page in the in-app web view, which may then be opened
        // in a browser.
        binding.itemIcp.setOnClickListener {
            Intent(requireContext(), XieSppWebViewActivity::class.java).apply {
                putExtra("title", "ICP备案查询")
                putExtra("url", "https://beian.miit.gov.cn/")
                putExtra("can_open_in_browser", true)
            }.let {
                startActivity(it)
            }
        }
    }
}
