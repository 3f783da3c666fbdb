// Stand-in for Android-Pickers' cn.addapp.pickers.common.ConfirmPopup (the library is not served here):
// the pickers show as a plain Android AlertDialog with 取消 / 确定.
package cn.addapp.pickers.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

public abstract class ConfirmPopup {

    protected final Activity activity;
    private String title;
    private int animationStyle;
    private AlertDialog dialog;

    public ConfirmPopup(Activity activity) {
        this.activity = activity;
    }

    /**
     * 标题；选择框已显示时一并更新
     */
    public void a(String title) {
        this.title = title;
        if (dialog != null) {
            dialog.setTitle(title);
        }
    }

    /**
     * 弹出动画
     */
    public void a(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    /**
     * 显示选择框，点“确定”交出选中的值
     */
    public void c() {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(h())
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        onSubmit();
                    }
                })
                .create();
        dialog.getWindow().setWindowAnimations(animationStyle);
        dialog.show();
    }

    /**
     * 选择框中间的滚轮，每次新建
     */
    public abstract View h();

    protected abstract void onSubmit();

    // 以下只管外观（顶线、阴影、循环、文字颜色），替身沿用 Android 对话框的样子

    public void b(boolean enable) {
    }

    public void c(boolean enable) {
    }

    public void d(boolean enable) {
    }

    public void c(int color) {
    }

    public void d(int color) {
    }

    public void e(int color) {
    }

    public void j(int color) {
    }

    public void k(int color) {
    }
}
