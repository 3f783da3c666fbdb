/*
 * Connects the report WebView to the app. The constructor subscribes once to the "report" message
 * and keeps the bean. After each page load, the bean goes to the page through the JS bridge
 * handler "showReport". A load error, or an HTTP error on the main page, hides the WebView and
 * shows the 404 layout instead.
 */
package com.talnovan.jiankangbao.ui.web;

import android.content.Context;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.talnovan.common.baserx.RxManager;
import com.talnovan.jiankangbao.ui.bean.RxMessageBean;

import rx.functions.Action1;
import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * 报告页的 WebViewClient：页面加载完后把 WebviewAct 在 "report" 上发出的报告信息经 JS 桥交给页面，
 * 加载失败或主页面返回 HTTP 错误时用 wv_linear_404 顶替页面
 */
public class ReportWebViewClient extends WebViewClient {

    private WVJBWebView webView;
    private LinearLayout linear404;
    private RxManager rxManager = new RxManager();
    /**
     * 要显示的报告（customerId、reportId、reportType、moblie），健康资讯等页面没有
     */
    private RxMessageBean reportBean;

    /**
     * 须在 WebviewAct 发出 "report" 之前创建
     */
    public ReportWebViewClient(WVJBWebView webView, Context context, LinearLayout linear404) {
        this.webView = webView;
        this.linear404 = linear404;
        // The subscription starts in the constructor, which is why the client has to exist before
        // the message is sent.
        rxManager.on("report", new Action1<RxMessageBean>() {
            @Override
            public void call(RxMessageBean bean) {
                reportBean = bean;
                // 一个页面只收一份报告，收到后不再监听
                rxManager.clear();
            }
        });
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Pages opened without a report skip the bridge call. A bean, once set, is sent again on
        // every later page finish, including reloads.
        if (reportBean != null) {
            // The name has to match a handler registered by the page's script; the bean is passed
            // as the handler's data.
            webView.callHandler("showReport", reportBean);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        show404();
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // Errors for images, scripts and other sub-resources are ignored, so a single missing
        // asset doesn't hide the whole page.
        if (request.isForMainFrame()) {
            show404();
        }
    }

    private void show404() {
        // Nothing in this class sets the two views back, so the 404 layout stays until other code
        // changes it.
        webView.setVisibility(View.GONE);
        linear404.setVisibility(View.VISIBLE);
    }
}
