/*
 * Loads a batch of Kuaishou feed ads for the account's first native slot, wraps each returned feed
 * view as an Ad and hands the batch to the listener. load empties adList, checks the slot, starts
 * the load timeout and then calls the SDK, whose callback fills adList and forwards click, show
 * and dislike events to both listeners. show puts one of those views into a container, and destroy
 * detaches every view and empties the list, so a new load or a destroy drops earlier entries.
 */
package cn.wandersnail.ad.kuaishou

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import cn.wandersnail.ad.core.AdAccount
import cn.wandersnail.ad.core.AdLogger
import cn.wandersnail.ad.core.AdStateListener
import cn.wandersnail.ad.core.NativeAd

import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFeedAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene

class KSNativeAd(
    account: AdAccount,
    activity: Activity,
    width: Int,
    logger: AdLogger
) : NativeAd(account, activity, width, logger) {
    /**
     * Holds the wrapped views from the latest successful load; it is emptied at the start of every
     * load and in destroy.
     */
    private val adList = arrayListOf<AD>()

    override fun destroy() {
        // Detaching each view lets it be added to a container again later, since show only adds
        // views that have no parent.
        adList.forEach { ad ->
            if (ad.view.parent is ViewGroup) {
                (ad.view.parent as ViewGroup).removeView(ad.view)
            }
        }
        adList.clear()
    }

    override fun load(count: Int) {
        // Clearing first means a failed or empty load leaves no entries from the previous call.
        adList.clear()
        weakActivity.get() ?: return
        // A missing code, a missing or non-numeric codeId, or an enabled flag that is not exactly
        // true throws and is caught below. For example, codeId "123" with enabled null still
        // fails, and no request is made.
        val codeId = try {
            val code = account.getNativeCode(0)!!
            code.codeId!!.toLong().apply {
                if (code.enabled != true) throw Exception()
            }
        } catch (e: Exception) {
            logger.e("KuaiShouNativeAd 广告位ID错误")
            onLoadFail()
            return
        }
        startLoadTimeoutRunnable()
        KsAdSDK.getLoadManager()?.loadConfigFeedAd(
            KsScene.Builder(codeId).adNum(count).build(),
            object : KsLoadManager.FeedAdListener {
                override fun onFeedAdLoad(list: MutableList<KsFeedAd>?) {
                    logger.d("KuaiShouNativeAd onFeedAdLoad size: ${list?.size}")
                    // The timeout started before the request stops as soon as the SDK answers with
                    // a list.
                    cancelLoadTimeoutRunnable()
                    if (list.isNullOrEmpty()) {
                        logger.e("KuaiShouNativeAd 没有广告数据")
                        onLoadFail()
                    } else {
                        // Building feed views needs a live activity; if it is gone, the callback
                        // returns without reporting load or failure.
                        val activity = weakActivity.get() ?: return
                        list.forEach {
                            if (it != null) {
                                val feedView = it.getFeedView(activity)
                                // The listener captures feedView, so each event reports the exact
                                // view involved; a null feedView still reaches adStateListener.
                                it.setAdInteractionListener(object :
                                    KsFeedAd.AdInteractionListener {
                                    override fun onAdClicked() {
                                        logger.d("KuaiShouNativeAd onAdClicked，ad = $feedView")
                                        feedView?.let { ad ->
                                            listener?.onClicked(ad)
                                        }
                                        adStateListener?.onClicked()
                                    }

                                    override fun onAdShow() {
                                        logger.d("KuaiShouNativeAd onAdShow，ad = $feedView")
                                        saveDisplayTime(true)
                                        feedView?.let { ad ->
                                            listener?.onShow(ad)
                                        }
                                        adStateListener?.onShow()
                                    }

                                    override fun onDislikeClicked() {
                                        logger.d("KuaiShouNativeAd onADClosed，ad = $feedView")
                                        feedView?.let { ad ->
                                            listener?.onClosed(ad)
                                        }
                                        adStateListener?.onDismiss()
                                    }

                                    override fun onDownloadTipsDialogShow() {
                                        logger.d("KuaiShouNativeAd onDownloadTipsDialogShow")
                                    }

                                    override fun onDownloadTipsDialogDismiss() {
                                        logger.d("KuaiShouNativeAd onDownloadTipsDialogDismiss")
                                    }
                                })

                                // Only non-null views are kept, so onLoad can receive an empty
                                // list if no entry produced a view.
                                if (feedView != null) {
                                    adList.add(AD(feedView))
                                }
                            }
                        }
                        listener?.onLoad(adList)
                        adStateListener?.onLoad()
                        // onCached is sent for each ad only after onLoad, so listeners see the
                        // whole batch first.
                        adList.forEach {
                            listener?.onCached(it)
                        }
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    logger.e("KuaiShouNativeAd onError: $code, $msg")
                    onLoadFail()
                    // Only error code 40003 also records a display time, passing false.
                    if (code == 40003) {
                        saveDisplayTime(false)
                    }
                }
            }
        )
    }

    override fun onActivityResume() {

    }

    override fun onActivityStop() {
    }

    override fun show(container: ViewGroup, ad: Ad) {
        // Ads with no view, or whose view is already attached, are skipped and the container stays
        // unchanged.
        if (ad.view != null && ad.view?.parent == null) {
            container.removeAllViews()
            container.addView(ad.view)
        }
    }

    private class AD(private val adView: View) : Ad {
        override fun getView(): View {
            return adView
        }
    }
}
