/*
 * WebChromeClient for report pages: each time the page reports its title, the title is copied into
 * the given title bar view.
 */
package com.talnovan.jiankangbao.ui.web;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * 报告页的 WebChromeClient：把页面标题放进标题栏
 */
public class ReportChromeClient extends WebChromeClient {

    private TextView titleView;

    public ReportChromeClient(WVJBWebView webView, Context context, LinearLayout linear404, TextView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // super first keeps the default WebChromeClient handling before the title bar is updated.
        super.onReceivedTitle(view, title);
        titleView.setText(title);
    }
}
