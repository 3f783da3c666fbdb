/*
 * Checks rules inside Api, LoginAct and CheckingAct without driving full flows. Requests made
 * through ApiService must reach the OkHttp log with passwords and tokens masked. Api's
 * OkHttpClient, read by reflection from its private instances, is probed online and then with the
 * network marked disconnected. The probes check which Cache-Control the responses carry and
 * whether they come from the cache or the server. LoginAct.toFullWidth is checked on ASCII and
 * non-ASCII input, and CheckingAct.calculateAge around a birthday that is one day away.
 */
package com.talnovan.jiankangbao;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.SparseArray;
import android.widget.TextView;

import com.talnovan.jiankangbao.api.Api;
import com.talnovan.jiankangbao.api.ApiService;
import com.talnovan.jiankangbao.ui.bean.response.LoginResponseBean;
import com.talnovan.jiankangbao.ui.main.activity.CheckingAct;
import com.talnovan.jiankangbao.ui.main.activity.LoginAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.server.HealthServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Api's log masking and offline cache rules, LoginAct.toFullWidth, CheckingAct.calculateAge. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void logsMaskPasswordsAndTokens() {
        HealthServer server = TestApp.server();
        ApiService api = Api.getApiService();
        String mobile = "13700007001";
        String password = "Secret&pw 1";
        // A fresh account is registered through the check code and the SMS code, so the login
        // below succeeds.
        api.getCheckCode(mobile).toBlocking().first();
        api.getMsgCode(server.lastCheckCode(mobile), mobile).toBlocking().first();
        api.register(mobile, server.lastMsgCode(mobile), password).toBlocking().first();
        // The log is cleared here, so only the login and getCheckUserInfos lines are inspected.
        ShadowLog.clear();
        LoginResponseBean login = api.login(mobile, password).toBlocking().first();
        String token = login.getData().getToken();
        api.getCheckUserInfos(login.getData().getCustomer().getCustomerId(), token).toBlocking().first();

        StringBuilder logs = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OkHttp")) {
            logs.append(item.msg).append('\n');
        }
        String log = logs.toString();
        // The password must be masked in the login query, and the token in the JSON answer and in
        // later queries.
        assertTrue(log, log.contains("login?mobile=" + mobile + "&password=***"));
        assertTrue(log, log.contains("\"token\":\"***\""));
        assertTrue(log, log.contains("&token=***"));
        assertFalse(log, log.contains(token));
        assertFalse(log, log.contains("Secret"));
    }

    @Test
    public void offlineCacheHeaders() throws Exception {
        HealthServer server = TestApp.server();
        Api.getApiService();
        Field instances = Api.class.getDeclaredField("instances");
        instances.setAccessible(true);
        // The client is taken from the Api instance stored under key 0 in the private static
        // instances array, which getApiService filled above.
        OkHttpClient client = ((SparseArray<Api>) instances.get(null)).get(0).okHttpClient;
        String mobile = "13700007002";
        String url = server.baseUrl() + "v1/api/customer/getCheckCode?mobile=" + mobile;

        // online: the response carries the request's own Cache-Control (or none) and comes from the server
        Response plain = call(client, url + "&x=1", null);
        assertEquals("", plain.header("Cache-Control"));
        plain.close();
        // This response carries a max-age, so it is stored and can serve the offline request
        // below.
        Response online = call(client, url, "max-age=600");
        assertNotNull(online.networkResponse());
        assertEquals("max-age=600", online.header("Cache-Control"));
        String firstCode = server.lastCheckCode(mobile);
        assertTrue(online.body().string().contains(firstCode));

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported as disconnected Wi-Fi, which switches the interceptor to
        // its offline rules.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        String offlineHeader = "public, only-if-cached, max-stale=172800";

        // offline, a request with a Cache-Control of its own is forced to the cache
        Response cached = call(client, url, "no-cache");
        assertNull(cached.networkResponse());
        assertNotNull(cached.cacheResponse());
        assertEquals(offlineHeader, cached.header("Cache-Control"));
        assertTrue(cached.body().string().contains(firstCode));
        // The check code is unchanged, which shows the server was not called.
        assertEquals(firstCode, server.lastCheckCode(mobile));
        // This URL was never cached, and OkHttp answers an only-if-cached miss with 504.
        Response missing = call(client, url + "&x=2", "no-cache");
        assertEquals(504, missing.code());
        assertEquals(offlineHeader, missing.header("Cache-Control"));

        // offline, a request without one (as every ApiService call) is forced to the network
        Response forced = call(client, url, null);
        assertNotNull(forced.networkResponse());
        assertEquals(offlineHeader, forced.header("Cache-Control"));
        assertTrue(forced.body().string().contains(server.lastCheckCode(mobile)));
    }

    private static Response call(OkHttpClient client, String url, String cacheControl) throws Exception {
        Request.Builder request = new Request.Builder().url(url);
        // A null cacheControl sends the request with no Cache-Control header, as ApiService calls
        // do.
        if (cacheControl != null) {
            request.header("Cache-Control", cacheControl);
        }
        return client.newCall(request.build()).execute();
    }

    @Test
    public void loginHintAndToFullWidth() {
        LoginAct login = TestApp.start(LoginAct.class);
        assertEquals("欢迎使用健康宝\u3000请用手机号登录",
                ((TextView) login.findViewById(R.id.login_kj_hint)).getText().toString());
        // Printable ASCII from ! to ~ shifts by 0xFEE0 (A, 0x41, becomes U+FF21), and the space
        // becomes U+3000. Chinese text and DEL (0x7F) pass through unchanged.
        assertEquals("ＡＺａｚ０９！～\u3000中文\u007f", login.toFullWidth("AZaz09!~ 中文\u007f"));
        assertEquals("", login.toFullWidth(""));
    }

    @Test
    public void calculateAge() throws ParseException {
        // The activity is only built, not taken through its lifecycle, because only calculateAge
        // is called.
        CheckingAct screen = Robolectric.buildActivity(CheckingAct.class).get();
        assertEquals(20, screen.calculateAge(yearsAgo(20, 0)));
        // A birthday that was yesterday counts the full 20 years. One that falls tomorrow gives
        // 19, and a date of birth tomorrow gives 0, not -1.
        assertEquals(20, screen.calculateAge(yearsAgo(20, -1)));
        assertEquals(19, screen.calculateAge(yearsAgo(20, 1)));
        assertEquals(0, screen.calculateAge(yearsAgo(0, 1)));
        try {
            // Slashes do not match the dash pattern, so parsing must throw ParseException.
            screen.calculateAge("2000/12/20");
            fail();
        } catch (ParseException expected) {
        }
    }

    /** The date `years` years ago, moved by `days` days, as the profile saves it. */
    private static String yearsAgo(int years, int days) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.YEAR, -years);
        date.add(Calendar.DAY_OF_MONTH, days);
        // yyyy-MM-dd is the form in which the profile saves birthdays.
        return new SimpleDateFormat("yyyy-MM-dd").format(date.getTime());
    }
}
