/*
 * Requests one Kuaishou reward video for the account's first reward slot and plays it at once in
 * the requested orientation. loadAndShow checks the slot, starts the load timeout and calls the
 * SDK; the load callback dismisses loadDialog, takes the first ad, attaches an interaction
 * listener and calls showRewardVideoAd. The listener sets reward when the SDK verifies the reward
 * and sets isShown when playback starts. On page dismissal it uses both flags and isFailed to
 * choose between onFinish and onAbort on the UI thread. An empty result, a null or disabled ad, a
 * playback error or an SDK error all lead to onLoadFail.
 */
package cn.wandersnail.ad.kuaishou

import android.app.Activity

import cn.wandersnail.ad.core.AdAccount
import cn.wandersnail.ad.core.AdLogger
import cn.wandersnail.ad.core.ILoadingDialog
import cn.wandersnail.ad.core.RewardVideoAd

import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig

class KSRewardVideoAd(
    account: AdAccount,
    activity: Activity,
    loadDialog: ILoadingDialog,
    logger: AdLogger
) : RewardVideoAd(account, activity, loadDialog, logger) {

    override fun destroy() {

    }

    override fun onActivityResume() {

    }

    override fun onActivityStop() {
    }

    override fun loadAndShow(vertical: Boolean) {
        weakActivity.get() ?: return
        // A missing code or codeId, a codeId that does not parse as a Long, or enabled not exactly
        // true all end in onLoadFail before any request is made.
        val codeId = try {
            val code = account.getRewardVideoCode(0)!!
            code.codeId!!.toLong().apply {
                if (code.enabled != true) throw Exception()
            }
        } catch (e: Exception) {
            logger.e("KuaiShouRewardVideoAd 广告位ID错误")
            onLoadFail()
            return
        }
        // screen orientation passed to the SDK: 1 when vertical, 2 otherwise
        val orientation = if (vertical) {
            1
        } else {
            2
        }
        startLoadTimeoutRunnable()
        logger.d("KuaiShouRewardVideoAd 开始请求广告，ID = $codeId")
        KsAdSDK.getLoadManager()?.loadRewardVideoAd(
            KsScene.Builder(codeId)
                .screenOrientation(orientation)
                .build(),
            object : KsLoadManager.RewardVideoAdListener {
                override fun onRewardVideoAdLoad(list: List<KsRewardVideoAd>?) {
                    // The dialog is dismissed on every SDK answer, success or error, before
                    // anything else runs.
                    loadDialog.dismiss()
                    logger.d("KuaiShouRewardVideoAd onRewardVideoAdLoad size: ${list?.size}")
                    if (list.isNullOrEmpty()) {
                        logger.e("KuaiShouRewardVideoAd 没有广告数据")
                        onLoadFail()
                    } else {
                        // If the activity was collected, the callback returns without reporting
                        // load or failure.
                        val activity = weakActivity.get() ?: return
                        // Only the first ad of the list is used; any further entries are ignored.
                        val ad = list[0]
                        if (ad == null) {
                            logger.e("KuaiShouRewardVideoAd 没有广告数据")
                            onLoadFail()
                            return
                        } else {
                            // showLandscape is the opposite of vertical, matching the orientation
                            // value 2 sent with the scene when vertical is false; sound is always
                            // on.
                            val config = KsVideoPlayConfig.Builder().apply {
                                showLandscape(!vertical)
                                videoSoundEnable(true)
                            }.build()
                            // A disabled ad skips the listener and show, logs, and falls through
                            // to the onLoadFail call after this block.
                            if (ad.isAdEnable) {
                                ad.setRewardAdInteractionListener(object : KsRewardVideoAd.RewardAdInteractionListener {
                                    override fun onVideoPlayStart() {
                                        logger.d("KuaiShouRewardVideoAd onVideoPlayStart，ECPM = ${ad.ecpm}")
                                        cancelLoadTimeoutRunnable()
                                        adStateListener?.onShow()
                                        // isShown marks that playback really started, so
                                        // onPageDismiss records a display time only for ads that
                                        // were seen.
                                        isShown = true
                                    }

                                    override fun onPageDismiss() {
                                        logger.d("KuaiShouRewardVideoAd onPageDismiss")
                                        if (isShown) {
                                            saveDisplayTime(true)
                                        }
                                        // Once isFailed is set, for example after a playback
                                        // error, the dismissal is neither reported nor followed by
                                        // onFinish or onAbort.
                                        if (isFailed) {
                                            return
                                        }
                                        adStateListener?.onDismiss()
                                        // The callbacks run on the UI thread of the still-live
                                        // activity; if the activity has been collected, neither
                                        // onFinish nor onAbort is called.
                                        weakActivity.get()?.runOnUiThread {
                                            // reward is true only if onRewardVerify fired before
                                            // the page closed, so closing early leads to onAbort.
                                            if (this@KSRewardVideoAd.reward) {
                                                callback?.onFinish(this@KSRewardVideoAd)
                                            } else {
                                                callback?.onAbort(this@KSRewardVideoAd)
                                            }
                                        }
                                    }

                                    override fun onAdClicked() {
                                        logger.d("KuaiShouRewardVideoAd onAdClicked")
                                        adStateListener?.onClicked()
                                    }

                                    override fun onRewardStepVerify(taskType: Int, currentTaskStatus: Int) {
                                        logger.d(
                                            "KuaiShouRewardVideoAd onRewardStepVerify: taskType = $taskType，" +
                                                    "currentTaskStatus = $currentTaskStatus"
                                        )
                                    }

                                    override fun onVideoPlayEnd() {
                                        logger.d("KuaiShouRewardVideoAd onVideoPlayEnd")
                                    }

                                    override fun onVideoSkipToEnd(time: Long) {
                                        logger.d("KuaiShouRewardVideoAd onVideoPlayEnd: $time")
                                    }

                                    override fun onVideoPlayError(code: Int, extra: Int) {
                                        logger.e("KuaiShouRewardVideoAd onVideoPlayError：$code，$extra")
                                        // A playback error is reported through onLoadFail even
                                        // after the video has started.
                                        onLoadFail()
                                    }

                                    override fun onRewardVerify() {
                                        this@KSRewardVideoAd.reward = true
                                        logger.d("KuaiShouRewardVideoAd onRewardVerify")
                                    }

                                    override fun onExtraRewardVerify(extra: Int) {
                                        logger.d("KuaiShouRewardVideoAd onExtraRewardVerify: $extra")
                                    }
                                })
                                // The timeout stops once the ad is handed over for showing, and
                                // adStateListener receives onLoad before the show call.
                                cancelLoadTimeoutRunnable()
                                adStateListener?.onLoad()
                                ad.showRewardVideoAd(activity, config)
                                // Returning here skips the onLoadFail call below, which is reached
                                // only for a disabled ad.
                                return
                            } else {
                                logger.e("KuaiShouRewardVideoAd 广告不可用")
                            }
                        }
                        onLoadFail()
                    }
                }

                override fun onRewardVideoResult(results: MutableList<KsRewardVideoAd>?) {
                    logger.d("KuaiShouRewardVideoAd onRequestResult：${results?.size}")
                }

                override fun onError(code: Int, msg: String?) {
                    loadDialog.dismiss()
                    logger.e("KuaiShouRewardVideoAd onError: $code, $msg")
                    onLoadFail()
                    // As in the native loader, only code 40003 also records a display time,
                    // passing false.
                    if (code == 40003) {
                        saveDisplayTime(false)
                    }
                }
            }
        )
    }
}
