/*
 * Text field that shows a delete icon at its right edge while it has focus and holds more than one
 * character. It clears its text when a touch is released over that edge. A text watcher and focus
 * gain both route to updateDeleteIcon, which applies the length and focus rules. onTouchEvent
 * swaps the icon while touching, clears the text on release, and then lets the normal handling
 * run.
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

public class EditTextWithDelete extends AppCompatEditText {
    Context context;
    public EditTextWithDelete(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public EditTextWithDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }



    public EditTextWithDelete(Context context) {
        super(context);
        this.context = context;
        init();
    }

    Drawable normalDrawable;
    Drawable activeDrawable;

    /**
     * Both icons load the same drawable resource. They are loaded once here and reused for every
     * update.
     */
    private void init() {
        normalDrawable = context.getResources().getDrawable(R.drawable.delete_gray);
        activeDrawable = context.getResources().getDrawable(R.drawable.delete_gray);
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
        // More than one character is needed, so a single character shows no icon.
        if (length() > 1) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, normalDrawable, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // This runs after the length check, so lack of focus removes the icon whatever the length.
        if (!hasFocus()) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {

        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused) {// 失去焦点时隐藏按钮
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            // Gaining focus shows the icon under the same length rule as typing.
            updateDeleteIcon();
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
        // The hit area is the rightmost 40 dp of the view's visible rectangle, tested against the
        // raw event coordinates.
        rect.left = rect.right - DensityUtils.dp2px(context, 40.0F);
        // With one character or none, touches never clear the text or change the icon.
        if (length() > 1) {
            if (rect.contains(x, y)) {
                setCompoundDrawablesWithIntrinsicBounds(null, null, activeDrawable, null);
            } else {
                setCompoundDrawablesWithIntrinsicBounds(null, null, normalDrawable, null);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (rect.contains(x, y)) {
                    // Clearing fires the text watcher, which removes the icon because the length
                    // is now 0.
                    setText("");
                }
                updateDeleteIcon();
            }
        }
        // The event is still passed on, so the same touch is also handled as a normal edit-text
        // touch.
        return super.onTouchEvent(event);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
