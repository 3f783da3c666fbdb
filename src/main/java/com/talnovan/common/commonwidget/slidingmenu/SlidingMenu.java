/*
 * FrameLayout with two children: behindLayout at the bottom holds the menu, and content sits on
 * top. The open state is one value, openPercent, from 0 to 1. setOpenPercent turns it into the
 * content's horizontal shift and the menu's visibility, and dispatchDraw paints fades and a shadow
 * from it. Touch handling intercepts horizontal drags, follows the finger in onTouchEvent, and on
 * release snaps open or closed through showMenu or showContent. Those two set menuShowing, which
 * decides which way a drag may go.
 */
package com.talnovan.common.commonwidget.slidingmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：菜单在下层，内容在上层；打开时内容向右移开，露出左边的菜单，
 * 右侧留出 behindOffset 宽的内容。
 */
public class SlidingMenu extends FrameLayout {
    private static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    private static final int TOUCHMODE_NONE = 2;

    private FrameLayout behindLayout;//菜单层
    private View content;//内容层
    /**
     * Decides where a closed menu may be dragged open: MARGIN only from the left edge, FULLSCREEN
     * anywhere, NONE never.
     */
    private int touchModeAbove = TOUCHMODE_MARGIN;
    /**
     * Pixels of content still visible when the menu is fully open; the menu width is the view
     * width minus this.
     */
    private int behindOffset;
    private Drawable shadowDrawable;
    private float fadeDegree;
    private float offsetFadeDegree;

    /**
     * Tracks the last snap, not a drag in progress.
     */
    private boolean menuShowing;
    private float openPercent;//0 关闭，1 打开
    /**
     * Where the gesture began and how open the menu was at that moment, so a drag is measured from
     * that point.
     */
    private float downX, downY, downPercent;
    private boolean dragging;
    private int touchSlop;

    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        behindLayout = new FrameLayout(context);
        // Hidden while closed so the menu neither draws nor takes touches under the content.
        behindLayout.setVisibility(INVISIBLE);
        addView(behindLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 内容层（Activity 的布局）
     */
    public void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(content);
    }

    /**
     * 菜单层（侧滑布局）
     */
    public void setMenu(View view) {
        behindLayout.removeAllViews();
        behindLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 菜单只在左边（0），不保存
     */
    public void setMode(int mode) {
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setShadowDrawable(int resId) {
        shadowDrawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    /**
     * 菜单打开时内容露出的宽度
     */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    /**
     * 菜单层在关闭过程中变暗的程度
     */
    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
        invalidate();
    }

    /**
     * 内容层在打开过程中变暗的程度
     */
    public void setOffsetFadeDegree(float offsetFadeDegree) {
        this.offsetFadeDegree = offsetFadeDegree;
        invalidate();
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    public void showContent() {
        menuShowing = false;
        setOpenPercent(0);
    }

    private void showMenu() {
        menuShowing = true;
        setOpenPercent(1);
    }

    private int getMenuWidth() {
        // How far the content moves when fully open: for a width of 1080 and a behindOffset of 200
        // it is 880, and it is never below 0.
        return Math.max(getWidth() - behindOffset, 0);
    }

    private void setOpenPercent(float percent) {
        openPercent = percent;
        if (content != null) {
            // At percent 0.5 with a menu width of 880, the content shifts 440 px to the right.
            content.setTranslationX(percent * getMenuWidth());
        }
        behindLayout.setVisibility(percent > 0 ? VISIBLE : INVISIBLE);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets the menu width before the children are measured, so the menu fills only the area
        // the open content uncovers.
        behindLayout.getLayoutParams().width = Math.max(MeasureSpec.getSize(widthMeasureSpec) - behindOffset, 0);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 宽度变化后按当前状态重新放置内容层
        setOpenPercent(openPercent);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (openPercent <= 0 || content == null) {
            return;
        }
        int contentLeft = (int) (content.getLeft() + content.getTranslationX());
        if (fadeDegree > 0) {
            canvas.save();
            canvas.clipRect(0, 0, contentLeft, getHeight());
            // The menu darkens as it closes: fadeDegree 0.4 at openPercent 0.5 gives alpha 51 over
            // the strip left of the content.
            canvas.drawColor(Color.argb((int) (255 * fadeDegree * (1 - openPercent)), 0, 0, 0));
            canvas.restore();
        }
        if (offsetFadeDegree > 0) {
            canvas.save();
            canvas.clipRect(contentLeft, 0, getWidth(), getHeight());
            // The content darkens as it opens: offsetFadeDegree 0.4 at full open gives alpha 102.
            canvas.drawColor(Color.argb((int) (255 * offsetFadeDegree * openPercent), 0, 0, 0));
            canvas.restore();
        }
        if (shadowDrawable != null) {
            // A drawable without an intrinsic width gets 10 dp, drawn just left of the content
            // edge.
            int shadowWidth = shadowDrawable.getIntrinsicWidth() > 0 ? shadowDrawable.getIntrinsicWidth()
                    : (int) (10 * getResources().getDisplayMetrics().density);
            shadowDrawable.setBounds(contentLeft - shadowWidth, 0, contentLeft, getHeight());
            shadowDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downPercent = openPercent;
                dragging = false;
                // 菜单打开时，点在内容层上的事件由菜单处理（点击关闭）
                return menuShowing && content != null && downX >= content.getLeft() + content.getTranslationX();
            case MotionEvent.ACTION_MOVE:
                // 菜单打开时，在菜单上按下的横滑留给菜单自己（如检测用户行左滑删除）
                if (menuShowing && content != null && downX < content.getLeft() + content.getTranslationX()) {
                    return false;
                }
                // Once startDrag accepts the move, the gesture is taken from the children and
                // continues in onTouchEvent.
                return startDrag(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downPercent = openPercent;
                dragging = false;
                // Taking DOWN is needed to receive the moves and UP that follow when no child
                // consumed it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDrag(ev)) {
                    int menuWidth = getMenuWidth();
                    if (menuWidth > 0) {
                        // The result is downPercent plus finger travel over the menu width: from
                        // fully open, moving 220 px left with a width of 880 gives 0.75, clamped
                        // to 0..1.
                        float percent = downPercent + (ev.getX() - downX) / menuWidth;
                        setOpenPercent(Math.max(0, Math.min(1, percent)));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // 松手后停在较近的一边
                    if (openPercent > 0.5f) {
                        showMenu();
                    } else {
                        showContent();
                    }
                } else if (menuShowing) {
                    showContent();
                }
                dragging = false;
                return true;
        }
        return true;
    }

    /**
     * 横向滑动超过 touchSlop 时开始拖动：关闭时向右滑打开（MARGIN 模式只从左边缘），打开时向左滑关闭
     */
    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // The move is ignored while already dragging, in NONE mode, within touchSlop, or when it
        // is more vertical than horizontal; in those cases the current dragging state is returned.
        if (dragging || touchModeAbove == TOUCHMODE_NONE
                || Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return dragging;
        }
        // The left-edge margin is 48 dp, for example 144 px at density 3.0.
        int margin = (int) (48 * getResources().getDisplayMetrics().density);
        if (menuShowing ? dx < 0 : dx > 0 && (touchModeAbove == TOUCHMODE_FULLSCREEN || downX < margin)) {
            dragging = true;
            // Resetting downX to the current point starts the drag from here, so the content does
            // not jump by the slop distance.
            downX = ev.getX();
        }
        return dragging;
    }
}
