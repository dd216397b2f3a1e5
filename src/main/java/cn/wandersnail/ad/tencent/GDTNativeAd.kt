/*
 * Wraps the ad SDK's native express ads for the NativeAd base class. load() checks slot 0 and the
 * retry limit, builds a NativeExpressAD with this object as its listener and starts the load
 * timeout. The SDK then answers through onADLoaded or onNoAD. Loaded views whose request id
 * AdUtil.isShown reports are dropped, and the rest are wrapped in AD and kept in list, which
 * show() searches and destroy() empties. Render, click and close events are passed on to listener
 * and adStateListener.
 */
package cn.wandersnail.ad.tencent

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import cn.wandersnail.ad.core.AdAccount
import cn.wandersnail.ad.core.AdLogger
import cn.wandersnail.ad.core.NativeAd

import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError

class GDTNativeAd(
    account: AdAccount,
    activity: Activity,
    width: Int,
    logger: AdLogger
) : NativeAd(account, activity, width, logger), NativeExpressAD.NativeExpressADListener {
    /**
     * Ads from the latest successful load; onADLoaded fills it, show looks ads up in it and
     * destroy releases and clears it.
     */
    private val list = ArrayList<AD>()

    override fun onADLoaded(list: List<NativeExpressADView?>?) {
        logger.d("TencentNativeAd onADLoaded, size: ${list?.size}")
        // A null or empty result counts as a failed load.
        if (list.isNullOrEmpty()) {
            onLoadFail()
            return
        }
        cancelLoadTimeoutRunnable()
        // Earlier ads are released first, so list holds only this batch.
        destroy()
        val resultList = ArrayList<AD>()
        list.forEach {
            if (it != null) {
                val requestId = it.extraInfo?.get("request_id")?.toString() ?: ""
                // Views already reported as shown are skipped; for example, if three views arrive
                // and one request id was shown before, two are kept.
                if (!AdUtil.isShown(this, requestId)) {
                    resultList.add(AD(it))
                }
            }
        }
        if (resultList.isNotEmpty()) {
            this.list.addAll(resultList)
            // The whole list goes to onLoad first, and then each new ad goes to onCached one at a
            // time.
            listener?.onLoad(this.list)
            adStateListener?.onLoad()
            resultList.forEach {
                listener?.onCached(it)
            }
        } else {
            logger.e("TencentNativeAd 没有请求到有效广告")
            onLoadFail()
        }
    }

    override fun onRenderSuccess(ad: NativeExpressADView?) {
        logger.d("TencentNativeAd onRenderSuccess")
        // Display time is recorded when rendering succeeds, because onADExposure records nothing.
        saveDisplayTime(true)
        ad?.apply {
            listener?.onShow(this)
        }
        adStateListener?.onShow()
    }

    override fun onADClicked(ad: NativeExpressADView?) {
        logger.d("TencentNativeAd onADClicked")
        ad?.apply {
            listener?.onClicked(this)
        }
        adStateListener?.onClicked()
    }

    override fun onADExposure(ad: NativeExpressADView?) {
        logger.d("TencentNativeAd onADExposure")
    }

    override fun onADClosed(ad: NativeExpressADView?) {
        logger.d("TencentNativeAd onADClosed")
        ad?.apply {
            listener?.onClosed(this)
        }
        adStateListener?.onDismiss()
    }

    override fun onADLeftApplication(ad: NativeExpressADView?) {
        logger.d("TencentNativeAd onADLeftApplication")
    }

    override fun onNoAD(error: AdError?) {
        logger.e("TencentNativeAd onNoAD: ${ErrorUtil.getDetailErrMsg(error)}")
        onLoadFail()
        // The error is recorded after the failure is reported, so ErrorUtil.isNoTryErrorLimited
        // can block later loads.
        ErrorUtil.onError(this, error)
    }

    override fun onRenderFail(ad: NativeExpressADView?) {
        logger.d("TencentNativeAd onRenderFail")
    }

    /**
     * Each view is removed from its parent before the SDK view is destroyed, so no container keeps
     * a destroyed view attached.
     */
    override fun destroy() {
        list.forEach {
            val parent = it.view.parent
            if (parent is ViewGroup) {
                parent.removeView(it.view)
            }
            it.adView.destroy()
        }
        list.clear()
    }

    override fun load(count: Int) {
        destroy()
        val activity = weakActivity.get() ?: return
        // Only the native slot at index 0 is used.
        val code = account.getNativeCode(0)
        val codeId = code?.codeId
        // A slot with a null or empty id, or one that is not enabled, fails at once and sends no
        // request.
        if (codeId.isNullOrEmpty() || code?.enabled != true) {
            onLoadFail()
            logger.e("TencentNativeAd 没有可用广告位")
        } else if (ErrorUtil.isNoTryErrorLimited(this)) {
            onLoadFail()
            logger.e("TencentNativeAd 不能重试错误还在时效中")
        } else {
            val ad = NativeExpressAD(activity, ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), codeId, this)
            ad.videoOption = VideoOption.Builder()
                .setAutoPlayPolicy(1)
                .setAutoPlayMuted(true)
                .build()
            // The timeout starts before the request and is cancelled in onADLoaded once ads
            // arrive.
            startLoadTimeoutRunnable()
            ad.loadAD(count)
        }
    }

    override fun onActivityResume() {
        //不需要处理
    }

    override fun onActivityStop() {
        //不需要处理
    }

    override fun show(container: ViewGroup, ad: Ad) {
        // Ads are matched against list, so an ad that destroy has released, or that came from
        // another instance, is ignored.
        val item = list.firstOrNull { it == ad }
        if (item == null) return
        logger.d("TencentNativeAd eCPMLevel = ${item.adView.eCPMLevel}，ECPM = ${item.adView.eCPM}")
        try {
            // A view that already has a parent is neither added nor rendered again; render() leads
            // to onRenderSuccess or onRenderFail, and any exception from addView or render is
            // ignored.
            if (item.adView.parent == null) {
                container.addView(item.adView)
                item.adView.render()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Exposes the SDK view as the Ad view, so callers attach and compare the same object.
     */
    private class AD(val adView: NativeExpressADView): Ad {
        override val view: View
            get() = adView
    }
}
