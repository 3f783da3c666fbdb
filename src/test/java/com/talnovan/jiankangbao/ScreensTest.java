/*
 * Drives the measurement screens under Robolectric after TestApp.login has put a token and
 * customer ids into the prefs the screens read. Each screen test runs checkTabs, which finds the
 * check and history fragments by tag and switches between them with tab taps and a "switch" post
 * on RxBus. Then instructions refuses and then grants the permission dialog through
 * TestApp.answerPermissions and inspects the scan intent. skinPhoto answers the camera request by
 * writing a PNG to the content: uri itself, then reads the stored report back from the server.
 */
package com.talnovan.jiankangbao;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.talnovan.common.baserx.RxBus;
import com.talnovan.common.baserx.RxManager;
import com.talnovan.jiankangbao.handler.BluetoothHandler;
import com.talnovan.jiankangbao.ui.bean.RxMessageBean;
import com.talnovan.jiankangbao.ui.main.activity.CheckAndMeasureReportAct;
import com.talnovan.jiankangbao.ui.main.activity.MainAct;
import com.talnovan.jiankangbao.ui.main.activity.SWDActivity;
import com.talnovan.jiankangbao.ui.main.activity.ScanDeviceAct;
import com.talnovan.jiankangbao.ui.main.activity.SkinActivity;
import com.talnovan.jiankangbao.ui.main.activity.XDActivity;
import com.talnovan.jiankangbao.ui.main.fragment.CheckXDFrag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The XD, SWD and skin screens: tabs, instruction fragments with their permission answers, the skin photo through
 * DemoFileProvider, upload and analysis; CheckAndMeasureReportAct for each pageType; CheckXDFrag.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The toast shown after a refusal; instructions and skinPhoto compare against this one
     * constant, so a change to the app's wording breaks both at once.
     */
    private static final String NO_PERMISSION = "应用没有获取权限，请到设置页面添加权限以后再从新打开";

    @Test
    public void xdScreen() {
        TestApp.login();
        // A controller rather than TestApp.start, because the test drives the lifecycle down to
        // destroy further on.
        ActivityController<XDActivity> controller = Robolectric.buildActivity(XDActivity.class).setup();
        XDActivity screen = controller.get();
        checkTabs(screen, "xdFrag", "xdHistoryFrag");
        assertTrue(TestApp.texts(screen).contains("设备连接步骤\n"));
        // The XD instructions must send pageType 3 on to the scan.
        instructions(screen, 3);
        // once the screen is gone, the shared handler no longer hands its fragment a permission answer
        controller.pause().stop().destroy();
        // Clears the toasts left by instructions, so the count below counts only what the handler
        // message causes.
        ShadowToast.reset();
        // The singleton handler outlives the destroyed screen; idle runs the message, and no toast
        // may follow.
        BluetoothHandler.getInstance().sendEmptyMessage(2);
        TestApp.idle();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void swdScreen() {
        TestApp.login();
        // TestApp.start runs setup, so the screen is resumed and visible before its tabs are
        // checked.
        SWDActivity screen = TestApp.start(SWDActivity.class);
        checkTabs(screen, "swdFrag", "swdHistoryFrag");
        instructions(screen, 1);
    }

    @Test
    public void checkAndMeasureReport() {
        TestApp.login();
        // 1 and 3: the shared instructions fragment passes its pageType on to the scan; the second time the
        // permission is held and no dialog shows
        for (int pageType : new int[]{1, 3}) {
            // pageType picks the check fragment: 1 adds checkSWDAndXdFrag, 3 adds checkFrag, which
            // checkTabs finds by tag.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckAndMeasureReportAct.class);
            CheckAndMeasureReportAct screen = TestApp.start(CheckAndMeasureReportAct.class, intent.putExtra("pageType", pageType));
            checkTabs(screen, pageType == 1 ? "checkSWDAndXdFrag" : "checkFrag", "historyFrag");
            if (pageType == 1) {
                instructions(screen, pageType);
            } else {
                // The pass with 1 granted the permission app-wide through answerPermissions, so
                // this tap goes straight to the scan.
                screen.findViewById(R.id.btn_next).performClick();
                TestApp.idle();
                assertEquals(3, shadowOf(screen).getNextStartedActivity().getIntExtra("pageType", 0));
                // Null means no permission request was made at all on this screen.
                assertNull(shadowOf(screen).getLastRequestedPermission());
            }
        }
        // pageType 2 is the skin check: no instructions flow, only the photo button, which must be
        // shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckAndMeasureReportAct.class);
        CheckAndMeasureReportAct skin = TestApp.start(CheckAndMeasureReportAct.class, intent.putExtra("pageType", 2));
        checkTabs(skin, "skinFrag", "historyFrag");
        assertTrue(skin.findViewById(R.id.btn_takePhoto).isShown());
    }

    @Test
    public void skinPhoto() throws Exception {
        // The id is kept to read this customer's reports back from the server at the end.
        int id = TestApp.login();
        SkinActivity screen = TestApp.start(SkinActivity.class);
        checkTabs(screen, "skinFrag", "skinHistoryFrag");
        screen.findViewById(R.id.btn_takePhoto).performClick();
        // answerPermissions idles the looper, so the refusal toast is already there.
        TestApp.answerPermissions(screen, false);
        assertEquals(NO_PERMISSION, ShadowToast.getTextOfLatestToast());

        // A one-slot array so the anonymous Action1 can hand the message out.
        final RxMessageBean[] posted = new RxMessageBean[1];
        // A new RxManager subscribes to "skin" on the shared bus; clear() below unsubscribes it so
        // later tests' posts don't land here.
        RxManager bus = new RxManager();
        bus.on("skin", new Action1<RxMessageBean>() {
            @Override
            public void call(RxMessageBean bean) {
                posted[0] = bean;
            }
        });
        // allowed: the camera opens; it comes back without a picture
        screen.findViewById(R.id.btn_takePhoto).performClick();
        TestApp.answerPermissions(screen, true);
        // RESULT_OK with null data and nothing written to the file must still end in the error
        // toast, not a crash.
        shadowOf(screen).receiveResult(camera(screen), Activity.RESULT_OK, null);
        assertEquals("Error:没有拍到照片", ShadowToast.getTextOfLatestToast());

        // Permission is held now, so no dialog opens; idle lets the click queue the camera
        // request.
        screen.findViewById(R.id.btn_takePhoto).performClick();
        TestApp.idle();
        Intent camera = camera(screen);
        // A 64 by 48 picture of one colour, so every pixel the analysis sees is the same.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, 0xe08070);
            }
        }
        // the camera writes through DemoFileProvider's content: uri, with the write permission granted
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.talnovan.jiankangbao.fileprovider", photo.getAuthority());
        assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // The test writes the picture through the resolver where the camera would;
        // DemoFileProvider must accept the write.
        try (OutputStream out = screen.getContentResolver().openOutputStream(photo)) {
            ImageIO.write(image, "png", out);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        // next waits up to ten seconds, which covers the upload and analysis before MainAct opens.
        assertTrue(TestApp.next(screen) instanceof MainAct);
        bus.clear();
        assertEquals("skin", posted[0].getStrMessage());
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        // the server analysed the half-size copy of this reddish photo
        JsonArray reports = MeasureTest.reports(id, 3);
        assertEquals(1, reports.size());
        // 32 is half of the 64-pixel width written above: the app halves the photo before upload.
        assertEquals(32, reports.get(0).getAsJsonObject().get("imageWidth").getAsInt());
        assertEquals("肤色泛红", reports.get(0).getAsJsonObject().get("paraName").getAsString());
    }

    @Test
    public void checkXDFrag() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CheckXDFrag()).commitNow();
        assertTrue(TestApp.texts(host).contains("操作说明\n"));
    }

    /**
     * Position 0, titled 开始检测, shows the check fragment, a tap on the second tab shows the history, a measurement's
     * "switch" (on the XD, SWD and skin screens) brings back the check fragment with its tab, a tap on the first goes
     * back.
     */
    private static void checkTabs(FragmentActivity screen, String check, String history) {
        Fragment checkFrag = screen.getSupportFragmentManager().findFragmentByTag(check);
        Fragment historyFrag = screen.getSupportFragmentManager().findFragmentByTag(history);
        // The tab layout's children are the tabs themselves, so getChildAt(i) taps tab i.
        ViewGroup tabs = (ViewGroup) screen.findViewById(R.id.tab_layout);
        // texts reads the window top to bottom, so the tab titles end it.
        assertTrue(TestApp.texts(screen).endsWith("开始检测\n历史\n"));
        assertTrue(checkFrag.getView().isShown());
        assertFalse(historyFrag.getView().isShown());
        // idle applies the fragment switch the tap posts; without it both assertions below would
        // see the old state.
        tabs.getChildAt(1).performClick();
        TestApp.idle();
        assertFalse(checkFrag.getView().isShown());
        assertTrue(historyFrag.getView().isShown());
        // CheckAndMeasureReportAct is left out of the "switch" step, as the doc comment above
        // says.
        if (!(screen instanceof CheckAndMeasureReportAct)) {
            RxMessageBean done = new RxMessageBean();
            done.setIntMessage(1);
            done.setStrMessage("ok");
            // Posted on the process-wide RxBus, where the screen's own subscription picks it up.
            RxBus.getInstance().post("switch", done);
            TestApp.idle();
            assertTrue(checkFrag.getView().isShown());
            // Back to history, so the final tap on the first tab is tested from the history side
            // again.
            tabs.getChildAt(1).performClick();
            TestApp.idle();
            assertTrue(historyFrag.getView().isShown());
        }
        tabs.getChildAt(0).performClick();
        TestApp.idle();
        assertTrue(checkFrag.getView().isShown());
        assertFalse(historyFrag.getView().isShown());
    }

    /** Next → location refused → message; next → allowed → Bluetooth on and the scan opens with the pageType. */
    private static void instructions(Activity screen, int pageType) {
        // Bluetooth starts off so that isEnabled below proves the screen turned it on.
        BluetoothAdapter.getDefaultAdapter().disable();
        screen.findViewById(R.id.btn_next).performClick();
        TestApp.answerPermissions(screen, false);
        assertEquals(NO_PERMISSION, ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.btn_next).performClick();
        TestApp.answerPermissions(screen, true);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        Intent scan = shadowOf(screen).getNextStartedActivity();
        assertEquals(ScanDeviceAct.class.getName(), scan.getComponent().getClassName());
        assertEquals(pageType, scan.getIntExtra("pageType", 0));
    }

    /** The camera request that the screen made. */
    private static Intent camera(Activity screen) {
        // The oldest request started for a result; the assertion fails if it is not the
        // image-capture intent.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        return camera;
    }
}
