/*
 * Runs the measurement screens end to end under Robolectric. Each test logs in with a filled
 * profile and installs a HealthBox that answers with a set rate or with set bio readings. It then
 * drives the scan list through connect to CheckingAct, and checks the frames the box received, the
 * prefs saved, and what the next screens or the server's history show. The static helpers are
 * shared: connect, login, reports and progress. The @After hook clears the static debug flag and
 * device on AppApplication so that no connection outlives its test.
 */
package com.talnovan.jiankangbao;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnovan.common.commonutils.SpUtils;
import com.talnovan.jiankangbao.app.AppApplication;
import com.talnovan.jiankangbao.ui.main.activity.CheckingAct;
import com.talnovan.jiankangbao.ui.main.activity.MainAct;
import com.talnovan.jiankangbao.ui.main.activity.SWDActivity;
import com.talnovan.jiankangbao.ui.main.activity.ScanDeviceAct;
import com.talnovan.jiankangbao.ui.main.activity.XDActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.Callable;

import stubs.device.HealthBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scanning and connecting to the health box, an ECG and a bio-electric measurement through CheckingAct. */
@RunWith(RobolectricTestRunner.class)
public class MeasureTest {

    /**
     * AppApplication.isDebug and bleDevice are static, so they are reset after every test. The
     * next test's MainAct is asserted to show the unconnected text first.
     */
    @After
    public void disconnect() {
        AppApplication.isDebug = false;
        AppApplication.bleDevice = null;
    }

