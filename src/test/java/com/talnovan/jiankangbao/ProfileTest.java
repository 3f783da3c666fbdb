/*
 * Drives RegisterUserInfoAct under Robolectric against the HealthServer started by TestApp. Each
 * missing profile field is refused with its toast until filled, and the accepted profile is saved
 * to SpUtils. The tests also cover a profile reloaded after MainAct fetched it, and a check user
 * added from MainAct's side menu through RegisterAct. The private helpers share one rhythm: tap
 * runs the looper before clicking, and submit clears old toasts before waiting for the expected
 * one. pick, chooseSex and confirm work the popup and dialogs that the profile screen opens.
 * Before each test the shared ActivityStack is emptied.
 */
package com.talnovan.jiankangbao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.talnovan.common.baseapp.ActivityStack;
import com.talnovan.common.commonutils.SpUtils;
import com.talnovan.jiankangbao.ui.main.activity.MainAct;
import com.talnovan.jiankangbao.ui.register.RegisterAct;
import com.talnovan.jiankangbao.ui.register.RegisterUserInfoAct;
import com.yuyh.library.imgsel.ImgSelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import stubs.server.HealthServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * RegisterUserInfoAct: the profile through its popup, pickers and image choice, uploaded to the server stand-in;
 * the saved profile shown again; adding a check user from MainAct's side menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void emptyStack() {
        TestApp.enableTaps();
        // ActivityStack is reached through getInstance, so screens from an earlier test stay in it
        // unless appExit clears it here.
        ActivityStack.getInstance().appExit(RuntimeEnvironment.getApplication(), true);
    }

    @Test
    public void fillsProfileStepByStepAndUploads() throws Exception {
        TestApp.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterUserInfoAct.class).putExtra("intentValue", 5);
        RegisterUserInfoAct profile = TestApp.start(RegisterUserInfoAct.class, intent);

        // the head image: the gallery shows the device's photos through the app's ImageLoader; the one tapped comes
        // back under request code 200, and the app only logs its path
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "head.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Exactly one 8×8 PNG is written into MediaStore, which is why the gallery grid is
        // expected to hold a single cell.
        Uri photo = profile.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = profile.getContentResolver().openOutputStream(photo)) {
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", out);
        }
        tap(profile, R.id.register_iv_user_headIcon);
        Intent gallery = shadowOf(profile).getNextStartedActivity();
        assertEquals(ImgSelActivity.class.getName(), gallery.getComponent().getClassName());
        ImgSelActivity selector = TestApp.start(ImgSelActivity.class, gallery);
        // find searches the selector's decor view depth-first and returns the first GridView.
        final GridView grid = find(selector.getWindow().getDecorView(), GridView.class);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The wait holds until the only cell has its drawable, so the item click below
                // lands on a loaded thumbnail.
                return grid.getChildCount() == 1 && ((ImageView) grid.getChildAt(0)).getDrawable() != null;
            }
        });
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The selector's result is delivered to the profile screen as the answer to the gallery
        // intent.
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        // The app's latest log line under the jiankangbao tag must be the path of an existing
        // file.
        assertTrue(new File(last(ShadowLog.getLogsForTag("jiankangbao")).msg).isFile());

        // each missing field is refused in turn while the user fills them in
        submit(profile, "请选择性别");
        chooseSex(profile, R.id.register_user_sex_women);
        assertEquals("女", TestApp.text(profile, R.id.register_tv_sex));
        submit(profile, "请选择身高");
        pick(profile, R.id.register_user_height, 175);
        assertEquals("175厘米", TestApp.text(profile, R.id.register_tv_height));
        submit(profile, "请选择体重");
        // A value of 0 keeps the wheel's default, which the screen shows as 50公斤.
        pick(profile, R.id.register_iv_user_weight, 0);
        assertEquals("50公斤", TestApp.text(profile, R.id.register_tv_weight));
        submit(profile, "请选择生日");
        tap(profile, R.id.register_user_birthday);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // DatePicker months are zero-based, so 4 means May and the date reads 1990-05-09.
        find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(1990, 4, 9);
        assertEquals("1990-05-09", shadowOf(dialog).getTitle().toString()); // the wheels write the date into the title
        confirm(dialog);
        assertEquals("1990-05-09", TestApp.text(profile, R.id.register_tv_birthday));
        ((EditText) profile.findViewById(R.id.register_et_user_nickName)).setText("  ");
        submit(profile, "请填写昵称");

        ((EditText) profile.findViewById(R.id.register_et_user_nickName)).setText(" 小红 ");
        tap(profile, R.id.btn_register);
        assertTrue(TestApp.next(profile) instanceof MainAct);
        assertEquals("小红", SpUtils.get("nickName"));
        // Choosing the women's button stores sex as 2. The other test shows sex 1 as 男.
        assertEquals(2, SpUtils.getInt("sex"));
        assertEquals(175, SpUtils.getInt("height"));
        assertEquals(50, SpUtils.getInt("weight"));
        assertEquals("1990-05-09", SpUtils.get("birthday"));
    }

    @Test
    public void savedProfileShownAgainAndUploadNeedsValidToken() {
        int id = TestApp.login();
        // The profile, including customerId, is posted straight to the server, so MainAct finds it
        // on load.
        TestApp.call("v1/api/customer/uploadUserInfo?token=" + SpUtils.get("token"), "{\"birthdate\":\"1985-03-02\",\"height\":180,"
                + "\"nickName\":\"老王\",\"sex\":1,\"weight\":70,\"customerId\":" + id + "}");
        final MainAct main = TestApp.start(MainAct.class);
        // The wait holds until MainAct shows the nickname fetched from the server, which means it
        // has also saved the profile the next screen reads.
        TestApp.waitForText(main, R.id.main_tv_user_nickName, "老王");
        // the side menu's nick name opens the profile, filled from what MainAct saved
        tap(main, R.id.main_sliding_tv_user_nickName);
        RegisterUserInfoAct profile = (RegisterUserInfoAct) TestApp.next(main);
        assertEquals("老王", TestApp.text(profile, R.id.register_et_user_nickName));
        assertEquals("男", TestApp.text(profile, R.id.register_tv_sex));
        assertEquals("180厘米", TestApp.text(profile, R.id.register_tv_height));
        assertEquals("70公斤", TestApp.text(profile, R.id.register_tv_weight));
        assertEquals("1985-03-02", TestApp.text(profile, R.id.register_tv_birthday));

        // An empty token is refused locally with a short toast. A non-empty unknown token reaches
        // the server and gets the longer toast. Neither case starts an activity.
        SpUtils.put("token", "");
        submit(profile, "token已失效");
        SpUtils.put("token", "stale");
        submit(profile, "token已失效，请重新登录");
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void addsCheckUserFromSideMenu() {
        // The server is taken before login so its last SMS code can be read later.
        final HealthServer server = TestApp.server();
        int id = TestApp.login();
        ActivityController<MainAct> controller = Robolectric.buildActivity(MainAct.class).setup();
        MainAct main = controller.get();
        tap(main, R.id.slidingMenu_recycler_footer_addLayout);
        RegisterAct phone = (RegisterAct) TestApp.next(main);
        // The mobile ends with id % 1000 + 100, so each user id gets its own number. For example,
        // id 42 gives a suffix of 142.
        final String mobile = "13600000" + (id % 1000 + 100);
        ((EditText) phone.findViewById(R.id.register_phone_num)).setText(mobile);
        AccountTest.getCodes(phone);
        // the profile opens only once the server has taken the typed code
        ((EditText) phone.findViewById(R.id.register_phone_yzm)).setText("0");
        submit(phone, "短信验证码错误");
        assertNull(shadowOf(phone).getNextStartedActivity());
        ((EditText) phone.findViewById(R.id.register_phone_yzm)).setText(server.lastMsgCode(mobile));
        tap(phone, R.id.btn_register);
        RegisterUserInfoAct profile = (RegisterUserInfoAct) TestApp.next(phone);
        assertEquals("", TestApp.text(profile, R.id.register_et_user_nickName)); // the own profile is not shown here

        chooseSex(profile, R.id.register_user_sex_man);
        pick(profile, R.id.register_user_height, 120);
        pick(profile, R.id.register_iv_user_weight, 30);
        tap(profile, R.id.register_user_birthday);
        // The birthday is accepted with the picker's default date.
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        ((EditText) profile.findViewById(R.id.register_et_user_nickName)).setText("小明");
        // Success finishes both RegisterAct and the profile screen, leaving MainAct running.
        submit(profile, "成功");
        // back on MainAct, brought back afresh: its side menu lists the check user from the server
        assertTrue(profile.isFinishing());
        assertTrue(phone.isFinishing());
        assertFalse(main.isFinishing());
        // The added user is the second entry in the server's checkUsers list for this customer.
        assertEquals(mobile, TestApp.call("v1/api/customer/getCheckUserInfos?customerId=" + id + "&token=" + SpUtils.get("token"), "")
                .getAsJsonObject("data").getAsJsonArray("checkUsers").get(1).getAsJsonObject().get("mobile").getAsString());
        TestApp.idle();
        final MainAct again = controller.get();
        tap(again, R.id.main_img_user_head);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return TestApp.texts(again).contains("小明");
            }
        });
    }

    private static void submit(Activity profile, String toast) {
        // Old toasts are cleared first, so an earlier toast with the same text cannot satisfy the
        // wait.
        ShadowToast.reset();
        tap(profile, R.id.btn_register);
        TestApp.waitForToast(toast);
    }

    /** A tap after the looper ran: ButterKnife's listeners drop a second tap within the same frame. */
    private static void tap(Activity screen, int id) {
        TestApp.idle();
        screen.findViewById(id).performClick();
    }

    private static void chooseSex(Activity profile, int button) {
        tap(profile, R.id.register_iv_user_sex);
        // The popup is the latest one shown, and tapping a sex button must close it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(button).performClick();
        assertFalse(popup.isShowing());
    }

    /** Opens a number picker, turns its wheel to `value` (0 keeps the default) and confirms. */
    private static void pick(Activity profile, int opener, int value) {
        tap(profile, opener);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker wheel = find(dialog.getWindow().getDecorView(), NumberPicker.class);
        if (value > 0) {
            // The wheel's displayed values carry a unit suffix, so for example 175 is looked up as
            // "175厘米". The index found becomes the wheel value.
            int index = Arrays.asList(wheel.getDisplayedValues()).indexOf(value + (opener == R.id.register_user_height ? "厘米" : "公斤"));
            int old = wheel.getValue();
            wheel.setValue(index);
            // The listener is invoked by hand with the old and new values, because setting the
            // value in code does not fire it.
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, index);
        }
        confirm(dialog);
    }

    private static void confirm(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // the dialog hands the click on through the looper
        TestApp.idle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T> T last(List<T> list) {
        // Throws IndexOutOfBoundsException on an empty list.
        return list.get(list.size() - 1);
    }
}
