package cn.wandersnail.commons.util;

import android.content.res.Resources;

/**
 * Stand-in for the maker's commons library (cn.wandersnail.commons), written from its callers: screen
 * sizes and dp.
 */
public class UiUtils {
    public static float dp2pxF(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dp2px(float dp) {
        return Math.round(dp2pxF(dp));
    }

    public static int getDisplayScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
