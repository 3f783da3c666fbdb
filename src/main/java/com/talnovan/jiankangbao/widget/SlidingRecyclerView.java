/*
 * Lets one row of a list be dragged sideways to reveal the part of it that sits past the row's
 * right edge, then settles that row fully open or fully closed on release. On each down event,
 * onInterceptTouchEvent picks the row under the finger and measures how far it can scroll. A later
 * move, whether it reaches the intercept path or the touch path, goes through startSliding, which
 * decides once per gesture whether the drag is horizontal. While sliding, moves scroll the row
 * directly; up or cancel hands the rest of the distance to the shared Scroller, which
 * computeScroll replays frame by frame onto the same row.
 */
package com.talnovan.jiankangbao.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 侧滑删除列表：向左滑动一行，露出该行右侧超出屏幕的删除按钮。
 * 行布局为横向 LinearLayout，内容宽度 match_parent，删除按钮固定宽度放在最后，
 * 可滑动的距离就是按钮超出行宽的部分；内容没有超出的行（如底部添加）不会滑动。
 */
public class SlidingRecyclerView extends RecyclerView {

    /**
     * Distance in pixels a finger must travel horizontally before a drag counts as a slide. It is
     * read once from the system configuration.
     */
    private int touchSlop;
    /**
     * Animates the release from the row's current scroll offset to 0 or to menuWidth;
     * computeScroll applies each position it produces.
     */
    private Scroller scroller;
    /**
     * 正在滑动或已打开删除按钮的行
     */
    private ViewGroup slidingRow;
    /**
     * How far the current row may scroll: the right edge of its last child minus the row's own
     * width. It is set on each down event and is 0 when no row can slide.
     */
    private int menuWidth;
    /**
     * Where the gesture began; startSliding compares the total travel from this point on both
     * axes.
     */
    private float downX;
    private float downY;
    /**
     * Position of the previous move event, so that each move scrolls the row only by the distance
     * travelled since then.
     */
    private float lastX;
    /**
     * True from the moment a gesture is judged horizontal until it ends; while it is set,
     * onTouchEvent consumes every event.
     */
    private boolean sliding;

    public SlidingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastX = x;
                sliding = false;
                // A new touch stops any settle animation and leaves the row wherever it was, so
                // the finger takes over from that offset.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                View child = findChildViewUnder(x, y);
                // 按到别的行时，先收起已打开的那一行
                if (slidingRow != null && slidingRow != child) {
                    closeMenu();
                }
                // Reset before measuring, so that a tap on a row with nothing to reveal, or on
                // empty space, leaves no row to slide.
                slidingRow = null;
                menuWidth = 0;
                if (child instanceof ViewGroup) {
                    ViewGroup row = (ViewGroup) child;
                    // Example: a 1080-pixel row whose last child ends at 1280 gives 200 pixels of
                    // travel, while a row whose children fit gives 0 or less and is skipped. The
                    // row needs at least one child for this line.
                    int width = row.getChildAt(row.getChildCount() - 1).getRight() - row.getWidth();
                    if (width > 0) {
                        slidingRow = row;
                        menuWidth = width;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the rest of the gesture away from the row's own click
                // handling, so later events reach onTouchEvent.
                if (startSliding(x, y)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX();
        // A move can reach this method without an earlier intercept decision, so the horizontal
        // check is made here as well.
        if (!sliding && e.getAction() == MotionEvent.ACTION_MOVE) {
            startSliding(x, e.getY());
        }
        if (sliding) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // A finger moving left (lastX greater than x) raises the offset, which is then
                    // clamped to 0..menuWidth. Example: offset 50, lastX 300 and x 280 give 70.
                    int scrollX = slidingRow.getScrollX() + (int) (lastX - x);
                    slidingRow.scrollTo(Math.max(0, Math.min(scrollX, menuWidth)), 0);
                    lastX = x;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // 松手时滑过一半就打开，否则收回
                    sliding = false;
                    int start = slidingRow.getScrollX();
                    // Example: with menuWidth 200, a release at 101 animates to 200, and a release
                    // at 100 animates back to 0.
                    int end = start > menuWidth / 2 ? menuWidth : 0;
                    scroller.startScroll(start, 0, end - start, 0);
                    // The invalidate schedules a draw, which calls computeScroll and so starts the
                    // animation loop.
                    invalidate();
                    break;
            }
            // Consumed so that the list neither scrolls vertically nor treats the gesture as a tap
            // while a row slides.
            return true;
        }
        return super.onTouchEvent(e);
    }

    /**
     * 横向移动超过 touchSlop 且大于纵向移动时，开始滑动当前行
     */
    private boolean startSliding(float x, float y) {
        float dx = Math.abs(x - downX);
        // Needs a row measured on the down event. sliding is never cleared here, so once it is
        // true it stays true until the gesture ends.
        if (slidingRow != null && dx > touchSlop && dx > Math.abs(y - downY)) {
            sliding = true;
            lastX = x;
        }
        return sliding;
    }

    @Override
    public void computeScroll() {
        // Each frame moves the row to the Scroller's next x and invalidates again, until
        // computeScrollOffset reports that the animation is over.
        if (scroller.computeScrollOffset() && slidingRow != null) {
            slidingRow.scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    /**
     * 收起已打开的删除按钮
     */
    public void closeMenu() {
        // Jumps straight back to offset 0 without animating.
        if (slidingRow != null && slidingRow.getScrollX() != 0) {
            slidingRow.scrollTo(0, 0);
        }
    }
}
