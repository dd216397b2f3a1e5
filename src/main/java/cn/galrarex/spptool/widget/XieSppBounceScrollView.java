/*
 * A ScrollView that lets its first child be dragged past the top or bottom edge and slides it back
 * on release. dispatchTouchEvent tracks the last touch point and marks a vertical drag once a move
 * is more vertical than horizontal and above 12 px. From then on, each event also goes to
 * handleTouch before normal scrolling. handleTouch saves the child's bounds at the first edge
 * shift and moves the child by half the finger travel. On ACTION_UP it restores those bounds with
 * a 200 ms slide and resets the drag state.
 */
package cn.galrarex.spptool.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class XieSppBounceScrollView extends ScrollView {
    private View contentView;
    /**
     * Empty means the child is not shifted; otherwise it holds the child's bounds from before the
     * first shift.
     */
    private Rect originalRect = new Rect();
    private boolean isMoving = false;
    private float lastMoveY;

    // 触摸事件处理相关变量
    private float lastTouchX = 0;
    private float lastTouchY = 0;
    private float deltaX = 0;
    private float deltaY = 0;
    private boolean isVerticalDrag = false;

    public XieSppBounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    public void handleTouch(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (isOffset()) {
                animateBack();
            }
            isMoving = false;
            // 重置拖动相关状态
            resetTouchState();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Example: lastMoveY 300 and current Y 280 give diff 20, so the child moves up 10 px;
            // dragging down gives a negative diff and moves the child down.
            int diff = (int) (lastMoveY - ev.getY());
            // 第一次移动时没有有效的上次位置，不产生偏移
            if (!isMoving) {
                diff = 0;
            }
            lastMoveY = ev.getY();

            // Edge means scrollY is 0 or equals the child's measured height minus this view's
            // height.
            if (isAtScrollEdge()) {
                // Saved only once per drag, so later shifts keep the true resting position.
                if (originalRect.isEmpty()) {
                    originalRect.set(contentView.getLeft(), contentView.getTop(),
                            contentView.getRight(), contentView.getBottom());
                }
                contentView.layout(contentView.getLeft(), contentView.getTop() - diff / 2,
                        contentView.getRight(), contentView.getBottom() - diff / 2);
            }
            isMoving = true;
        }
    }

    private void resetTouchState() {
        lastTouchX = 0;
        lastTouchY = 0;
        deltaX = 0;
        deltaY = 0;
        isVerticalDrag = false;
    }

    public void animateBack() {
        TranslateAnimation animation = new TranslateAnimation(0, 0,
                contentView.getTop(), originalRect.top);
        animation.setDuration(200);
        contentView.startAnimation(animation);
        // The child is laid back out right after the animation starts, so its final position does
        // not depend on the animation finishing.
        contentView.layout(originalRect.left, originalRect.top,
                originalRect.right, originalRect.bottom);
        // Clearing the rect makes isOffset false, so the next edge drag saves fresh bounds.
        originalRect.setEmpty();
    }

    public boolean isOffset() {
        return !originalRect.isEmpty();
    }

    public boolean isAtScrollEdge() {
        int height = contentView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        return (scrollY == 0 || scrollY == height);
    }

    // 识别纵向拖动后交给 handleTouch 处理回弹
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float currentX = ev.getX();
        float currentY = ev.getY();

        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            deltaX = currentX - lastTouchX;
            deltaY = currentY - lastTouchY;
            if (Math.abs(deltaX) < Math.abs(deltaY) && Math.abs(deltaY) > 12.0f) {
                // Once set, the flag stays set until ACTION_UP reaches handleTouch and
                // resetTouchState clears it.
                isVerticalDrag = true;
            }
        }

        lastTouchX = currentX;
        lastTouchY = currentY;

        // contentView is null when the view was inflated with no children, so no bounce handling
        // happens then.
        if (isVerticalDrag && contentView != null) {
            handleTouch(ev);
        }

        // The event is still passed on, so normal scrolling keeps working alongside the bounce.
        return super.dispatchTouchEvent(ev);
    }
}
