/*
 * Loads and shows one Kuaishou interstitial-type ad for the shared InstlAd flow, preferring a
 * full-screen video slot and falling back to a plain interstitial slot. doShow picks the slot from
 * the account, parses its ID as a Long, starts the inherited load timeout, and then asks the SDK
 * load manager for the matching ad type. When an ad arrives, the listener attaches interaction
 * callbacks, cancels the timeout, reports onLoad and shows the first ad at once on the activity if
 * it is still held. A bad ID, an SDK error, an empty result or a disabled ad ends in onLoadFail.
 * Display-time saving, adStateListener, fullScreen and the weak activity reference all come from
 * the base class and are shared with it.
 */
package cn.wandersnail.ad.kuaishou

import android.app.Activity

import cn.wandersnail.ad.core.AdAccount
import cn.wandersnail.ad.core.AdLogger
import cn.wandersnail.ad.core.InstlAd

import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFullScreenVideoAd
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig

/**
 * Every argument goes to InstlAd unchanged; this class keeps no fields of its own.
 */
class KSInstlAd(account: AdAccount, activity: Activity, logger: AdLogger) : InstlAd(account, activity, logger) {

    /**
     * Only drops the weak activity reference, so a load callback that arrives later finds no
     * activity and does not show the ad.
     */
    override fun destroy() {
        weakActivity.clear()
    }

    override fun doShow(vertical: Boolean) {
        // Returns without calling onLoadFail, so no state callback fires when the activity is
        // already gone.
        if (weakActivity.get() == null) return
        // 1: full-screen video code, 0: interstitial code used as fallback
        val adCode = account.getInstlCode(1)
        val insertCode = account.getInstlCode(0)
        var posId = adCode?.codeId
        val backupPosId = insertCode?.codeId
        // Example: fullScreen true and slot 1 enabled with ID "123" keeps the video path. If slot
        // 1 is disabled but slot 0 is enabled with "456", posId becomes "456" and fullScreen turns
        // false. If fullScreen was already false, slot 0 is required even when slot 1 is valid. If
        // neither slot is usable, the load fails.
        if (!fullScreen || posId.isNullOrEmpty() || adCode?.enabled != true) {
            if (!backupPosId.isNullOrEmpty() && insertCode?.enabled == true) {
                posId = backupPosId
                // This flag stays changed on the instance, so later doShow calls on the same
                // object also take the interstitial path.
                fullScreen = false
            } else {
                logger.e("KuaiShouInstlAd 没有合适的广告位ID")
                onLoadFail()
                return
            }
        }
        logger.d("KuaiShouInstlAd 加载广告位：$posId")
        // A non-numeric ID such as "abc" makes toLong throw, which ends in onLoadFail before any
        // timeout has started.
        val id = try {
            posId.toLong()
        } catch (e: Exception) {
            logger.e("KuaiShouInstlAd 广告位ID错误")
            onLoadFail()
            return
        }
        // The timeout starts only after the ID is valid; each success path cancels it before
        // reporting onLoad.
        startLoadTimeoutRunnable()
        if (fullScreen) {
            // 1: portrait, 2: landscape
            val orientation = if (vertical) {
                1
            } else {
                2
            }
            // Only the full-screen scene carries an orientation; the interstitial scene is built
            // from the ID alone.
            val scene = KsScene.Builder(id).screenOrientation(orientation).build()
            requestFullScreenVideo(scene, vertical)
        } else {
            val scene = KsScene.Builder(id).build()
            requestInterstitialAd(scene)
        }
    }

    override fun onActivityResume() {
    }

    override fun onActivityStop() {
    }

