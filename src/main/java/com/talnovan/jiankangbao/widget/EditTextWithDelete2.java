/*
 * Text field that shows a delete icon at its right edge whenever it holds more than one character,
 * and clears its text when a touch is released over that edge. Text changes route to
 * updateDeleteIcon, which checks only the length. Losing focus hides the icon, and gaining focus
 * does not bring it back until the text changes or the field is touched. onTouchEvent swaps the
 * icon while touching, clears the text on release, and passes the event on.
 */
package com.talnovan.jiankangbao.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.talnovan.jiankangbao.R;
import com.talnovan.jiankangbao.utils.DensityUtils;

public class EditTextWithDelete2 extends AppCompatEditText {
    Context context;
    public EditTextWithDelete2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public EditTextWithDelete2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }



    public EditTextWithDelete2(Context context) {
        super(context);
        this.context = context;
        init();
    }

    Drawable normalDrawable;
    Drawable activeDrawable;

    /**
     * Both icons use the same resource and are loaded once for all later updates.
     */
    private void init() {
        normalDrawable = context.getResources().getDrawable(R.drawable.delete_gray2);
        activeDrawable = context.getResources().getDrawable(R.drawable.delete_gray2);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateDeleteIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }

    private void updateDeleteIcon() {
        // The rule depends on length only: two or more characters show the icon, even without
        // focus, for example when the text is changed in code.
        if (length() > 1) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, normalDrawable, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {

        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused) {// 失去焦点时隐藏按钮
            // Hiding here is undone by the next text change, which applies the length rule again.
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        float touchX = event.getX();
        float touchY = event.getY();
        Rect rect = new Rect();
        this.getGlobalVisibleRect(rect);
        // The hit area is the rightmost 40 dp of the visible rectangle, compared with the raw
        // event coordinates.
        rect.left = rect.right - DensityUtils.dp2px(context, 40.0F);
        // Touches on a field with one character or none never clear it or change the icon.
        if (length() > 1) {
            if (rect.contains(x, y)) {
                setCompoundDrawablesWithIntrinsicBounds(null, null, activeDrawable, null);
            } else {
                setCompoundDrawablesWithIntrinsicBounds(null, null, normalDrawable, null);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (rect.contains(x, y)) {
                    // setText fires the watcher, which hides the icon as the length drops to 0;
                    // the following updateDeleteIcon keeps it hidden.
                    setText("");
                }
                updateDeleteIcon();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
