/*
 * Draws a horizontal progress bar as two rounded rectangles: a full-width track, then a filled
 * part whose width is progress percent of the view. setProgress stores the value and asks for a
 * redraw. No clamping is done, so values outside 0 to 100 draw past the ends or with no fill.
 */
package com.talnovan.jiankangbao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.talnovan.jiankangbao.R;

/**
 * 横向进度条（0~100），检测时显示数据接收进度
 */
public class HorizontalProgressbar extends View {

    private int progress;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public HorizontalProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height as corner radius gives both bars fully rounded ends.
        float radius = getHeight() / 2f;
        // 底色
        paint.setColor(Color.parseColor("#E5E5E5"));
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        // 已完成部分
        paint.setColor(getResources().getColor(R.color.main_color));
        // The int product is divided by 100f, so the fill width keeps its fraction. Example: width
        // 300 at progress 40 fills 120 pixels.
        rect.set(0, 0, getWidth() * progress / 100f, getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
