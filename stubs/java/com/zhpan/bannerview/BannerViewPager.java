// Stand-in for the BannerViewPager library (com.zhpan.bannerview; not served by the registry here), written from its
// one caller, HighRecommendAppDialog: a horizontal pager of pages that snap, show a
// part of their neighbours, have round corners, and turn by themselves.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Unlike the library's view, a layout holding a ViewPager2, this is a RecyclerView itself, so all
 * RecyclerView members show.
 */
public class BannerViewPager extends RecyclerView {
    private static final long INTERVAL = 3000;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final Path clip = new Path();
    private int pageMargin;
    private int scrollDuration = 500;
    private int cornerRadius;
    private boolean looping;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            Adapter<?> adapter = getAdapter();
            if (adapter != null && adapter.getItemCount() > 1) {
                View current = snapHelper.findSnapView(layoutManager);
                int position = current == null ? 0 : layoutManager.getPosition(current);
                PageScroller scroller = new PageScroller(getContext());
                // After the last page this scrolls back across every page to the first; the
                // library, looping, goes on forward.
                scroller.setTargetPosition((position + 1) % adapter.getItemCount());
                layoutManager.startSmoothScroll(scroller);
            }
            postDelayed(this, INTERVAL);
        }
    };

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, HORIZONTAL, false);
        setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(this);
        setClipToPadding(false);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                outRect.set(pageMargin / 2, 0, pageMargin / 2, 0);
            }
        });
    }

    /** Sets the adapter. */
    public BannerViewPager setAdapter(BaseBannerAdapter<?> adapter) {
        super.setAdapter(adapter);
        return this;
    }

    /** The gap between two pages, px. */
    public BannerViewPager setPageMargin(int margin) {
        pageMargin = margin;
        invalidateItemDecorations();
        return this;
    }

    /** How much of the previous and of the next page shows at the left and right edge, px. */
    public BannerViewPager setRevealWidth(int left, int right) {
        setPadding(left, getPaddingTop(), right, getPaddingBottom());
        return this;
    }

    /** How long one page turn takes, ms. */
    public BannerViewPager setScrollDuration(int duration) {
        scrollDuration = duration;
        return this;
    }

    /** The corner radius of the pages, px. */
    public BannerViewPager setRoundCorner(int radius) {
        cornerRadius = radius;
        invalidate();
        return this;
    }

    /** Hands the pages' data to the adapter set by setAdapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void create(List<?> data) {
        ((BaseBannerAdapter) getAdapter()).setData(data);
    }

    /** Starts turning to the next page every 3 s, back to the first after the last. */
    public void startLoop() {
        looping = true;
        removeCallbacks(turn);
        postDelayed(turn, INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (looping) {
            startLoop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        canvas.save();
        clip.reset();
        clip.addRoundRect(child.getLeft() + child.getTranslationX(), child.getTop() + child.getTranslationY(),
                child.getRight() + child.getTranslationX(), child.getBottom() + child.getTranslationY(),
                cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(clip);
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return more;
    }

    /** Turns to a page in scrollDuration ms and centres it, as the snap helper does. */
    private class PageScroller extends LinearSmoothScroller {
        PageScroller(Context context) {
            super(context);
        }

        @Override
        protected int calculateTimeForScrolling(int dx) {
            return scrollDuration;
        }

        @Override
        protected int calculateTimeForDeceleration(int dx) {
            return scrollDuration;
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
        }
    }
}