    @Test
    public void ecgFromMainScreenToTodayCard() {
        TestApp.enableTaps();
        login();
        // The box answers with 72, and the main card's rate is expected to show this value at the
        // end of the test.
        HealthBox box = HealthBox.install(72);
        // Location permissions are granted before MainAct is built, because Android BLE scanning
        // needs them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // setup() takes MainAct through create, start and resume, so its cards accept clicks and
        // its Bluetooth indicator is already bound.
        ActivityController<MainAct> main = Robolectric.buildActivity(MainAct.class).setup();
        main.get().findViewById(R.id.main_cardView_relative_xd).performClick();
        ActivityController<XDActivity> first = Robolectric.buildActivity(XDActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup();
        Activity xd = first.get();
        xd.findViewById(R.id.btn_next).performClick();
        // The indicator is read before connecting, so the later assertion proves that the
        // connection changed it.
        TextView indicator = (TextView) main.get().findViewById(R.id.main_tv_blueTooth);
        assertEquals("设备未连接", indicator.getText().toString());
        CheckingAct checking = connect((ScanDeviceAct) TestApp.next(xd));
        // the "bluetooth" post reached the main screen
        assertEquals("设备已连接", indicator.getText().toString());

        // When CheckingAct is done it starts a fresh XDActivity instead of returning to the first
        // one.
        Intent result = TestApp.nextIntent(checking);
        assertEquals(XDActivity.class.getName(), result.getComponent().getClassName());
        ActivityController<XDActivity> second = Robolectric.buildActivity(XDActivity.class, result).setup();
        // start, the answer to the data request, stop
        assertEquals(Arrays.asList("a005000010010117", "a00300001215", "a005000010000116"), box.getReceived());
        // The version the box reports is stored in SpUtils under jkbVersion.
        assertEquals(HealthBox.VERSION, SpUtils.get("jkbVersion"));
        assertEquals(View.INVISIBLE, checking.findViewById(R.id.check_tv_describe).getVisibility());
        // A finished check draws the bar over its full width, which progress reports as 100.
        assertEquals(100, progress(checking));
        // back from the new XD screen, which took the shared handler, to the first: its 下一步 opens a measurement
        second.pause().stop().destroy();
        first.pause().resume();
        xd.findViewById(R.id.btn_next).performClick();
        // Running the looper lets the tap's posted work start the activity that the next line
        // reads.
        TestApp.idle();
        assertEquals(CheckingAct.class.getName(), shadowOf(xd).getNextStartedActivity().getComponent().getClassName());

        // Pausing and resuming MainAct makes it load the card values again.
        main.pause().resume();
        final TextView rate = (TextView) main.get().findViewById(R.id.main_cardView_tv_xdRate_num);
        // The wait skips both the empty text and the initial "0", which would otherwise pass
        // before the new rate arrives.
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !"0".equals(rate.getText().toString()) && rate.getText().length() > 0;
            }
        });
        // Both ints widen to double, so the delta of 1 accepts any value from 71 to 73.
        assertEquals(72, Integer.parseInt(rate.getText().toString()), 1);
    }

    @Test
    public void bioElectricLandsInSwdHistory() {
        int id = login();
        // Forty pairs are built. Yang runs 90, 93, …, 207 (at i = 39, 90 + 117), and yin falls
        // from 120 to 81.
        int[][] pairs = new int[40][2];
        for (int i = 0; i < 40; i++) {
            pairs[i] = new int[]{90 + i * 3, 120 - i};
        }
        HealthBox box = HealthBox.install(72).setBioReadings(pairs);
        // as the SWD screen's instructions fragment opens the scan
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanDeviceAct.class).putExtra("pageType", 1);
        // connect reaches CheckingAct, and the activity CheckingAct then starts is the SWD screen,
        // because the scan was opened with pageType 1.
        final Activity swd = TestApp.next(connect(TestApp.start(ScanDeviceAct.class, intent)));
        assertTrue(swd instanceof SWDActivity);
        // start, its acknowledgement, one acknowledgement a data frame, the end's acknowledgement
        assertEquals(Arrays.asList("a005000010010218", "a00300001417", "a004000115011b"), box.getReceived().subList(0, 3));
        // There are 43 frames: the start, its acknowledgement, 40 data acknowledgements (indices 2
        // to 41), and the end's acknowledgement at index 42.
        assertEquals(43, box.getReceived().size());
        assertEquals("a00300001619", box.getReceived().get(42));

        ((ViewGroup) swd.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return TestApp.texts(swd).contains("生物电报告");
            }
        });
        // Type 1 asks for bio-electric reports, and the newest one is the report this measurement
        // just uploaded.
        JsonObject report = lastReport(id, 1);
        for (int i = 0; i < 40; i++) {
            assertEquals(pairs[i][0], report.getAsJsonArray("yang").get(i).getAsInt());
            assertEquals(pairs[i][1], report.getAsJsonArray("yin").get(i).getAsInt());
        }
        // login's birthdate is 1 January thirty years before the current year, so the age is 30 on
        // any day of the year.
        assertEquals(30, report.get("age").getAsInt());
        assertEquals(172, report.get("height").getAsInt());
        assertEquals(65, report.get("weight").getAsInt());
        assertEquals(1, report.get("sex").getAsInt());
    }

    /** Waits for the scan to list the box, taps it and returns the CheckingAct the connection opens. */
    static CheckingAct connect(ScanDeviceAct scan) {
        final ListView list = (ListView) scan.findViewById(R.id.blueTooth_list);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getCount() > 0;
            }
        });
        // Each list row shows the device name and its address on two lines.
        assertTrue(TestApp.texts(scan).contains(HealthBox.NAME + "\n" + HealthBox.ADDRESS));
        shadowOf(list).performItemClick(0);
        return (CheckingAct) TestApp.next(scan);
    }

    /** Logs in, fills the profile on the server and saves the prefs as LoginAct saves the login answer. */
    static int login() {
        int id = TestApp.login();
        JsonObject profile = new JsonObject();
        profile.addProperty("nickName", "测量者");
        profile.addProperty("birthdate", (Calendar.getInstance().get(Calendar.YEAR) - 30) + "-01-01");
        profile.addProperty("sex", 1);
        profile.addProperty("height", 172);
        profile.addProperty("weight", 65);
        // The upload is authorised with the token saved by TestApp.login.
        TestApp.call("v1/api/customer/uploadUserInfo?token=" + SpUtils.get("token"), profile.toString());
        SpUtils.put("nickName", "测量者");
        SpUtils.put("birthday", profile.get("birthdate").getAsString());
        SpUtils.put("sex", 1);
        SpUtils.put("weight", 65);
        SpUtils.put("height", 172);
        return id;
    }

    /** The newest report of the given type (1 bio-electric, 2 ECG) on the server stand-in. */
    static JsonObject lastReport(int id, int type) {
        // get(0) is the newest entry. It throws IndexOutOfBoundsException when the user has no
        // report of that type.
        return reports(id, type).get(0).getAsJsonObject();
    }

    /** The reports of the given type (1 bio-electric, 2 ECG, 3 skin) on the server stand-in, newest first. */
    static JsonArray reports(int id, int type) {
        // The history is fetched with an empty body, and only its data array is returned.
        return TestApp.call("v1/api/inspectBaseDds/ddsHistory?report_type=" + type + "&checkCustomerId=" + id
                + "&token=" + SpUtils.get("token"), "").getAsJsonArray("data");
    }

    /** The share of the progress bar drawn as done, in percent. */
    static int progress(Activity checking) {
        View bar = checking.findViewById(R.id.id_progress01);
        // The bar is drawn onto a bare Canvas whose shadow records the last rounded rectangle
        // painted, and that rectangle is the done part. For example, a 270-wide rectangle on a
        // 540-wide bar gives 50.
        Canvas canvas = new Canvas();
        bar.draw(canvas);
        return Math.round(shadowOf(canvas).getLastDrawnRoundRect().rect.width() * 100 / bar.getWidth());
    }
}
