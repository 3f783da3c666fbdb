/*
 * Builds a plain progress dialog in code and keeps it in one static field, so each show closes the
 * previous dialog and dismiss closes whichever one is current.
 */
package com.talnovan.common.commonwidget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载框，同一时间只有一个
 */
public class LoadingDialog {
    private static Dialog loadingDialog;

    public static void show(Context context) {
        dismiss();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 20 dp in pixels; at density 3.0 this is 60.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText("加载中...");
        layout.addView(textView);

        loadingDialog = new Dialog(context);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(layout);
        // Touching outside does not close it; it ends through dismiss.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public static void dismiss() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field makes a repeated dismiss do nothing.
            loadingDialog = null;
        }
    }
}
