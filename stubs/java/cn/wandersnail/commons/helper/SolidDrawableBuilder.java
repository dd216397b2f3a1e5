// Stand-in for the maker's common library (cn.wandersnail.commons), written from its callers in this tree:
// builds a solid, optionally rounded, background, in another colour while pressed.
package cn.wandersnail.commons.helper;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import java.util.Arrays;

public class SolidDrawableBuilder {
    private int normalColor;
    private Integer pressedColor;
    private final float[] radii = new float[8];

    public SolidDrawableBuilder setNormalColor(int color) {
        normalColor = color;
        return this;
    }

    public SolidDrawableBuilder setPressedColor(int color) {
        pressedColor = color;
        return this;
    }

    /** Rounds all four corners, radius in px. */
    public SolidDrawableBuilder round(float radius) {
        return round(radius, radius);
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
        if (pressedColor == null) {
            return shape(normalColor);
        }
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, shape(pressedColor));
        drawable.addState(new int[0], shape(normalColor));
        return drawable;
    }

    private GradientDrawable shape(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadii(Arrays.copyOf(radii, radii.length));
        return shape;
    }
}
