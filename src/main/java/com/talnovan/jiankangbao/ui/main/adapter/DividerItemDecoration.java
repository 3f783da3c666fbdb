/*
 * Adds a horizontal divider below every row of a vertical RecyclerView. getItemOffsets reserves
 * dividerHeight pixels under each child. onDraw then fills exactly that gap, inset by the parent's
 * padding plus the given margins. Both steps use the same height, so the line and the space always
 * match.
 */
package com.talnovan.jiankangbao.ui.main.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 纵向列表的分割线：每行下方留出 dividerHeight 像素并画一条浅灰线，左右各缩进 marginLeft/marginRight 像素。
 * dividerHeight 为 0 时不留空也不画线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private int marginLeft;
    private int marginRight;
    private int dividerHeight;
    private Paint paint = new Paint();

    public DividerItemDecoration(Context context, int marginLeft, int marginRight, int dividerHeight) {
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.dividerHeight = dividerHeight;
        paint.setColor(Color.parseColor("#E5E5E5"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is offset, so the list needs to be vertical for the gap to fall between
        // rows.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Example: padding 16, marginLeft 20, width 1080, right padding 16 and marginRight 0 give
        // a line from x=36 to x=1064.
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        // Covers only attached children, so a line is also drawn below the last visible row.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line starts at the child's bottom edge and fills the gap that getItemOffsets
            // reserved.
            int top = child.getBottom();
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
