/*
 * Shows a verification-code button that counts down from a configurable total in configurable
 * steps, showing the remaining seconds, and then returns to its idle label. The countdown starts
 * only when startTimer is called. The constructor reads the timing and color attributes and builds
 * one CountDownTimer, which it keeps, so startTimer and cancelTimer always act on that same timer.
 * canClick is cleared on each tick and set again on finish, and callers read it through
 * isCanClick.
 */
package com.talnovan.jiankangbao.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import com.talnovan.jiankangbao.R;

@SuppressLint("AppCompatCustomView")
public class CountDownButton extends Button {

    private long totalMillis;
    private long intervalMillis;
    private int activeColor;
    private int inactiveColor;

    public CountDownButton(Context context) {
        this(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ResourceAsColor")
    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.CountDownButton, defStyleAttr, 0);
        // The defaults are a 60000 ms total and 1000 ms ticks.
        totalMillis = a.getInt(R.styleable.CountDownButton_countDownTotalTime, 60000);
        intervalMillis = a.getInt(R.styleable.CountDownButton_countDownInterval, 1000);
        activeColor = a.getColor(R.styleable.CountDownButton_countDownWorkingColor, R.color.main_color);
        inactiveColor = a.getColor(R.styleable.CountDownButton_countDownIdleColor, R.color.main_font_color_huiSe_3);
        // The styled attributes are recycled only after all four values are read, because reading
        // after recycle is not allowed.
        a.recycle();
        canClick = true;
        setGravity(Gravity.CENTER);
        resetText();
        // The timer is built from the values read above, so its total and interval are fixed here;
        // later changes to totalMillis or intervalMillis would not reach it.
        timer = new CountDownTimer(totalMillis, intervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                canClick = false;
                // The shown count is rounded seconds minus one. A tick near 60000 ms left shows
                // 59秒, and one near 1400 ms shows 0秒.
                setText(Math.round((double) millisUntilFinished / 1000) - 1 + "秒");
                setBackgroundResource(R.drawable.background_rect_angle_green_dark);
            }

            @Override
            public void onFinish() {
                canClick = true;
                resetText();
            }
        };
    }

    private void resetText() {
        this.setText("获取验证码");
        setBackgroundResource(R.drawable.background_rect_angle_green_dark);
    }

    private CountDownTimer timer;
    private boolean canClick;

    public boolean isCanClick() {
        return canClick;
    }

    public void cancelTimer() {
        // Cancelling leaves canClick and the label as the last tick set them, because onFinish
        // does not run on cancel.
        timer.cancel();
    }

    public void startTimer() {
        timer.start();
    }
}
