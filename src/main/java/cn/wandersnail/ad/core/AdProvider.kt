/*
 * Chooses among several ad platform providers and hands out banner, interstitial, native, reward
 * video and splash ads, with display-interval and daily-count limits. Construction picks one
 * account per platform, loads each platform's provider through ARouter and initializes it. A
 * background thread then waits for the providers to finish starting, sets `initialized` and posts
 * `onInitComplete` to the main thread. Each public `loadAndShow*` method fails fast on
 * `canAdShow`, copies the primary provider list and passes it to a `create*` task on the executor.
 * That task runs the synchronized `dispatchPlatformAd`, which removes rejected providers from the
 * copy, then waits for the chosen provider's init state, creates the ad and posts the result to
 * the main thread. The same copied list is also given to the handler object built for each
 * request, so both see the same shrinking set of providers.
 */
package cn.wandersnail.ad.core

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.view.ViewGroup
import android.webkit.WebView

import cn.wandersnail.ad.core.ex.IntervalShortException
import cn.wandersnail.ad.core.ex.MaxTimeException
import cn.wandersnail.ad.core.ex.NoAdException
import cn.wandersnail.ad.core.ex.NotSupportException
import cn.wandersnail.commons.util.Logger

import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mmkv.MMKV

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.Random
import java.util.concurrent.Executors

/**
 * The `mmkv` argument is stored in the companion field, so `getMMKV()` returns the instance from
 * the most recently constructed provider for the whole process.
 */
class AdProvider internal constructor(application: Application, mmkv: MMKV, private val controller: AdController, private val data: AdData, channel: String) {
    /**
     * Written by the init-wait thread, so it is volatile for readers on other threads. It becomes
     * true when waiting stops, including on timeout, so true does not mean every provider started
     * successfully.
     */
    @Volatile
    var initialized = false
        private set
    /**
     * Holds providers for accounts whose `secondary` is not true, and only those whose
     * `initialize` returned without throwing. The public entry points always copy this list and
     * never hand it out directly.
     */
    private val ads = mutableListOf<PlatformAdProvider>()
    /**
     * In the code shown here, this list is read only by the init-wait loop.
     */
    private val secondaryAds = mutableListOf<PlatformAdProvider>()
    /**
     * Supplies intervals when `data.config` is null or its `getInterval` returns null.
     */
    private val defaultShowInterval = DefaultShowInterval()
    val logger = AdLogger()
    /**
     * The init wait and every `create*` task run on this pool, so their polling and sleeping never
     * block the caller's thread.
     */
    private val executor = Executors.newCachedThreadPool()
    /**
     * Every result callback and `onInitComplete` is posted through this handler, so they run on
     * the main thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    companion object {
        // The longest time, in milliseconds, that the banner, interstitial, native and reward
        // `create*` tasks wait for a provider to leave its "initializing" state. The splash task
        // uses 1700 instead.
        private const val CREATE_AD_TIMEOUT_MILLIS = 1200
        // This field is shared by all instances. Each constructor overwrites it.
        private var mmkv: MMKV? = null

        // Before any `AdProvider` has been constructed, this falls back to MMKV's default instance
        // in multi-process mode.
        fun getMMKV(): MMKV {
            return mmkv ?: MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null)
        }
    }

    init {
        // The logger is enabled before anything else runs, so the init-time messages below are
        // written.
        logger.enabled = controller.isLogEnabled()
        AdProvider.mmkv = mmkv
        val processName = getCurrentProcessName(application)
        // From Android P on, WebView refuses to share one data directory between processes.
        // Non-main processes therefore get a directory suffix named after the process, and the
        // suffix must be set before that process first uses WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && processName != null && application.packageName != processName) {
            WebView.setDataDirectorySuffix(processName)
        }
        // Providers are set up only in the main process, unless the controller allows
        // multi-process. An unknown (null) process name counts as not the main process.
        if (controller.supportMultiProcess() || processName == application.packageName) {
            initPlatAdProvider(application, channel)
            logger.d("预初始化结束。主账号数：${ads.size}，次账号数：${secondaryAds.size}")
        }
    }

    /**
     * 获取当前进程名称
     * @param context 上下文
     * @return 当前进程名称
     */
    private fun getCurrentProcessName(context: Context): String? {
        // Scans the running processes for the current pid. It returns null when the service is not
        // an `ActivityManager`, when the process list is null, or when no entry matches.
        val am = context.getSystemService(Context.ACTIVITY_SERVICE)
        if (am is ActivityManager) {
            val processes = am.runningAppProcesses
            if (processes != null) {
                for (process in processes) {
                    if (process.pid == Process.myPid()) {
                        return process.processName
                    }
                }
            }
        }
        return null
    }

