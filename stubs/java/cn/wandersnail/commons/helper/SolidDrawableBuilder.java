// Stand-in for the maker's common library (cn.wandersnail.commons), written from its callers in this tree:
// builds a solid, optionally rounded, background.
package cn.wandersnail.commons.helper;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.util.Arrays;

public class SolidDrawableBuilder {
    private int normalColor;
    private final float[] radii = new float[8];

    public SolidDrawableBuilder setNormalColor(int color) {
        normalColor = color;
        return this;
    }

    /** Rounds all four corners with the radii rx (horizontal) and ry (vertical), in px. */
    public SolidDrawableBuilder round(float rx, float ry) {
        for (int i = 0; i < radii.length; i += 2) {
            radii[i] = rx;
            radii[i + 1] = ry;
        }
        return this;
    }

    public Drawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(normalColor);
        drawable.setCornerRadii(Arrays.copyOf(radii, radii.length));
        return drawable;
    }
}
