/*
 * Runs the app's main screen: a drawer layout that switches between two tab fragments, plus a side
 * fragment and a set of ad, update and exit prompts. onCreate sets up Bluetooth, the EventBus
 * subscription, the update check, the fragments and a first interstitial ad. loadAd and showAd
 * share the waiting and loading flags: loadAd decides which ad is pending, and the next onResume
 * calls showAd, which uses that choice. canFinish blocks the back button while an ad is being
 * brought up and is set back by timers or ad callbacks. onDestroy releases ads, the bus
 * subscription and Bluetooth, and ends the process when the activity is finishing.
 */
package cn.galrarex.spptool.ui.main

import android.content.Intent
import android.os.Bundle
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import cn.wandersnail.bluetooth.BTManager
import cn.wandersnail.commons.util.DataCleaner
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.appupdater.AppUpdateDialog
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import cn.wandersnail.internal.uicommon.privacy.PrivacyMgr
import cn.wandersnail.internal.utils.MarketUtil
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.galrarex.spptool.MyApp
import cn.galrarex.spptool.R
import cn.galrarex.spptool.databinding.MainActivityBinding
import cn.galrarex.spptool.model.AdHelper
import cn.galrarex.spptool.model.AppConfigHelper
import cn.galrarex.spptool.ui.XieSppBaseBindingActivity
import cn.galrarex.spptool.ui.XieSppWebViewActivity
import cn.galrarex.spptool.ui.dialog.AdExplanationDialog
import cn.galrarex.spptool.ui.dialog.HighRecommendAppDialog
import cn.galrarex.spptool.ui.dialog.LoadingDialog
import cn.galrarex.spptool.ui.dialog.XieSppRecommendAppDialog
import cn.galrarex.spptool.ui.mine.XieSppMineFragment
import cn.galrarex.spptool.ui.splash.SplashActivity
import cn.galrarex.spptool.util.Utils
import java.util.Random
import kotlin.system.exitProcess
import org.nordaren.easyads.SimpleAdListener
import org.nordaren.easyads.base.IAd
import org.nordaren.easyads.option.FullVideoAdOption
import org.nordaren.easyads.option.InterstitialAdOption
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : XieSppBaseBindingActivity<XieSppMainViewModel, MainActivityBinding>() {
    private var devicesFragment: DevicesFragment? = null
    private var settingsFragment: XieSppSettingsFragment? = null
    private val loadDialog: LoadDialog by lazy { LoadDialog(this) }
    private var frags: Array<Fragment>? = null
    private val mineFragment = XieSppMineFragment()
    private var fullVideoAd: IAd? = null
    private var interstitialAd: IAd? = null
    /**
     * Set by loadAd when the splash branch wins. The next showAd launches SplashActivity in
     * ad-only mode and clears it.
     */
    private var waitingShowSplashAd = false
    /**
     * Set together with loadingFullVideoAd when a full-video load starts. showAd acts on it only
     * while fullVideoAd is also non-null.
     */
    private var waitingShowFullVideoAd = false
    /**
     * While false, onBackPressed does nothing except close the drawer. Every path in this class
     * that sets it false also schedules it back to true after 1 or 3 seconds.
     */
    private var canFinish = true
    private var loadingFullVideoAd = false
    private var updateDialog: AppUpdateDialog? = null

    init {
        // Runs at construction, before onCreate. If the native library cannot be found,
        // loadLibrary throws UnsatisfiedLinkError and the activity is never created.
        System.loadLibrary("app-native")
    }

    override fun onResume() {
        super.onResume()
        // VIP users get the close-all-ads action posted on EventBus instead of any pending ad
        // being shown.
        if (Utils.isVip()) {
            EventBus.getDefault().post("cn.galrarex.spptool.ACTION_CLOSE_ALL_ADS")
        } else {
            showAd()
        }
        val instance = AppConfigHelper
        // Checked on every resume, so the blocking dialog comes back each time the activity
        // returns. It cannot be cancelled, and its only button finishes the activity. The message
        // wording depends on isBlacklistUser.
        if (instance.isBlacklist()) {
            DefaultAlertDialog(this).setTitle("提示").setMessage("检测到当前${if (instance.isBlacklistUser()) "账号" else "设备"}可能违反了我们的使用协议，我们已禁止了您的使用权限，如有疑问，请联系客服。")
                .setCancelable(false).setPositiveButton(R.string.ok) {
                    finish()
                }.show()
        }
    }

    private fun initTabFragment(savedInstanceState: Bundle?) {
        // A null bundle means a fresh start, so both fragments are created and added under fixed
        // tags. After recreation the fragment manager has already restored them, so they are
        // looked up by those tags rather than added a second time.
        if (savedInstanceState == null) {
            devicesFragment = DevicesFragment()
            settingsFragment = XieSppSettingsFragment()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.container, devicesFragment!!, "devices")
                .add(R.id.container, settingsFragment!!, "settings")
            transaction.commit()
        } else {
            devicesFragment = supportFragmentManager.findFragmentByTag("devices") as DevicesFragment
            settingsFragment =
                supportFragmentManager.findFragmentByTag("settings") as XieSppSettingsFragment
        }
        // The array order fixes the tab positions: 0 is devices and 1 is settings, the indexes
        // showFrag receives from checkedIndex.
        frags = arrayOf(devicesFragment!!, settingsFragment!!)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        when (action) {
            "cn.galrarex.spptool.ACTION_CLOSE_MINE_SLIDE" -> binding.drawerLayout.closeDrawer(
                GravityCompat.START
            )
            "cn.galrarex.spptool.ACTION_ON_LOGIN_REQUIRED" -> binding.drawerLayout.closeDrawer(
                GravityCompat.START
            )
            "cn.wandersnail.internal.ACTION_VIEW_USER_AGREEMENT" -> {
                val intent = Intent(this, XieSppWebViewActivity::class.java)
                intent.putExtra("title", "用户协议")
                intent.putExtra("url", AppConfigHelper.getUserAgreementUrl())
                startActivity(intent)
            }
            "cn.wandersnail.internal.ACTION_VIEW_PRIVACY_POLICY" -> {
                val intent = Intent(this, XieSppWebViewActivity::class.java)
                intent.putExtra("title", "隐私政策")
                intent.putExtra("url", AppConfigHelper.getPolicyUrl())
                startActivity(intent)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.main_activity
    }

    override fun getViewModelClass(): Class<XieSppMainViewModel> {
        return XieSppMainViewModel::class.java
    }

    /**
     * Shows the fragment at position and hides all others in a single transaction, so both
     * fragments stay attached and keep their state. A position outside 0..1 hides both, and a null
     * frags commits an empty transaction.
     */
    private fun showFrag(position: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        frags?.let {
            for ((index, frag) in it.withIndex()) {
                if (index == position) {
                    transaction.show(frag)
                } else {
                    transaction.hide(frag)
                }
            }
        }
        transaction.commitAllowingStateLoss()
    }

    private fun showAd() {
        // The splash branch takes priority and returns early, so a queued full video waits for a
        // later resume.
        if (waitingShowSplashAd) {
            val intent = Intent(this, SplashActivity::class.java)
            intent.putExtra("show_ad_only", true)
            Utils.startActivity(this, intent)
            canFinish = false
            binding.layoutBottom.postDelayed({ canFinish = true }, 1000)
            waitingShowSplashAd = false
            return
        }
        val ad = fullVideoAd
        if (waitingShowFullVideoAd && ad != null) {
            waitingShowFullVideoAd = false
            canFinish = false
            loadDialog.show()
            // The load dialog stays up until onShow dismisses it or the 3-second timer below does.
            if (ad.isReady) {
                ad.show()
            } else {
                // Polls isReady every 50 ms for up to 3000 ms on the app executor, then shows the
                // ad on the UI thread only if it became ready. For example, if it is ready after
                // 120 ms, it shows then. If it never becomes ready, nothing is shown and the timer
                // below dismisses the dialog and re-enables back.
                MyApp.getInstance().executor.execute {
                    val start = System.currentTimeMillis()
                    while ((System.currentTimeMillis() - start) < 3000) {
                        if (ad.isReady) {
                            break
                        }
                        Thread.sleep(50)
                    }
                    runOnUiThread { if (ad.isReady) ad.show() }
                }
            }
            binding.layoutBottom.postDelayed({
                canFinish = true
                loadDialog.dismiss()
            }, 3000)
        }
    }

    /**
     * Queues what the next onResume shows. It returns at once when ads are disallowed or a full
     * video is already loaded.
     */
    fun loadAd() {
        if (!MyApp.getInstance().canShowAd() || fullVideoAd?.isReady == true) {
            return
        }
        val randomBoolean = Random().nextBoolean()
        val mmkv = MyApp.mmkv()
        val lastMillis = mmkv.decodeLong("main_splash_ad_showing_millis")
        // A missing key reads as 0 in MMKV, so on first use only the coin flip decides. After
        // that, the splash is chosen only if more than 600000 ms have passed since the stored time
        // and the flip is true.
        if (System.currentTimeMillis() - lastMillis > 10 * 60 * 1000 && randomBoolean) {
            waitingShowSplashAd = true
            waitingShowFullVideoAd = false
            return
        }
        val instLastMillis = mmkv.decodeLong("main_inst_ad_showing_millis")
        // The full video is queued only if the last one was shown more than 10 minutes ago, using
        // the time onShow records. For example, if it was shown 4 minutes ago, nothing is queued.
        if (System.currentTimeMillis() - instLastMillis > 10 * 60 * 1000) {
            // Stops a second load from starting while one is still pending. The flag is cleared
            // on render success or failure, or load failure.
            if (loadingFullVideoAd) {
                return
            }
            waitingShowSplashAd = false
            loadingFullVideoAd = true
            waitingShowFullVideoAd = true
            // Releases any earlier ad before the new load replaces it.
            fullVideoAd?.destroy()
            fullVideoAd = null
            val option = FullVideoAdOption()
            option.isVertical = true
            option.setLoadingMask(LoadingDialog(this))
            // Only loads here. Showing is left to showAd, which reads the ad stored by onCreate
            // below.
            option.loadOnly = true
            option.setListener(object : SimpleAdListener() {
                // Clears every flag and the reference, so a later loadAd can retry.
                override fun onLoadFail(ad: IAd?) {
                    ad?.destroy()
                    canFinish = true
                    fullVideoAd = null
                    waitingShowFullVideoAd = false
                    loadingFullVideoAd = false
                }

                override fun onRenderFail(ad: IAd) {
                    loadDialog.dismiss()
                    loadingFullVideoAd = false
                }

                override fun onRenderSuccess(ad: IAd) {
                    loadingFullVideoAd = false
                }

                override fun onCreate(ad: IAd) {
                    // The only place a new ad is stored. Until this fires, showAd skips the
                    // full-video branch.
                    fullVideoAd = ad
                }

                override fun onShow(ad: IAd) {
                    canFinish = true
                    loadDialog.dismiss()
                    // This timestamp drives the 10-minute check in loadAd.
                    mmkv.encode("main_inst_ad_showing_millis", System.currentTimeMillis())
                }

                override fun onClose(ad: IAd) {
                    // Clearing the reference keeps loadAd's isReady check from blocking the next
                    // load.
                    ad.destroy()
                    loadDialog.dismiss()
                    canFinish = true
                    fullVideoAd = null
                }
            })
            AdHelper.showFullVideo(this, option)
        }
    }

    private fun showInterstitialAd() {
        // Skipped when MyApp reports the entry splash ad as already shown.
        if (MyApp.getInstance().enterSplashAdShown) {
            return
        }
        // Back stays blocked for up to 3 seconds, or until the ad shows, closes or fails to load.
        canFinish = false
        interstitialAd?.destroy()
        binding.layoutBottom.postDelayed({ canFinish = true }, 3000)
        val option = InterstitialAdOption()
        option.isVertical = true
        option.setListener(object : SimpleAdListener() {
            override fun onCreate(ad: IAd) {
                interstitialAd = ad
            }

            override fun onClose(ad: IAd) {
                canFinish = true
            }

            override fun onShow(ad: IAd) {
                canFinish = true
            }

            override fun onLoadFail(ad: IAd?) {
                canFinish = true
            }
        })
        AdHelper.showInterstitial(this, option)
    }

    private fun showAdExplanation() {
        // Shown only while the stored flag is false, which is not written here, and only when ads
        // are allowed or in debug mode. It is posted 100 ms later on the container.
        if (!MyApp.mmkv().decodeBool("ad_explanation_prompt_shown") && (AppConfigHelper.canAdShow() || MyApp.getInstance().isDebugMode)
        ) {
            val dialog = AdExplanationDialog(this)
            binding.container.postDelayed({ dialog.show() }, 100)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        Utils.initBTManager(this)
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        updateDialog = AppUpdateDialog(this, AppConfigHelper.getNewestApkInfo())
        // The same dialog instance is reused by forceCheckUpgrade, which passes true instead of
        // false.
        Utils.checkAppUpdateAndPrompt(updateDialog!!, false)
        initTabFragment(savedInstanceState)
        viewModel.checkedIndex.observe(this) { showFrag(it) }
        val params = binding.leftSlideLayout.layoutParams
        // The side panel fills the full screen width.
        params.width = UiUtils.getDisplayScreenWidth()
        binding.leftSlideLayout.layoutParams = params
        supportFragmentManager.beginTransaction().replace(R.id.leftSlideLayout, mineFragment)
            .commitAllowingStateLoss()
        // Locked closed, so swiping cannot open the drawer. openMineFragment opens it in code, and
        // closeDrawer still works.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        Api.instance().uploadDeviceInfo(this)
        // Runs on every onCreate, including recreation after a rotation.
        showInterstitialAd()
        showAdExplanation()
    }

    override fun onBackPressed() {
        // Back is handled in this order: close the drawer, respect canFinish, then possibly show a
        // recommendation dialog instead of leaving.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            return
        }
        if (!canFinish) {
            return
        }
        val list = AppConfigHelper.appConfig?.universal?.recommendApps
        if (list.isNullOrEmpty() || !MyApp.getInstance().canShowAd() || !PrivacyMgr.isPersonalAdsEnabled()) {
            super.onBackPressed()
        } else {
            // A highly recommended entry that has a detail is preferred. Otherwise the whole list
            // is shown. In the highlighted dialog, both choices finish the activity.
            val highRecommended = list.firstOrNull { it.highlyRecommended == true && it.detail != null }
            if (highRecommended == null) {
                XieSppRecommendAppDialog(this, list).show()
            } else {
                HighRecommendAppDialog(this, highRecommended, object : HighRecommendAppDialog.Callback {
                    override fun onViewDetail(): Boolean {
                        // Assumes the chosen entry has a non-null pkgName.
                        MarketUtil.navigateToAppMarket(this@MainActivity, highRecommended.pkgName!!, highRecommended.detailUrl, highRecommended.defaultDetailUrl)
                        finish()
                        return true
                    }

                    override fun onIgnore(): Boolean {
                        finish()
                        return true
                    }
                }).show()
            }
        }
    }

    fun openMineFragment() {
        // Refreshes the side fragment before it becomes visible.
        mineFragment.updateState()
        binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    fun forceCheckUpgrade() {
        updateDialog?.let { Utils.checkAppUpdateAndPrompt(it, true) }
    }

    override fun onDestroy() {
        super.onDestroy()
        fullVideoAd?.destroy()
        interstitialAd?.destroy()
        EventBus.getDefault().unregister(this)
        // Clears the internal cache on every destroy, including recreation.
        DataCleaner.cleanInternalCache(this)
        BTManager.getInstance().destroy()
        // Only when the activity finishes (not when it is recreated, as on a rotation), ends the
        // whole process after the activity's own teardown, so anything still running on other
        // threads or in other activities of this process dies with it.
        if (isFinishing) {
            exitProcess(0)
        }
    }
}
