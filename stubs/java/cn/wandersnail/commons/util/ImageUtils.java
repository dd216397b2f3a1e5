// Stand-in for the maker's common library (cn.wandersnail.commons), written from its callers in this tree:
// drawable helpers.
package cn.wandersnail.commons.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

public class ImageUtils {
    /**
     * Gives the view a touch ripple of that colour.
     *
     * @param keepBackground the ripple is drawn over the view's present background
     * @param borderless     the ripple is not bounded by the view
     */
    public static void enableRipple(View view, int color, boolean keepBackground, boolean borderless) {
        view.setBackground(new RippleDrawable(ColorStateList.valueOf(color), keepBackground ? view.getBackground() : null,
                borderless ? null : new ColorDrawable(Color.WHITE)));
    }
}
