/*
 * Shows one web page in a bridge-enabled WebView, under a status-bar-height strip and a header
 * tinted in the main colour. initData reads the "bean" and "url" intent extras and posts the bean
 * on the bus under "report". It then sets up the WebView with report-specific page and chrome
 * clients and loads the URL. Both the hardware back key and the header back button step back
 * through the page history before closing the screen.
 */
package com.talnovan.jiankangbao.ui.main.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnovan.common.base.BaseActivity;
import com.talnovan.common.commonwidget.StatusBarUtils;
import com.talnovan.jiankangbao.R;
import com.talnovan.jiankangbao.ui.bean.RxMessageBean;
import com.talnovan.jiankangbao.ui.web.ReportChromeClient;
import com.talnovan.jiankangbao.ui.web.ReportWebViewClient;
import com.talnovan.jiankangbao.ui.web.WebViewHelper;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class WebviewAct extends BaseActivity {

  @BindView(R.id.include_img_back)
  ImageView includeImgBack;
  @BindView(R.id.include_view)
  View includeView;
  @BindView(R.id.include_back)
  LinearLayout includeBack;
  @BindView(R.id.include_tv_title)
  TextView includeTvTitle;
  @BindView(R.id.include_include_layout)
  RelativeLayout includeIncludeLayout;
  @BindView(R.id.include)
  RelativeLayout include;
  @BindView(R.id.wv_h5_hr_1)
  WVJBWebView wvH5Hr1;
  @BindView(R.id.activity_h5_hrhealth_suggestion)
  LinearLayout activityH5HrhealthSuggestion;
  @BindView(R.id.wv_linear_404)
  LinearLayout wvLinear404;
  @BindView(R.id.include_staTuBar_color)
  View includeStaTuBarColor;
  private RxMessageBean bean;
  private String url;

  @Override
  public void initView() {

  }

  @Override
  protected void onDestroy() {
    // Pairs with the register call in initData for the same bean class.
    rxManager.rxBus.unregister(RxMessageBean.class);
    super.onDestroy();
  }

  @Override
  public void initData() {

    bean = (RxMessageBean) getIntent().getSerializableExtra("bean");
    ReportWebViewClient reportWebViewClient = new ReportWebViewClient(wvH5Hr1, this, wvLinear404);
    // Registration happens before the post, and onDestroy unregisters the same class.
    rxManager.rxBus.register(RxMessageBean.class);
    rxManager.rxBus.post("report", bean);


    url = getIntent().getStringExtra("url");

    // The strip is sized to the status bar height, so the header sits just below it in the same
    // main colour.
    int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
    includeStaTuBarColor.setLayoutParams(layoutParams);
    includeStaTuBarColor.setBackgroundColor(getResources().getColor(R.color.main_color));
    includeIncludeLayout.setBackgroundColor(getResources().getColor(R.color.main_color));
    includeImgBack.setImageResource(R.drawable.btn_back);
    // Settings are applied before the clients are attached and before loadUrl, so the first load
    // already uses them.
    WebViewHelper.getInstance(this).initSettings(wvH5Hr1);
    ReportChromeClient reportChromeClient = new ReportChromeClient(wvH5Hr1, this, wvLinear404, includeTvTitle);


    wvH5Hr1.setWebViewClient(reportWebViewClient);
    wvH5Hr1.setWebChromeClient(reportChromeClient);

    wvH5Hr1.loadUrl(url);
  }


  @Override
  public int getLayoutId() {
    return R.layout.webview_acitivity;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {

    String useragent = wvH5Hr1.getUrl();
    // The key is handled only while the WebView reports a URL. Going back in history consumes the
    // key; otherwise the activity finishes.
    if (keyCode == KeyEvent.KEYCODE_BACK && useragent != null) {
      if (wvH5Hr1.canGoBack()) {
        wvH5Hr1.goBack();
        return true;
      } else {
        finish();
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @OnClick(R.id.include_back)
  public void onClick(View view){
            switch (view.getId()){
              case R.id.include_back:
                // Follows the same history-first rule as the back key.
                if (wvH5Hr1.canGoBack()) {
                  wvH5Hr1.goBack();
                } else {
                  finish();
                }
                break;
            }
  }
}
