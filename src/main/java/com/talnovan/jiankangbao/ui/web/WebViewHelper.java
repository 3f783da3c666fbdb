/*
 * Holds one shared instance that applies the same WebView settings to each report page passed in.
 * It keeps no state between calls, so calling initSettings again on the same WebView just sets the
 * same values.
 */
package com.talnovan.jiankangbao.ui.web;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 报告页 WebView 的统一设置
 */
public class WebViewHelper {

    private static WebViewHelper instance;

    private WebViewHelper() {
    }

    public static synchronized WebViewHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WebViewHelper();
        }
        return instance;
    }

    /**
     * 开启 JS 与本地存储（报告页靠 JS 桥取数据），页面按屏幕宽度缩放
     */
    public void initSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Together with overview mode below, this lays the page out at its own viewport width and
        // zooms out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Normal cache rules: cached content is used when still valid, otherwise it is loaded from
        // the network.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
