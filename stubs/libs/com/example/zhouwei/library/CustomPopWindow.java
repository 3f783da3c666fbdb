// Stand-in for com.example.zhouwei.library.CustomPopWindow (the library is not served here): an Android
// PopupWindow around the given view, dimming the activity behind it while it shows.
package com.example.zhouwei.library;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class CustomPopWindow {

    private Context context;
    private View contentView;
    private int width;
    private int height;
    private boolean focusable;
    private boolean outsideTouchable;
    private boolean backgroundDark;
    private float backgroundDarkAlpha;
    private int animationStyle;
    private PopupWindow popupWindow;

    private CustomPopWindow(Context context) {
        this.context = context;
    }

    /**
     * 在 parent 所在的窗口里按 gravity 和偏移显示
     */
    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    /**
     * 关掉弹窗
     */
    public void dissmiss() {
        popupWindow.dismiss();
    }

    private void build() {
        // Width and height are passed through as set, so with no size() call the window is 0 by 0;
        // the library instead falls back to WRAP_CONTENT when width or height is 0.
        popupWindow = new PopupWindow(contentView, width, height);
        popupWindow.setFocusable(focusable);
        popupWindow.setOutsideTouchable(outsideTouchable);
        popupWindow.setAnimationStyle(animationStyle);
        if (backgroundDark) {
            // 背景变暗，关掉时还原
            final WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            // The alpha is used as given, so enabling a dark background without setBgDarkAlpha
            // sets it to 0; the library falls back to 0.7 when the value is not in (0, 1].
            params.alpha = backgroundDarkAlpha;
            ((Activity) context).getWindow().setAttributes(params);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    params.alpha = 1f;
                    ((Activity) context).getWindow().setAttributes(params);
                }
            });
        }
    }

    public static class PopupWindowBuilder {

        private CustomPopWindow popWindow;

        public PopupWindowBuilder(Context context) {
            popWindow = new CustomPopWindow(context);
        }

        /** 宽和高 */
        public PopupWindowBuilder size(int width, int height) {
            popWindow.width = width;
            popWindow.height = height;
            return this;
        }

        /** 弹窗的内容 */
        public PopupWindowBuilder setView(View contentView) {
            popWindow.contentView = contentView;
            return this;
        }

        /** 可获得焦点 */
        public PopupWindowBuilder setFocusable(boolean focusable) {
            popWindow.focusable = focusable;
            return this;
        }

        /** 点外面关掉 */
        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            popWindow.outsideTouchable = outsideTouchable;
            return this;
        }

        /** 显示时背景变暗 */
        public PopupWindowBuilder enableBackgroundDark(boolean backgroundDark) {
            popWindow.backgroundDark = backgroundDark;
            return this;
        }

        /** 变暗的程度 */
        public PopupWindowBuilder setBgDarkAlpha(float backgroundDarkAlpha) {
            popWindow.backgroundDarkAlpha = backgroundDarkAlpha;
            return this;
        }

        /** 弹出动画 */
        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            popWindow.animationStyle = animationStyle;
            return this;
        }

        public CustomPopWindow create() {
            popWindow.build();
            return popWindow;
        }
    }
}
