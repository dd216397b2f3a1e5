package cn.wandersnail.commons.helper;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Stand-in for the maker's commons library (cn.wandersnail.commons), written from its callers: builds
 * a solid, optionally rounded background, in another colour while pressed.
 */
public class SolidDrawableBuilder {
    private int normalColor;
    private int pressedColor;
    private float radius;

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
        this.radius = radius;
        return this;
    }

    public Drawable build() {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, shape(pressedColor));
        drawable.addState(new int[0], shape(normalColor));
        return drawable;
    }

    private GradientDrawable shape(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(radius);
        return shape;
    }
}
