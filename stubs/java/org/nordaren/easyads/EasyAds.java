// Plain stand-in for the EasyAds ad service (org.nordaren.easyads), written from its callers in this tree: it loads
// and shows nothing; isReady() once initialised with ad data, and a show call reports the ad as created, rendered, shown
// and closed at once (a reward ad as created and rewarded), on the caller's thread, so the callers' paths run.
package org.nordaren.easyads;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.ViewGroup;

import com.tencent.mmkv.MMKV;

import org.nordaren.easyads.base.IAd;
import org.nordaren.easyads.option.BannerAdOption;
import org.nordaren.easyads.option.FeedAdOption;
import org.nordaren.easyads.option.FullVideoAdOption;
import org.nordaren.easyads.option.InterstitialAdOption;
import org.nordaren.easyads.option.RewardAdOption;
import org.nordaren.easyads.option.SplashAdOption;

import java.util.HashMap;
import java.util.Map;

public class EasyAds {
    public static final Logger logger = new Logger();
    private static volatile Map<String, String> codeIds;

    public static class Logger {
        public void e(String msg) {
            Log.e("EasyAds", msg);
        }
    }

    /**
     * @param store   the app's MMKV store (the stand-in keeps nothing)
     * @param codeIds the ad code ids by kind ("splash", "feed", "interstitial_vertical", ...)
     */
    public static void init(Application application, MMKV store, EasyAdsConfig config, Map<String, String> codeIds) {
        if (config.canInit()) {
            EasyAds.codeIds = new HashMap<>(codeIds);
        }
    }

    public static boolean isReady() {
        return codeIds != null;
    }

    public static boolean isCodeIdExists(String kind) {
        Map<String, String> ids = codeIds;
        return ids != null && ids.containsKey(kind);
    }

    public static void showSplash(Activity activity, ViewGroup container, SplashAdOption option) {
        play(option.listener, false);
        option.onFinish(true);
    }

    public static void showBanner(Activity activity, ViewGroup container, BannerAdOption option) {
        play(option.listener, false);
    }

    public static void showFeed(Activity activity, ViewGroup container, FeedAdOption option) {
        play(option.listener, false);
    }

    /** With loadOnly the ad is only made ready; IAd.show() then reports it shown and closed. */
    public static void showFullVideo(Activity activity, FullVideoAdOption option) {
        play(option.listener, option.loadOnly);
    }

    public static void showInterstitial(Activity activity, InterstitialAdOption option) {
        play(option.listener, option.loadOnly);
    }

    public static void showReward(Activity activity, RewardAdOption option) {
        IAd ad = new Ad(null);
        if (option.listener != null) {
            option.listener.onCreate(ad);
            option.listener.onRewardArrived(ad);
        }
    }

    private static void play(SimpleAdListener listener, boolean loadOnly) {
        Ad ad = new Ad(listener);
        if (listener != null) {
            listener.onCreate(ad);
        }
        ad.ready = true;
        if (listener != null) {
            listener.onRenderSuccess(ad);
        }
        if (!loadOnly) {
            ad.show();
        }
    }

    private static class Ad implements IAd {
        private final SimpleAdListener listener;
        private volatile boolean ready;

        Ad(SimpleAdListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void show() {
            if (ready) {
                ready = false;
                if (listener != null) {
                    listener.onShow(this);
                    listener.onClose(this);
                }
            }
        }

        @Override
        public void destroy() {
            ready = false;
        }
    }
}