    /**
     * Builds at most one provider per `AdPlatform` value. A platform with no usable account is
     * skipped. So is a platform whose ARouter route does not resolve to a `PlatformAdProvider`.
     */
    private fun initPlatAdProvider(application: Application, channel: String) {
        Logger.d("AdDebug", "AdProvider开始初始化")
        for (platform in AdPlatform.values()) {
            val adAccount = getAccount(platform.value)
            if (adAccount != null) {
                val instance = ARouter.getInstance().build(platform.routePath).navigation(application)
                val provider = if (instance is PlatformAdProvider) instance else null
                if (provider == null) {
                    logger.e(platform.pName + "未接入")
                } else {
                    try {
                        // The provider is added to a list only after `initialize` returns. A
                        // throwing platform is logged and left out, so dispatch can never pick it.
                        provider.initialize(application, controller, data.config, adAccount, channel, logger)
                        (if (adAccount.secondary == true) secondaryAds else ads).add(provider)
                    } catch (e: Throwable) {
                        logger.e(platform.pName + "初始化失败", e)
                    }
                }
            }
        }
        // This loop spins without sleeping. It stops once no provider in either list reports
        // `initState` -1 (still initializing), or once `controller.initTimeoutMillis()` has
        // elapsed, whichever comes first.
        executor.execute {
            val startTime = System.currentTimeMillis()
            while (System.currentTimeMillis() - startTime < controller.initTimeoutMillis()) {
                var finished = true
                for (i in ads) {
                    if (i.initState == -1) { //仍在初始化中
                        finished = false
                        break
                    }
                }
                if (finished) {
                    for (i in secondaryAds) {
                        if (i.initState == -1) { //仍在初始化中
                            finished = false
                            break
                        }
                    }
                }
                if (finished) {
                    break
                }
            }
            // Set after the loop however it ended, so a timeout also marks initialization as done.
            initialized = true
            handler.post { controller.onInitComplete() }
            Logger.d("AdDebug", "AdProvider初始化完成")
        }
    }

