/*
 * Loads and plays a rewarded video through the ad SDK. loadAndShow checks slot 0 and the retry
 * limit, then creates a RewardVideoAD with this as its listener, loads it, shows the loading
 * dialog and starts the timeout. onADLoad turns away a request id that was already shown and
 * otherwise plays the video at once. onReward or onVideoComplete sets reward, and onADClose then
 * reports finish or abort on the UI thread. rewardAd holds the current SDK object between
 * loadAndShow and its callbacks.
 */
package cn.wandersnail.ad.tencent

import android.app.Activity

import cn.wandersnail.ad.core.AdAccount
import cn.wandersnail.ad.core.AdLogger
import cn.wandersnail.ad.core.ILoadingDialog
import cn.wandersnail.ad.core.RewardVideoAd

import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError

class GDTRewardVideoAd(
    account: AdAccount,
    activity: Activity,
    loadDialog: ILoadingDialog,
    logger: AdLogger
) : RewardVideoAd(account, activity, loadDialog, logger), RewardVideoADListener {
    private var rewardAd: RewardVideoAD? = null

    override fun onADLoad() {
        logger.d("TencentRewardVideoAd onADLoad：eCPMLevel = ${rewardAd?.eCPMLevel}，ECPM = ${rewardAd?.eCPM}")
        loadDialog.dismiss()
        // Nothing is shown if the activity has already been collected.
        if (weakActivity.get() != null) {
            rewardAd?.apply {
                val requestId = this.extraInfo?.get("request_id")?.toString() ?: ""
                if (AdUtil.isShown(this@GDTRewardVideoAd, requestId)) {
                    logger.e("TencentRewardVideoAd 广告request_id重复")
                    onLoadFail()
                } else {
                    // The load timeout is cancelled only after playback has been started.
                    showAD()
                    cancelLoadTimeoutRunnable()
                    adStateListener?.onLoad()
                }
            }
        }
    }

    override fun onVideoCached() {
        logger.d("TencentRewardVideoAd onVideoCached")
        loadDialog.dismiss()
    }

    override fun onADShow() {
        logger.d("TencentRewardVideoAd onADShow")
        loadDialog.dismiss()
        cancelLoadTimeoutRunnable()
        adStateListener?.onShow()
        // This flag lets onADClose know the ad was really displayed.
        isShown = true
    }

    override fun onADExpose() {
        logger.d("TencentRewardVideoAd onADExpose")
    }

    override fun onReward(map: MutableMap<String, Any?>?) {
        logger.d("TencentRewardVideoAd onReward")
        // Either this callback or onVideoComplete is enough to mark the reward as earned.
        reward = true
    }

    override fun onADClick() {
        logger.d("TencentRewardVideoAd onADClick")
        adStateListener?.onClicked()
    }

    override fun onVideoComplete() {
        logger.d("TencentRewardVideoAd onVideoComplete")
        reward = true
    }

    override fun onADClose() {
        logger.d("TencentRewardVideoAd onADClose")
        loadDialog.dismiss()
        // Display time is saved only if onADShow ran before the close.
        if (isShown) {
            saveDisplayTime(true)
        }
        // Once the base class has flagged a failure, neither the dismiss event nor the finish or
        // abort callback is sent.
        if (isFailed) {
            return
        }
        adStateListener?.onDismiss()
        weakActivity.get()?.apply {
            // The result goes out on the UI thread: with reward true the callback gets onFinish,
            // and with reward false, as after an early close, it gets onAbort.
            runOnUiThread {
                if (reward) {
                    callback?.onFinish(this@GDTRewardVideoAd)
                } else {
                    callback?.onAbort(this@GDTRewardVideoAd)
                }
            }
        }
    }

    override fun onError(error: AdError?) {
        logger.e("TencentRewardVideoAd onError: ${ErrorUtil.getDetailErrMsg(error)}")
        // The error is recorded before the failure is reported, so the retry limit sees it.
        ErrorUtil.onError(this, error)
        onLoadFail()
    }

    override fun destroy() {
    }

    override fun onActivityResume() {
        // 不需要处理
    }

    override fun onActivityStop() {
        // 不需要处理
    }

    override fun loadAndShow(vertical: Boolean) {
        val activity = weakActivity.get() ?: return
        val code = account.getRewardVideoCode(0)
        val codeId = code?.codeId
        if (codeId.isNullOrEmpty() || code?.enabled != true) {
            onLoadFail()
            logger.e("TencentRewardVideoAd 没有可用广告位")
        } else if (ErrorUtil.isNoTryErrorLimited(this)) {
            onLoadFail()
            logger.e("TencentRewardVideoAd 不能重试错误还在时效中")
        } else {
            // If the constructor or loadAD throws, the dialog and the timeout are never started
            // and the load fails.
            try {
                rewardAd = RewardVideoAD(activity, codeId, this, true)
                rewardAd?.loadAD()
                loadDialog.show()
                startLoadTimeoutRunnable()
                logger.d("TencentRewardVideoAd 开始请求广告")
            } catch (e: Exception) {
                onLoadFail()
            }
        }
    }
}
