/*
 * Shows a launch screen that either only plays a splash ad and closes, or runs the full startup
 * path: wait for remote config, get privacy consent, optionally show the ad settings dialog, wait
 * for the ad SDK, show a splash ad, then open MainActivity. Polling loops run on MyApp's executor
 * and hand their result back with runOnUiThread, so dialogs and ad views are only touched on the
 * UI thread. splashAd keeps the ad object from either listener so onDestroy can release it.
 */
package cn.galrarex.spptool.ui.splash

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.uicommon.privacy.PrivacyMgr
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.galrarex.spptool.MyApp
import cn.galrarex.spptool.R
import cn.galrarex.spptool.databinding.SplashActivityBinding
import cn.galrarex.spptool.model.AdHelper
import cn.galrarex.spptool.model.AppConfigHelper
import cn.galrarex.spptool.ui.XieSppBaseSimpleBindingActivity
import cn.galrarex.spptool.ui.dialog.XieSppPrivacyPolicyDialog
import cn.galrarex.spptool.ui.main.MainActivity
import cn.galrarex.spptool.util.Utils

import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.SimpleAdListener
import org.nordaren.easyads.base.IAd
import org.nordaren.easyads.option.SplashAdOption

class SplashActivity : XieSppBaseSimpleBindingActivity<SplashActivityBinding>() {
    private var splashAd: IAd? = null

    override fun getLayoutId(): Int {
        return R.layout.splash_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyFullScreen()
        binding.appName = AppInfoUtil.getAppName(this)
        val screenSize = UiUtils.getRealScreenResolution(this)
        // With this extra set, the activity skips config, consent and navigation entirely and just
        // finishes when the ad ends.
        if (intent.getBooleanExtra("show_ad_only", false)) {
            //显示开屏广告
            AdHelper.showSplash(
                this@SplashActivity,
                binding.frameLayout,
                SplashAdOption().apply {
                    // Leaves 60dp of the real screen height below the ad; e.g. a 2400px screen at
                    // 3x density gives 2400 - 180 = 2220px.
                    height = screenSize[1] - UiUtils.dp2px(60F)
                    setOnFinish {
                        if (it) {
                            // The timestamp is written only when the finish callback reports true.
                            MyApp.mmkv().encode("main_splash_ad_showing_millis", System.currentTimeMillis())
                        }
                        // 结束启动页
                        finish()
                    }
                    listener = object : SimpleAdListener() {
                        override fun onCreate(ad: IAd) {
                            splashAd = ad
                        }
                    }
                }
            )
        } else {
            // Reset on every full launch; only showAd's finish callback sets it back to true.
            MyApp.instance.enterSplashAdShown = false
            if (MyApp.instance.policyAgreed) {
                waitForGetConfig { showAdSettings() }
            } else {
                // The dialog is built now but shown only after config is ready; refusing closes
                // the app's splash, agreeing records consent and continues the same path as an
                // earlier agreement.
                val dialog = XieSppPrivacyPolicyDialog(this)
                dialog.setCallback { agreed ->
                    if (agreed) {
                        MyApp.instance.onPolicyAgreed()
                        showAdSettings()
                    } else {
                        finish()
                    }
                }
                waitForGetConfig {
                    //弹出隐私政策
                    dialog.show()
                }
            }
        }
    }

    /**
     * Returning true consumes Back (and Home, if delivered), so the splash cannot be dismissed by
     * key while it waits.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean =
        if (KeyEvent.KEYCODE_HOME == keyCode || KeyEvent.KEYCODE_BACK == keyCode) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }

    private fun showAdSettings() {
        // Fired without waiting for a result; the rest of the method does not depend on it.
        MyApp.instance.getCurrencyExRateFromServer()
        val mmkv = MyApp.mmkv()
        // decodeLong yields 0 for a missing key, so the settings dialog is offered at most until
        // its callback stores a time.
        if (mmkv.decodeLong("ad_settings_shown_time") > 0) {
            showAd()
        } else {
            if (MyApp.instance.canShowAd()) {
                // The time is stored only from the dialog callback, so closing the app before that
                // shows the dialog again next launch.
                PrivacyMgr.showAdSettingsDialog(this) {
                    showAd()
                    mmkv.encode("ad_settings_shown_time", System.currentTimeMillis())
                }
            } else {
                showAd()
            }
        }
    }

    private fun showAd() {
        MyApp.instance.getClientIpGeo {
            // 等待初始化完成才能继续，最长等待8秒
            MyApp.instance.executor.execute {
                val start = System.currentTimeMillis()
                // Exits when ads are not allowed, the SDK is ready, or 8000 ms have passed; each
                // pass sleeps 100 ms and retries initEasyAds, giving roughly 80 attempts at most.
                while (MyApp.instance.canShowAd() && !EasyAds.isReady()) {
                    val now = System.currentTimeMillis()
                    if (now - start < 8000) {
                        try {
                            Thread.sleep(100)
                        } catch (ignored: Throwable) {
                        }
                        AppConfigHelper.initEasyAds()
                    } else {
                        break
                    }
                }
                // The splash is requested even if the wait timed out.
                runOnUiThread {
                    val screenSize = UiUtils.getRealScreenResolution(this@SplashActivity)
                    // 显示开屏广告
                    AdHelper.showSplash(
                        this@SplashActivity,
                        binding.frameLayout,
                        SplashAdOption().apply {
                            height = screenSize[1] - UiUtils.dp2px(60F)
                            setOnFinish {
                                if (it) {
                                    MyApp.instance.enterSplashAdShown = true
                                    MyApp.mmkv().encode("main_splash_ad_showing_millis", System.currentTimeMillis())
                                }
                                // Navigation happens whether or not the ad was shown.
                                navigate()
                            }
                            listener = object : SimpleAdListener() {
                                override fun onCreate(ad: IAd) {
                                    splashAd = ad
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        // Released before super so the ad does not outlive the activity.
        splashAd?.destroy()
        super.onDestroy()
    }

    fun navigate() {
        Utils.startActivity(this, Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * Polls AppConfigHelper every 100 ms for up to 5000 ms, then checks again on the UI thread, so
     * config that arrives just after the loop still runs the callback. On timeout the callback
     * never runs; instead a non-cancelable dialog explains the network and clock requirements and
     * its OK button closes the activity.
     */
    private fun waitForGetConfig(callback: () -> Unit) {
        MyApp.instance.executor.execute {
            val start = System.currentTimeMillis()
            while (!AppConfigHelper.isReady()) {
                val now = System.currentTimeMillis()
                if (now - start < 5000L) {
                    try {
                        Thread.sleep(100)
                    } catch (ignored: Throwable) {
                    }
                } else {
                    break
                }
            }

            runOnUiThread {
                if (AppConfigHelper.isReady()) {
                    callback()
                } else {
                    DefaultAlertDialog(this).apply {
                        setTitle("初始化超时")
                        setMessage("应用需要联网初始化，请注意以下情形：")
                        setSubMessage(
                            """
                        1、网络设置是否正确，确保可以联网；
                        2、时间是否准确，不能与实际时间相差超过30分钟
                    """.trimIndent()
                        )
                        setPositiveButton(R.string.ok) { finish() }
                        setCancelable(false)
                    }.show()
                }
            }
        }
    }
}
