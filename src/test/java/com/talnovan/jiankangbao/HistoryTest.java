/*
 * Creates reports through TestApp.call or an upload, then opens each screen's history tab and taps
 * its single row to check what WebviewAct receives. openReport clicks the tab, waits until the
 * list holds one row, taps it and returns the resulting intent. checkBean then checks the
 * RxMessageBean that the intent carries against the logged-in customer. The skin test goes on into
 * WebviewAct itself, driving its WebViewClient and WebChromeClient callbacks through ShadowWebView
 * to check the report hand-over, the title, back navigation and the error view.
 */
package com.talnovan.jiankangbao;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnovan.common.commonutils.SpUtils;
import com.talnovan.jiankangbao.ui.bean.RxMessageBean;
import com.talnovan.jiankangbao.ui.main.activity.SWDActivity;
import com.talnovan.jiankangbao.ui.main.activity.SkinActivity;
import com.talnovan.jiankangbao.ui.main.activity.WebviewAct;
import com.talnovan.jiankangbao.ui.main.activity.XDActivity;
import com.talnovan.jiankangbao.ui.main.fragment.SWDHistoryFrag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The history lists of the XD, SWD and skin screens, with reports made on the server stand-in through its HTTP
 * endpoints, a tap opening the report in WebviewAct, and WebviewAct's report hand-over, title, 404 and back.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /** Sends the server stand-in an ECG of 20 s at 500 samples/s with an R wave every 0.8 s (75 a minute). */
    static void postEcg(String reportId, int id) {
        JsonArray bytes = new JsonArray();
        for (int i = 0; i < 10000; i++) {
            // Samples whose index mod 400 is 200 get a spike of 2000, at 200, 600, ..., 9800: 25
            // beats.
            int sample = i % 400 == 200 ? 2000 : 0;
            // Each sample is sent as two bytes, high byte first, so 2000 becomes 7 and 208.
            bytes.add(sample >> 8);
            bytes.add(sample & 0xFF);
        }
        JsonObject ecg = new JsonObject();
        ecg.add("dataByte", bytes);
        // The customer id is attached to the report, so it appears in that customer's history.
        TestApp.call("v1/api/inspectEcg/analysisEcg?reportId=" + reportId + "&deviceSn=SN1&customerId=" + id, ecg.toString());
    }

    @Test
    public void xdHistory() {
        int id = TestApp.login();
        postEcg("E1" + id, id);

        Intent report = openReport(TestApp.start(XDActivity.class), "心电报告");
        assertEquals("http://health.example/cloud/index_ecg.html", report.getStringExtra("url"));
        // Report type 2 marks an ECG report in the bean.
        checkBean(report, id, "E1" + id, "2");
    }

    @Test
    public void swdHistory() {
        int id = TestApp.login();
        // Built through a controller so that the test can pause and resume the screen later.
        ActivityController<SWDActivity> controller = Robolectric.buildActivity(SWDActivity.class).setup();
        final SWDActivity screen = controller.get();
        ((ViewGroup) screen.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        // no reports yet: the placeholder
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return TestApp.texts(screen).contains("暂无检测记录");
            }
        });

        JsonArray rows = new JsonArray();
        for (int i = 0; i < 42; i++) {
            JsonArray row = new JsonArray();
            row.add(i < 40 ? 50 + i : i == 40 ? 30 : 60);
            row.add(i < 40 ? 52 + i : i == 40 ? 170 : 1);
            rows.add(row);
        }
        JsonObject dds = new JsonObject();
        dds.addProperty("customerId", id + "");
        dds.addProperty("reportId", "D1" + id);
        dds.add("dataByte", rows);
        // The token goes in the query string, while the customer and report ids go in the JSON
        // body.
        TestApp.call("v1/api/inspectBaseDds/analysisDds?token=" + SpUtils.get("token"), dds.toString());
        // back on the screen, the list is asked again
        controller.pause().resume();
        Intent report = openReport(screen, "生物电报告");
        assertFalse(TestApp.texts(screen).contains("暂无检测记录"));
        assertEquals("http://report-server.example/cloud/index_xt.html", report.getStringExtra("url"));
        // Report type 1 marks the bio-electric report.
        checkBean(report, id, "D1" + id, "1");
        ((SWDHistoryFrag) screen.getSupportFragmentManager().findFragmentByTag("swdHistoryFrag")).showUserHistory(null);
    }

    @Test
    public void skinHistoryAndReport() throws Exception {
        int id = TestApp.login();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 PNG written in memory is the picture that gets uploaded.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // The upload's answer is the picture's URL, which becomes the skinUrl of the analysis call
        // below.
        Request upload = new Request.Builder().url(TestApp.server().baseUrl() + "oss/face" + id + ".png")
                .put(RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build();
        String url;
        // try-with-resources closes the response once its body has been read.
        try (Response response = new OkHttpClient().newCall(upload).execute()) {
            url = response.body().string();
        }
        TestApp.call("v1/api/inspectSkin/analysisInspectSkin?reportId=S1" + id + "&sex=1&version=1.0&deviceSn=123&customerId="
                + id + "&token=" + SpUtils.get("token") + "&skinUrl=" + url, "");

        SkinActivity screen = TestApp.start(SkinActivity.class);
        Intent report = openReport(screen, "皮肤检测报告");
        // Report type 3 marks a skin report.
        checkBean(report, id, "S1" + id, "3");

        // WebviewAct is started with the same intent that the history row produced.
        WebviewAct web = TestApp.start(WebviewAct.class, report);
        WebView page = (WebView) web.findViewById(R.id.wv_h5_hr_1);
        ShadowWebView shadow = shadowOf(page);
        assertEquals("http://reports.example/cloud/index_skin.html", shadow.getLastLoadedUrl());
        // loaded: the page gets the report through the bridge, and its title shows
        shadow.getWebViewClient().onPageFinished(page, shadow.getLastLoadedUrl());
        // After onPageFinished the screen evaluates showReport with the report as JSON, and that
        // JSON must contain this report id.
        assertTrue(shadow.getLastEvaluatedJavascript().startsWith("showReport("));
        assertTrue(shadow.getLastEvaluatedJavascript().contains("\"reportId\":\"S1" + id + "\""));
        shadow.getWebChromeClient().onReceivedTitle(page, "皮肤报告");
        assertTrue(TestApp.texts(web).contains("皮肤报告\n"));

        // back walks the page history first, then closes the screen
        // (the page has followed a link)
        shadow.pushEntryToHistory(shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory("http://reports.example/cloud/detail.html");
        // With two history entries, the back key goes back one page and does not finish the
        // screen.
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(web.isFinishing());
        // The title bar's back button finishes the screen directly.
        web.findViewById(R.id.include_back).performClick();
        assertTrue(web.isFinishing());

        // a failed load shows the 404 view in place of the page
        WebviewAct failed = TestApp.start(WebviewAct.class, report);
        WebView failedPage = (WebView) failed.findViewById(R.id.wv_h5_hr_1);
        shadowOf(failedPage).getWebViewClient().onReceivedError(failedPage, -2, "net::ERR_NAME_NOT_RESOLVED",
                report.getStringExtra("url"));
        // A load error for the page's own URL hides the WebView.
        assertEquals(View.GONE, failedPage.getVisibility());
        assertTrue(TestApp.texts(failed).contains("页面加载失败，请检查网络后重试"));

        // an HTTP error shows it too, when it is the page's own and not a picture's
        WebviewAct notFound = TestApp.start(WebviewAct.class, report);
        WebView notFoundPage = (WebView) notFound.findViewById(R.id.wv_h5_hr_1);
        WebResourceResponse status404 = new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null);
        // A 404 for a sub-resource, where isForMainFrame is false, leaves the page visible; only a
        // 404 for the main frame hides it.
        shadowOf(notFoundPage).getWebViewClient().onReceivedHttpError(notFoundPage, request(false), status404);
        assertEquals(View.VISIBLE, notFoundPage.getVisibility());
        shadowOf(notFoundPage).getWebViewClient().onReceivedHttpError(notFoundPage, request(true), status404);
        assertEquals(View.GONE, notFoundPage.getVisibility());
    }

    private static WebResourceRequest request(final boolean mainFrame) {
        // A dynamic proxy builds a WebResourceRequest whose isForMainFrame returns the flag given
        // here and whose other methods return null.
        return (WebResourceRequest) Proxy.newProxyInstance(HistoryTest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return method.getName().equals("isForMainFrame") ? mainFrame : null;
                    }
                });
    }

    /** Shows the history tab, waits for the one report row of that kind, taps it, returns what it opens. */
    private static Intent openReport(final FragmentActivity screen, String kind) {
        ((ViewGroup) screen.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        // The history fragment is found under the tag that historyTag picks for this screen's
        // class.
        final RecyclerView list = (RecyclerView) screen.getSupportFragmentManager().findFragmentByTag(historyTag(screen))
                .getView().findViewById(R.id.fragment_history_recycler);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for exactly one row, the report created earlier in the same test.
                return list.getChildCount() == 1;
            }
        });
        assertTrue(TestApp.texts(screen).contains(kind + "\n"));
        list.getChildAt(0).performClick();
        // The tap's intent is read from the shadow and not actually launched.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebviewAct.class.getName(), opened.getComponent().getClassName());
        return opened;
    }

    private static String historyTag(FragmentActivity screen) {
        // Any screen that is neither XD nor SWD is treated as the skin screen.
        return screen instanceof XDActivity ? "xdHistoryFrag" : screen instanceof SWDActivity ? "swdHistoryFrag" : "skinHistoryFrag";
    }

    private static void checkBean(Intent report, int id, String reportId, String type) {
        RxMessageBean bean = (RxMessageBean) report.getSerializableExtra("bean");
        assertEquals(id + "", bean.getCustomerId());
        assertEquals(reportId, bean.getReportId());
        assertEquals(type, bean.getReportType());
        // The bean also carries the mobile stored at login.
        assertEquals(SpUtils.get("mobile"), bean.getMoblie());
    }
}
