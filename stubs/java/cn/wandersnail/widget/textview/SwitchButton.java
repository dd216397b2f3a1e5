package cn.wandersnail.widget.textview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import cn.wandersnail.commons.util.UiUtils;

/**
 * Stand-in for the maker's widget library (cn.wandersnail.widget), written from its callers: a
 * checkable toggle, a rounded track in the back colour of its state and a round thumb that sits at the
 * end when checked. A click toggles it.
 */
public class SwitchButton extends CompoundButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorStateList backColor = new ColorStateList(
            new int[][]{{android.R.attr.state_checked}, {}}, new int[]{0xFF2D78E7, 0xFFDDDDDD});
    private ColorStateList thumbColor = getDefaultThumbColor();

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /** White, grey while disabled. */
    public static ColorStateList getDefaultThumbColor() {
        return new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {}}, new int[]{0xFFEEEEEE, Color.WHITE});
    }

    public ColorStateList getBackColor() {
        return backColor;
    }

    public void setBackColor(ColorStateList backColor) {
        this.backColor = backColor;
        invalidate();
    }

    public ColorStateList getThumbColor() {
        return thumbColor;
    }

    public void setThumbColor(ColorStateList thumbColor) {
        this.thumbColor = thumbColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(UiUtils.dp2px(48), widthMeasureSpec), resolveSize(UiUtils.dp2px(28), heightMeasureSpec));
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] state = getDrawableState();
        float h = getHeight();
        float w = getWidth();
        paint.setColor(backColor.getColorForState(state, backColor.getDefaultColor()));
        canvas.drawRoundRect(0, 0, w, h, h / 2, h / 2, paint);
        float inset = h / 10;
        float r = h / 2 - inset;
        paint.setColor(thumbColor.getColorForState(state, thumbColor.getDefaultColor()));
        canvas.drawCircle(isChecked() ? w - inset - r : inset + r, h / 2, r, paint);
    }
}
