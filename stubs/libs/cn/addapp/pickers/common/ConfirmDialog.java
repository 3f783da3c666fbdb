// Stand-in for Android-Pickers' cn.addapp.pickers.common.ConfirmDialog (the library is not served here):
// the pickers show as a plain Android AlertDialog with 取消 / 确定.
package cn.addapp.pickers.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

public abstract class ConfirmDialog {

    protected final Activity activity;
    private String title;
    private int animationStyle;
    private AlertDialog dialog;

    public ConfirmDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * 标题；选择框已显示时一并更新
     */
    public void setTitleText(String title) {
        this.title = title;
        if (dialog != null) {
            dialog.setTitle(title);
        }
    }

    /**
     * 弹出动画
     */
    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    /**
     * 显示选择框，点“确定”交出选中的值
     */
    public void show() {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(getContentView())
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
    public abstract View getContentView();

    protected abstract void onSubmit();

    // 以下只管外观（循环、滚轮模式、权重、文字和分隔线颜色），替身沿用 Android 对话框的样子

    public void setCanLoop(boolean canLoop) {
    }

    public void setWheelModeEnable(boolean wheelModeEnable) {
    }

    public void setWeightEnable(boolean weightEnable) {
    }

    public void setCancelTextColor(int color) {
    }

    public void setSubmitTextColor(int color) {
    }

    public void setTitleTextColor(int color) {
    }

    public void setSelectedTextColor(int color) {
    }

    public void setLineColor(int color) {
    }
}