    private fun requestInterstitialAd(scene: KsScene) {
        // If getLoadManager returns null, the safe call makes no request, so no listener method
        // runs and nothing here calls onLoadFail.
        KsAdSDK.getLoadManager()?.loadInterstitialAd(scene, object : KsLoadManager.InterstitialAdListener {
            override fun onRequestResult(adNumber: Int) {
                logger.d("KuaiShouInstlAd onRequestResult：$adNumber")
            }

            // onLoadFail always runs first; error code 40003 alone also records a display time
            // with false.
            override fun onError(code: Int, msg: String?) {
                logger.e("KuaiShouInstlAd onError: $code, $msg")
                onLoadFail()
                if (code == 40003) {
                    saveDisplayTime(false)
                }
            }

            override fun onInterstitialAdLoad(ads: List<KsInterstitialAd>?) {
                logger.d("KuaiShouInstlAd onInterstitialAdLoad size: ${ads?.size}")
                // Only the first returned ad is used; any further ads in the list are ignored.
                if (!ads.isNullOrEmpty()) {
                    val ad = ads[0]
                    val activity = weakActivity.get()
                    // With the activity gone, nothing is reported, neither onLoad nor onLoadFail,
                    // and the load timeout is not cancelled.
                    if (activity != null) {
                        // Interstitial video plays muted, while the full-screen path below enables
                        // sound.
                        val config = KsVideoPlayConfig.Builder().videoSoundEnable(false).build()
                        ad.setAdInteractionListener(object : KsInterstitialAd.AdInteractionListener {
                            override fun onAdClicked() {
                                //点击
                                logger.d("KuaiShouInstlAd onAdClicked")
                                weakActivity.clear()
                                adStateListener?.onClicked()
                            }

                            override fun onAdShow() {
                                //曝光
                                logger.d("KuaiShouInstlAd onAdShow，ECPM = ${ad.ecpm}")
                                // Exposure is the point at which a successful display time is
                                // saved and onShow is reported.
                                saveDisplayTime(true)
                                adStateListener?.onShow()
                            }

                            override fun onAdClosed() {
                                //关闭
                                logger.d("KuaiShouInstlAd onAdClosed")
                                adStateListener?.onDismiss()
                            }

                            override fun onPageDismiss() {
                                //Page Dismiss（关闭落地页）
                                logger.d("KuaiShouInstlAd onPageDismiss")
                            }

                            override fun onVideoPlayError(code: Int, extra: Int) {
                                //资源错误
                                logger.e("KuaiShouInstlAd onVideoPlayError：$code，$extra")
                            }

                            override fun onVideoPlayStart() {
                                //视频开始播放（仅针对视频）
                                logger.d("KuaiShouInstlAd onVideoPlayStart")
                            }

                            override fun onVideoPlayEnd() {
                                //视频播放结束（仅针对视频）
                                logger.d("KuaiShouInstlAd onVideoPlayEnd")
                            }

                            override fun onSkippedAd() {
                                //点击跳过广告
                                logger.d("KuaiShouInstlAd onSkippedAd")
                            }
                        })
                        // Order matters: the interaction listener is attached before showing so
                        // that onAdShow and later events are caught, and onLoad is reported before
                        // the show call.
                        cancelLoadTimeoutRunnable()
                        adStateListener?.onLoad()
                        ad.showInterstitialAd(activity, config)
                    }
                } else {
                    logger.e("KuaiShouInstlAd 没有广告数据")
                    onLoadFail()
                }
            }
        })
    }

    private fun requestFullScreenVideo(scene: KsScene, vertical: Boolean) {
        KsAdSDK.getLoadManager()?.loadFullScreenVideoAd(scene, object : KsLoadManager.FullScreenVideoAdListener {
            override fun onError(code: Int, msg: String?) {
                logger.e("KuaiShouInstlAd onError: $code, $msg")
                onLoadFail()
                if (code == 40003) {
                    saveDisplayTime(false)
                }
            }

            override fun onFullScreenVideoAdLoad(ads: List<KsFullScreenVideoAd>?) {
                logger.d("KuaiShouInstlAd onFullScreenVideoAdLoad size: ${ads?.size}")
                if (!ads.isNullOrEmpty()) {
                    val ad = ads[0]
                    val activity = weakActivity.get()
                    if (activity != null) {
                        // showLandscape is the inverse of vertical, matching the orientation
                        // already set on the scene (1 portrait, 2 landscape).
                        val config = KsVideoPlayConfig.Builder().showLandscape(!vertical).videoSoundEnable(true).build()
                        // An ad that arrives but reports itself unusable is treated as a load
                        // failure, with the timeout cancelled only through onLoadFail's own
                        // handling.
                        if (ad.isAdEnable) {
                            ad.setFullScreenVideoAdInteractionListener(object : KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                                override fun onAdClicked() {
                                    //点击
                                    logger.d("KuaiShouInstlAd onAdClicked")
                                    weakActivity.clear()
                                    adStateListener?.onClicked()
                                }

                                // On this path, dismissal is reported when the page closes, while
                                // the interstitial path reports it from onAdClosed.
                                override fun onPageDismiss() {
                                    //Page Dismiss
                                    logger.d("KuaiShouInstlAd onPageDismiss")
                                    adStateListener?.onDismiss()
                                }

                                override fun onVideoPlayError(code: Int, extra: Int) {
                                    //资源错误
                                    logger.e("KuaiShouInstlAd onVideoPlayError：$code，$extra")
                                }

                                override fun onVideoPlayStart() {
                                    //视频开始播放
                                    logger.d("KuaiShouInstlAd onVideoPlayStart，ECPM = ${ad.ecpm}")
                                    // Video start counts as exposure here, because this listener
                                    // has no separate show callback.
                                    saveDisplayTime(true)
                                    adStateListener?.onShow()
                                }

                                override fun onVideoPlayEnd() {
                                    //视频播放结束
                                    logger.d("KuaiShouInstlAd onVideoPlayEnd")
                                }

                                override fun onSkippedVideo() {
                                    //点击跳过
                                    logger.d("KuaiShouInstlAd onSkippedVideo")
                                }
                            })
                            cancelLoadTimeoutRunnable()
                            adStateListener?.onLoad()
                            ad.showFullScreenVideoAd(activity, config)
                        } else {
                            logger.d("KuaiShouInstlAd 广告不可用")
                            onLoadFail()
                        }
                    }
                } else {
                    logger.d("KuaiShouInstlAd 没有广告数据")
                    onLoadFail()
                }
            }

            // Only logs the count; loading and showing are handled in onFullScreenVideoAdLoad.
            override fun onFullScreenVideoResult(ads: MutableList<KsFullScreenVideoAd>?) {
                logger.d("KuaiShouInstlAd onFullScreenVideoResult：${ads?.size}")
            }
        })
    }
}