    /**
     * 判断是否能够展示
     * @param type 广告位类型
     * @param force 是否强制展示[是否绕过检查]
     */
    fun canShow(type: String, force: Boolean = false): Boolean {
        // Runs a full dispatch on a throwaway copy of the list, so removals made while checking do
        // not affect real requests. Any exception counts as "cannot show". Dispatch only reads
        // `ShowHistory`, so this check records nothing.
        return try {
            dispatchPlatformAd(ads.toMutableList(), type, force)
            true
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * @throws NoAdException 没有广告平台
     * @throws NotSupportException 不支持显示
     * @throws MaxTimeException 已达当日最大展示次数
     * @throws IntervalShortException 距离上次展示小于间隔限制
     */
    @Synchronized
    @Throws(IntervalShortException::class, MaxTimeException::class, NoAdException::class, NotSupportException::class)
    private fun dispatchPlatformAd(ads: MutableList<PlatformAdProvider>, type: String, force: Boolean, idle: AdPlatform? = null): PlatformAdProvider {
        // The method is synchronized, so concurrent `create*` tasks dispatch one at a time. The
        // global checks run first. A provider is then picked and checked. Each rejected provider
        // is removed from the caller's list and the method recurses. When the list is empty, or no
        // provider has a positive weight, `NoAdException` ends the recursion.
        if (!controller.canAdShow()) {
            logger.d("[$type]广告分配失败：不支持显示")
            throw NotSupportException()
        }
        val lastTime = ShowHistory.getDisplayTime(type) //上次显示时间
        val interval = data.config?.getInterval(null, type)
                ?: defaultShowInterval.getInterval(null, type) //展示间隔
        // Example: last shown at 10,000 ms, interval 30,000 ms, now 25,000 ms. The gap is 15,000,
        // which is less than 30,000, so this throws unless `force` is set.
        if (!force && (System.currentTimeMillis() - lastTime < interval)) {
            logger.d("[$type]广告分配失败：距离上次显示小于间隔限制")
            throw IntervalShortException()
        }
        val dailyTimes = ShowHistory.getDailyDisplayTimes(type) //今日显示次数
        val dailyMaxTimes = data.config?.getDailyMaxTimes(null, type) ?: -1 //最大显示次数
        // `in 0 until dailyTimes` means 0 ≤ max < today's count, and a max of -1 means no limit.
        // With max 3: a count of 3 passes (3 is not in 0..2), while a count of 4 throws.
        if (!force && dailyMaxTimes in 0 until dailyTimes) {
            logger.d("[$type]广告分配失败：已达日最大显示次数")
            throw MaxTimeException()
        }
        // The mode "waterfalls" takes the highest weight, choosing randomly among ties. Any other
        // value, including a missing config, uses a weighted random pick.
        val provider = when (data.config?.dispatchMode) {
            "waterfalls" -> getMaxWeight(ads) //瀑布流模式
            else -> randomByWeight(ads) //随机模式
        }
        if (provider == null) {
            logger.d("[$type]广告分配失败：没有可用广告平台（不支持广告类型、没有广告位、未达显示要求）")
            throw NoAdException()
        }

        return when {
            !provider.isAdSupported(type) -> { //不支持该广告类型
                ads.remove(provider) //移除该平台
                dispatchPlatformAd(ads, type, force, idle)
            }
            // When more than one account is enabled across all platforms, providers on the `idle`
            // platform are skipped. With only one enabled account, `idle` is ignored so that an ad
            // can still be found.
            idle != null && getEnabledAccountCount() > 1 && idle.value == provider.account().platform -> {
                ads.remove(provider) //移除该平台
                dispatchPlatformAd(ads, type, force, idle)
            }
            else -> {
                //没有类型，没有广告位
                if (!provider.account().hasEnabledCode(type) || !provider.account().isCodeExists(type)) {
                    ads.remove(provider) //移除该平台
                    dispatchPlatformAd(ads, type, force, idle)
                } else {
                    val adPlatform = provider.account().platform!!
                    val platLastTime = ShowHistory.getDisplayTime(adPlatform, type) //上次显示时间
                    //间隔限制到
                    val platInterval = data.config?.getInterval(adPlatform, type)
                            ?: defaultShowInterval.getInterval(adPlatform, type) //广告平台的展示间隔
                    // Per-platform interval check, using the same arithmetic as the global one.
                    // This branch is reached only when `force` is false, so passing `false` to the
                    // recursive call matches the current value.
                    if (!force && (System.currentTimeMillis() - platLastTime < platInterval)) {
                        logger.d("[${provider.account().platform}，${provider.account().unionAppId}，$type]不符显示要求：距离上次显示小于间隔限制")
                        ads.remove(provider) //移除该平台
                        dispatchPlatformAd(ads, type, false, idle)
                    } else {
                        val platDailyTimes = ShowHistory.getDailyDisplayTimes(adPlatform, type) //今日显示次数
                        //最大展示次数到了
                        val platDailyMaxTimes = data.config?.getDailyMaxTimes(adPlatform, type) ?: -1 //最大显示次数
                        // Per-platform daily cap, using the same "0 ≤ max < count" rule. A max of
                        // -1 disables it.
                        if (!force && platDailyMaxTimes in 0 until platDailyTimes) {
                            logger.d("[${provider.account().platform}，${provider.account().unionAppId}，$type]不符显示要求：已达日最大显示次数")
                            ads.remove(provider) //移除该平台
                            dispatchPlatformAd(ads, type, false, idle)
                        } else {
                            // The summary string is built only when logging is on, so nothing is
                            // formatted otherwise.
                            if (logger.enabled) {
                                val sb = StringBuilder()
                                        .append("广告位类型：$type").append("，")
                                        .append("平台：${provider.account().platform}").append("，")
                                        .append("账号：${provider.account().unionAppId}").append("，")
                                        .append("权重：${provider.weightValue()}").append("，")
                                        .append("分配方式：${data.config?.dispatchMode}").append("，")
                                        .append("日最大展示：$platDailyMaxTimes").append("，")
                                        .append("今日展示：$platDailyTimes").append("，")
                                        .append("强制展示：$force").append("，")
                                        .append("展示周期：$platInterval").append("，")
                                        .append("上次展示：${SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(platLastTime)}")
                                        .append("\n")
                                logger.i(sb.toString())
                            }
                            // The chosen provider is returned without recording a display. This
                            // method only reads `ShowHistory`.
                            provider
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks the account used to initialize a platform. It first tries a splash-eligible weighted
     * pick on a copy of the candidates. If none passes, it falls back to a weighted pick among all
     * candidates. Any exception is logged, and the platform gets no provider.
     */
    private fun getAccount(platform: String): AdAccount? {
        return try {
            var adAccount: AdAccount? = null
            val accounts = getAvailableAccounts(platform)
            if (accounts.isNotEmpty()) {
                adAccount = getAccount(accounts.toMutableList())
                if (adAccount == null) { //按权重概率获取
                    adAccount = randomByWeight(accounts)
                }
            }
            adAccount
        } catch (e: Throwable) {
            logger.e("获取广告账号失败：${e.message ?: e.javaClass.name}")
            null
        }
    }

    /**
     * Counts enabled accounts across every platform, whether or not they have an id.
     */
    private fun getEnabledAccountCount(): Int {
        var count = 0
        val accounts = data.accounts
        accounts?.forEach {
            if (it.enabled == true) {
                count++
            }
        }
        return count
    }

    /**
     * 权重越高，概率越大，每个权重乘以10000参与计算
     */
    private fun <T : IWeight> randomByWeight(ads: List<T>): T? {
        // Candidates with a weight of 0 or less are excluded entirely. A single remaining
        // candidate is returned without drawing a random number.
        val candidates = ArrayList<T>()
        ads.forEach {
            if (it.weightValue() > 0) {
                candidates.add(it)
            }
        }
        return when {
            candidates.isEmpty() -> null
            candidates.size == 1 -> candidates[0]
            else -> {
                var totalWeight = 0
                candidates.forEach {
                    totalWeight += it.weightValue() * 10000
                }
                // Example: weights 1 and 3 give a total of 40000, and the dice falls in 0..39999.
                // The running sums are 10000 and 40000, so dice ≤ 10000 selects the first
                // candidate. Because the dice is always below the final sum, the loop always finds
                // a target.
                val dice = Random().nextInt(totalWeight)
                var current = 0
                var target: T? = null
                for (i in candidates) {
                    current += i.weightValue() * 10000
                    if (dice <= current) {
                        target = i
                        break
                    }
                }
                target
            }
        }
    }

    private fun <T : IWeight> getMaxWeight(ads: List<T>): T? {
        // Collects every entry tied at the maximum weight and chooses among them by weight. If
        // that maximum is 0 or less, `randomByWeight` returns null. An empty input also gives
        // null.
        val target = ads.maxWithOrNull(Comparator { o1, o2 -> o1.weightValue().compareTo(o2.weightValue()) })
        if (target == null) {
            return null
        }
        val list = mutableListOf<T>()
        for (i in ads) {
            if (i.weightValue() == target.weightValue()) {
                list.add(i)
            }
        }
        return randomByWeight(list)
    }

    /**
     * Keeps accounts that match the platform, have a non-null id, and have `enabled` exactly true.
     */
    private fun getAvailableAccounts(platform: String): List<AdAccount> {
        val list = mutableListOf<AdAccount>()
        for (account in (data.accounts ?: listOf())) {
            if (account.platform != platform || account.id == null || account.enabled != true) continue
            list.add(account)
        }
        return list
    }

    /**
     * 按权重随机选取账号，若该账号没有可用的开屏广告位、未到展示间隔或已达日最大展示次数，则移除后重新选取
     */
    private fun getAccount(accounts: MutableList<AdAccount>): AdAccount? {
        // With a single account, it is returned without any checks. If the weighted pick finds no
        // positive weight, this returns null and the caller falls back. Removals affect only the
        // copy that the caller passed in.
        return when {
            accounts.isEmpty() -> null
            accounts.size == 1 -> accounts[0]
            else -> {
                val result = randomByWeight(accounts) ?: return null
                var code: AdCode? = null
                for (i in result.codes ?: listOf()) {
                    if (i.enabled == true && i.type == "splash") {
                        code = i
                        break
                    }
                }
                val lastTime = ShowHistory.getDisplayTime(result.platform!!, "splash") //上次显示时间
                //间隔限制到
                val interval = (data.config ?: defaultShowInterval)
                        .getInterval(result.platform, "splash") //展示间隔
                //最大展示次数到了
                val dailyMaxTimes = if (data.config?.dailyMax.isNullOrEmpty()) -1
                else data.config!!.getDailyMaxTimes(result.platform, "splash") //最大显示次数
                val dailyTimes = ShowHistory.getDailyDisplayTimes(result.platform!!, "splash") //今日显示次数
                //可用，不存在限制
                if (!(System.currentTimeMillis() - lastTime < interval) && code != null && !(dailyMaxTimes in 0 until dailyTimes)) {
                    result
                } else {
                    accounts.remove(result)
                    getAccount(accounts)
                }
            }
        }
    }

    internal fun loadAndShowBannerAd(ads: MutableList<PlatformAdProvider>, startTime: Long, activity: Activity, container: ViewGroup, isForce: Boolean,
                                    loadTimeout: Int, onAdLoad: (AdBean<BannerAd>?) -> Unit, listener: AdStateListener?, idle: AdPlatform? = null) {
        // The same `ads` list is given to both the handler and the creation task, so providers
        // that dispatch removes are also gone for the handler.
        createBannerAd(ads, activity, container, isForce, BannerAdLoadHandler(loadTimeout, listener, this, onAdLoad, ads, startTime, activity, container, isForce, idle), idle)
    }

    private fun createBannerAd(ads: MutableList<PlatformAdProvider>, activity: Activity, container: ViewGroup, isForce: Boolean, callback: (AdBean<BannerAd>?) -> Unit, idle: AdPlatform? = null) {
        // The wait is measured from this task's start, not from `startTime`.
        executor.execute {
            val start = System.currentTimeMillis()
            var provider = try {
                dispatchPlatformAd(ads, "banner", isForce, idle)
            } catch (e: Exception) {
                // A dispatch failure empties the shared list before the null result is posted, so
                // the handler sees no providers left.
                ads.clear()
                handler.post {
                    callback(null)
                }
                return@execute
            }
            var ad: BannerAd? = null
            var loop = true
            // `initState` 0 (failed) removes the provider and dispatches again. 1 (ready) creates
            // the ad. Any other value sleeps 50 ms. If the 1200 ms bound passes first, `ad` stays
            // null.
            while (loop && System.currentTimeMillis() - start < CREATE_AD_TIMEOUT_MILLIS) {
                when (provider.initState) {
                    0 -> { //初始化失败，重新分配
                        ads.remove(provider)
                        provider = try {
                            dispatchPlatformAd(ads, "banner", isForce, idle)
                        } catch (e: Exception) {
                            ads.clear()
                            handler.post {
                                callback(null)
                            }
                            return@execute
                        }
                    }
                    1 -> { //初始化成功
                        ad = provider.createBannerAd(activity, container)
                        loop = false
                    }
                    else -> Thread.sleep(50)
                }
            }
            handler.post {
                // The provider is paired with its ad. The callback gets null when creation
                // returned null or the wait timed out.
                callback(ad?.let { AdBean(provider, it) })
            }
        }
    }

    internal fun loadAndShowInstlAd(ads: MutableList<PlatformAdProvider>, startTime: Long, activity: Activity, fullScreen: Boolean,
                                   vertical: Boolean, isForce: Boolean, loadTimeout: Int, onAdLoad: (AdBean<InstlAd>?) -> Unit,
                                   callback: AdStateListener?, idle: AdPlatform? = null) {
        // Same wiring as the banner path, using `InstlAdLoadHandler`.
        createInstlAd(ads, activity, isForce, InstlAdLoadHandler(loadTimeout, fullScreen, vertical, callback, this, onAdLoad, ads, startTime, activity, isForce, idle), idle)
    }

    private fun createInstlAd(ads: MutableList<PlatformAdProvider>, activity: Activity, isForce: Boolean, callback: (AdBean<InstlAd>?) -> Unit, idle: AdPlatform? = null) {
        // Same dispatch, wait and create flow as the banner task, for type "instl".
        executor.execute {
            val start = System.currentTimeMillis()
            var provider = try {
                dispatchPlatformAd(ads, "instl", isForce, idle)
            } catch (e: Exception) {
                ads.clear()
                handler.post {
                    callback(null)
                }
                return@execute
            }
            var ad: InstlAd? = null
            var loop = true
            while (loop && System.currentTimeMillis() - start < CREATE_AD_TIMEOUT_MILLIS) {
                when (provider.initState) {
                    0 -> { //初始化失败，重新分配
                        ads.remove(provider)
                        provider = try {
                            dispatchPlatformAd(ads, "instl", isForce, idle)
                        } catch (e: Exception) {
                            ads.clear()
                            handler.post {
                                callback(null)
                            }
                            return@execute
                        }
                    }
                    1 -> { //初始化成功
                        ad = provider.createInstlAd(activity)
                        loop = false
                    }
                    else -> Thread.sleep(50)
                }
            }
            handler.post {
                callback(ad?.let { AdBean(provider, it) })
            }
        }
    }

    internal fun loadAndShowNativeAd(ads: MutableList<PlatformAdProvider>, startTime: Long, activity: Activity, width: Int, isForce: Boolean,
                                    count: Int, loadTimeout: Int, onAdLoad: (AdBean<NativeAd>?) -> Unit,
                                    callback: NativeAd.Listener, idle: AdPlatform? = null) {
        // Same wiring as the banner path, with `count` passed only to `NativeAdLoadHandler`.
        createNativeAd(ads, activity, width, isForce, NativeAdLoadHandler(loadTimeout, count, callback, this, onAdLoad, ads, startTime, activity, width, isForce, idle), idle)
    }

    private fun createNativeAd(ads: MutableList<PlatformAdProvider>, activity: Activity, width: Int, isForce: Boolean,
                               callback: (AdBean<NativeAd>?) -> Unit, idle: AdPlatform? = null) {
        // Same dispatch, wait and create flow as the banner task, for type "feed", passing `width`
        // to the provider.
        executor.execute {
            val start = System.currentTimeMillis()
            var provider = try {
                dispatchPlatformAd(ads, "feed", isForce, idle)
            } catch (e: Exception) {
                ads.clear()
                handler.post {
                    callback(null)
                }
                return@execute
            }
            var ad: NativeAd? = null
            var loop = true
            while (loop && System.currentTimeMillis() - start < CREATE_AD_TIMEOUT_MILLIS) {
                when (provider.initState) {
                    0 -> { //初始化失败，重新分配
                        ads.remove(provider)
                        provider = try {
                            dispatchPlatformAd(ads, "feed", isForce, idle)
                        } catch (e: Exception) {
                            ads.clear()
                            handler.post {
                                callback(null)
                            }
                            return@execute
                        }
                    }
                    1 -> { //初始化成功
                        ad = provider.createNativeAd(activity, width)
                        loop = false
                    }
                    else -> Thread.sleep(50)
                }
            }
            handler.post {
                callback(ad?.let { AdBean(provider, it) })
            }
        }
    }

    internal fun loadAndShowRewardVideoAd(ads: MutableList<PlatformAdProvider>, startTime: Long, activity: Activity, loadDialog: ILoadingDialog,
                                         isVertical: Boolean, isForce: Boolean, loadTimeout: Int, callback: RewardVideoAd.Callback,
                                         idle: AdPlatform? = null) {
        createRewardVideoAd(ads, activity, loadDialog, isForce, RewardVideoAdLoadHandler(callback, loadTimeout, isVertical, ads, startTime, this, activity, loadDialog, isForce, idle), idle)
    }

    private fun createRewardVideoAd(ads: MutableList<PlatformAdProvider>, activity: Activity, loadDialog: ILoadingDialog, isForce: Boolean,
                                    createCallback: (AdBean<RewardVideoAd>?, Boolean) -> Unit, idle: AdPlatform? = null) {
        // Same flow as the banner task, for type "reward_video", but the callback also receives a
        // flag.
        executor.execute {
            val start = System.currentTimeMillis()
            var provider = try {
                dispatchPlatformAd(ads, "reward_video", isForce, idle)
            } catch (e: Exception) {
                ads.clear()
                handler.post {
                    // The flag is true only when dispatch failed on a daily cap
                    // (`MaxTimeException`). Every other failure, and every result posted at the
                    // end, passes false.
                    createCallback(null, e is MaxTimeException)
                }
                return@execute
            }
            var ad: RewardVideoAd? = null
            var loop = true
            while (loop && System.currentTimeMillis() - start < CREATE_AD_TIMEOUT_MILLIS) {
                when (provider.initState) {
                    0 -> { //初始化失败，重新分配
                        ads.remove(provider)
                        provider = try {
                            dispatchPlatformAd(ads, "reward_video", isForce, idle)
                        } catch (e: Exception) {
                            ads.clear()
                            handler.post {
                                createCallback(null, e is MaxTimeException)
                            }
                            return@execute
                        }
                    }
                    1 -> { //初始化成功
                        ad = provider.createRewardVideoAd(activity, loadDialog)
                        loop = false
                    }
                    else -> Thread.sleep(50)
                }
            }
            handler.post {
                createCallback(ad?.let { AdBean(provider, it) }, false)
            }
        }
    }

    internal fun loadAndShowSplashAd(ads: MutableList<PlatformAdProvider>, activity: Activity, container: ViewGroup,
                                    timeout: Int, useCustomSkipView: Boolean, isForce: Boolean, loadTimeout: Int,
                                    startTime: Long, onAdLoad: (AdBean<SplashAd>?) -> Unit,
                                    onFinish: (Boolean) -> Unit, idle: AdPlatform? = null) {
        // The public splash overload passes its `height` argument into this `timeout` parameter,
        // which then reaches `createSplashAd` and the provider.
        createSplashAd(ads, activity, container, timeout, isForce, SplashAdLoadTask(onFinish, useCustomSkipView, onAdLoad, container, ads, startTime, loadTimeout, this, activity, timeout, isForce, idle), idle)
    }

    private fun createSplashAd(ads: MutableList<PlatformAdProvider>, activity: Activity, container: ViewGroup, timeout: Int, isForce: Boolean,
                               callback: (AdBean<SplashAd>?) -> Unit, idle: AdPlatform? = null) {
        // Same dispatch, wait and create flow as the banner task, for type "splash".
        executor.execute {
            val start = System.currentTimeMillis()
            var provider = try {
                dispatchPlatformAd(ads, "splash", isForce, idle)
            } catch (e: Exception) {
                ads.clear()
                handler.post {
                    callback(null)
                }
                return@execute
            }
            var ad: SplashAd? = null
            var loop = true
            // Splash waits up to 1700 ms for provider init, rather than
            // `CREATE_AD_TIMEOUT_MILLIS`.
            while (loop && System.currentTimeMillis() - start < 1700) {
                when (provider.initState) {
                    0 -> { //初始化失败，重新分配
                        ads.remove(provider)
                        provider = try {
                            dispatchPlatformAd(ads, "splash", isForce, idle)
                        } catch (e: Exception) {
                            ads.clear()
                            handler.post {
                                callback(null)
                            }
                            return@execute
                        }
                    }
                    1 -> { //初始化成功
                        ad = provider.createSplashAd(activity, container, timeout)
                        loop = false
                    }
                    else -> Thread.sleep(50)
                }
            }
            handler.post {
                callback(ad?.let { AdBean(provider, it) })
            }
        }
    }

    fun loadAndShowBannerAd(activity: Activity, container: ViewGroup, force: Boolean, loadTimeout: Int, onAdLoad: (AdBean<BannerAd>?) -> Unit,
                            notPlatform: AdPlatform? = null, listener: AdStateListener? = null) {
        // `dispatchPlatformAd` repeats this check. Checking here reports the failure right away,
        // on the caller's thread, without starting a task.
        if (!controller.canAdShow()) {
            logger.d("横幅广告加载失败：不支持显示")
            listener?.onLoadFail()
            return
        }
        val startTime = System.currentTimeMillis()
        // Each request works on its own copy of `ads`, so removals made while dispatching never
        // shrink the shared primary list. `notPlatform` becomes the `idle` platform that dispatch
        // skips.
        loadAndShowBannerAd(ads.toMutableList(), startTime, activity, container, force, loadTimeout, onAdLoad, BannerAdLoadCallback(
                listener, this, startTime, loadTimeout, activity, container, force, onAdLoad, notPlatform), notPlatform)
    }

    fun loadAndShowInstlAd(activity: Activity, fullScreen: Boolean, vertical: Boolean, force: Boolean, loadTimeout: Int,
                           onAdLoad: (AdBean<InstlAd>?) -> Unit, notPlatform: AdPlatform? = null, callback: AdStateListener? = null) {
        // Same fail-fast check and per-request copy as the banner entry point, for interstitials.
        if (!controller.canAdShow()) {
            logger.d("插屏广告加载失败：不支持显示")
            callback?.onLoadFail()
            return
        }
        val startTime = System.currentTimeMillis()
        loadAndShowInstlAd(ads.toMutableList(), startTime, activity, fullScreen, vertical, force, loadTimeout, onAdLoad, InstlAdLoadCallback(
                callback, this, startTime, loadTimeout, activity, fullScreen, vertical, force, onAdLoad, notPlatform), notPlatform)
    }

    fun loadAndShowNativeAd(activity: Activity, width: Int, force: Boolean, count: Int, loadTimeout: Int,
                            onAdLoad: (AdBean<NativeAd>?) -> Unit, notPlatform: AdPlatform? = null, listener: NativeAd.Listener) {
        // Same as the banner entry point. Failure is reported through the non-null listener's
        // `onFail`.
        if (!controller.canAdShow()) {
            logger.d("信息流广告加载失败：不支持显示")
            listener.onFail()
            return
        }
        val startTime = System.currentTimeMillis()
        loadAndShowNativeAd(ads.toMutableList(), startTime, activity, width, force, count, loadTimeout,
                onAdLoad, NativeAdRetryListener(listener, this, startTime, loadTimeout, activity, width,
                force, count, onAdLoad, notPlatform), notPlatform)
    }

    fun loadAndShowRewardVideoAd(activity: Activity, loadDialog: ILoadingDialog, vertical: Boolean, force: Boolean,
                                 loadTimeout: Int, callback: RewardVideoAd.Callback?, notPlatform: AdPlatform? = null) {
        // Same as the banner entry point. A failure passes null to `onLoadFail`.
        if (!controller.canAdShow()) {
            logger.d("激励视频广告分配失败：不支持显示")
            callback?.onLoadFail(null)
            return
        }
        val startTime = System.currentTimeMillis()
        loadAndShowRewardVideoAd(ads.toMutableList(), startTime, activity, loadDialog, vertical, force, loadTimeout,
                RewardVideoAdCallbackWrapper(callback, this, startTime, loadTimeout, activity, loadDialog, vertical, force, notPlatform), notPlatform)
    }

    fun loadAndShowSplashAd(activity: Activity, container: ViewGroup, height: Int, useCustomSkipView: Boolean, force: Boolean,
                            loadTimeout: Int, onAdLoad: (AdBean<SplashAd>?) -> Unit, onFinish: () -> Unit, notPlatform: AdPlatform? = null) {
        // A splash that is not allowed is treated as finished, so the caller's `onFinish` runs
        // immediately.
        if (!controller.canAdShow()) {
            logger.d("开屏广告加载失败：不支持显示")
            onFinish()
            return
        }
        val startTime = System.currentTimeMillis()
        loadAndShowSplashAd(ads.toMutableList(), activity, container, height, useCustomSkipView, force, loadTimeout,
                startTime, onAdLoad, SplashAdLoadCallback(onFinish, this, startTime, loadTimeout, activity, container,
                height, useCustomSkipView, force, onAdLoad, notPlatform), notPlatform)
    }

    fun getLatestShowAdPlatform(): AdPlatform? {
        // Reads the stored platform value and maps it back to an `AdPlatform` by `value`. It
        // returns null when nothing is stored or no enum value matches.
        val value = getMMKV().decodeString("_router_ad_latest_show_platform") ?: return null
        for (platform in AdPlatform.values()) {
            if (platform.value == value) {
                return platform
            }
        }
        return null
    }
}
