/*
 * Opens MainAct for a customer who has a profile and one extra check user, both created through
 * TestApp.call, then checks the header, the side menu list, the daily cards, the Bluetooth
 * indicator, the news link, logout and exit on a double back press. The Before method clears the
 * activity stack, sets up the profiles and builds MainAct through a controller. It then waits
 * until the opening answers have shown and opens the side menu, so every test starts with the list
 * visible. Rows are fetched through row(), which waits until the RecyclerView has bound a view
 * holder for the position. The swipe test sends raw MotionEvents through touch(), so the list's
 * intercept and touch handling run just as they would for a finger.
 */
package com.talnovan.jiankangbao;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnovan.common.baseapp.ActivityStack;
import com.talnovan.common.baserx.RxBus;
import com.talnovan.common.commonutils.SpUtils;
import com.talnovan.jiankangbao.app.AppApplication;
import com.talnovan.jiankangbao.bean.ToggleBean;
import com.talnovan.jiankangbao.ui.main.activity.LoginAct;
import com.talnovan.jiankangbao.ui.main.activity.MainAct;
import com.talnovan.jiankangbao.ui.main.activity.WebviewAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * MainAct for a logged-in user with one check user, against the server stand-in: user info, the side menu's
 * check users (select, delete), today's cards, the Bluetooth indicator, health info, logout, double back.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private int id;
    /**
     * Customer id the server assigned to the added check user, compared against the stored
     * selection later.
     */
    private int child;
    private String token;
    private ActivityController<MainAct> controller;
    private MainAct main;

    @Before
    public void openMain() {
        TestApp.enableTaps();
        ActivityStack.getInstance().appExit(RuntimeEnvironment.getApplication(), true);
        // AppApplication.isDebug is static, and another test may have left it set.
        AppApplication.isDebug = false;
        id = TestApp.login();
        token = SpUtils.get("token");
        // The login user's profile has no mobile; the header then shows the login mobile, masked.
        TestApp.call("v1/api/customer/uploadUserInfo?token=" + token, profile("王芳", 2, null));
        // The added user's customerId comes back under data and is kept for the selection test.
        child = TestApp.call("v1/api/customer/addUserInfo?customerId=" + id + "&token=" + token, profile("小明", 1, "13800000000"))
                .getAsJsonObject("data").get("customerId").getAsInt();
        controller = Robolectric.buildActivity(MainAct.class).setup();
        main = controller.get();
        TestApp.waitForText(main, R.id.main_tv_user_nickName, "王芳");
        // the opening's three answers (check users, user info, today's report) each show a toast
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.shownToastCount() == 3;
            }
        });
        main.findViewById(R.id.main_img_user_head).performClick(); // opens the side menu
    }

    @Test
    public void showsUserCheckUsersAndTodayCards() {
        String mobile = SpUtils.get("mobile");
        // Keeps the first three and the last four characters with four stars between them; for an
        // eleven-digit number, the middle four digits are hidden.
        String masked = mobile.substring(0, 3) + "****" + mobile.substring(7);
        assertEquals(masked, TestApp.text(main, R.id.main_tv_user_phoneNum));
        assertEquals("王芳", TestApp.text(main, R.id.main_sliding_tv_user_nickName));
        assertEquals(masked, TestApp.text(main, R.id.main_sliding_tv_user_phoneNum));
        assertEquals(3, list().getAdapter().getItemCount()); // the two users and the add footer
        assertEquals("王芳", name(0));
        assertEquals("小明", name(1));
        assertTrue(selected(0));
        assertFalse(selected(1));
        // With nothing measured today, the heart-rate card shows 0 and every report card reads as
        // not checked.
        assertEquals("0", TestApp.text(main, R.id.main_cardView_tv_xdRate_num));
        assertEquals("今天未检测", TestApp.text(main, R.id.main_cardView_tv_eecReport_status));
        assertEquals("今天未检测", TestApp.text(main, R.id.main_cardView_tv_yjkReport_status));
        assertEquals("今天未检测", TestApp.text(main, R.id.main_cardView_tv_skinReport_status));

        // an ECG (a beat every 0.8 s) and a bio-electric reading made today show when the user comes back
        HistoryTest.postEcg("E1", id);
        // The body is written as raw JSON: forty equal pairs followed by two closing pairs.
        StringBuilder dds = new StringBuilder("{\"customerId\":\"" + id + "\",\"reportId\":\"D1\",\"deviceSn\":\"SN1\",\"dataByte\":[");
        for (int i = 0; i < 40; i++) {
            dds.append("[100,100],");
        }
        TestApp.call("v1/api/inspectBaseDds/analysisDds?token=" + token, dds.append("[30,165],[55,2]]}").toString());
        // Pausing and resuming makes MainAct ask for today's report again.
        controller.pause().resume();
        // 75 follows from postEcg's one beat every 400 samples.
        TestApp.waitForText(main, R.id.main_cardView_tv_xdRate_num, "75");
        assertEquals("正常", TestApp.text(main, R.id.main_cardView_tv_eecReport_status));
        assertEquals("请点击查看报告", TestApp.text(main, R.id.main_cardView_tv_yjkReport_status));
        assertEquals("今天未检测", TestApp.text(main, R.id.main_cardView_tv_skinReport_status));
    }

    @Test
    public void selectingCheckUserShowsThem() {
        row(1).performClick();
        // Selecting a row stores the check user's id, name, sex, height, weight and birthday, all
        // as given by profile for sex 1.
        assertEquals(child + "", SpUtils.get("checkId"));
        assertEquals("小明", SpUtils.get("checkName"));
        assertEquals(1, SpUtils.getInt("checkSex"));
        assertEquals(120, SpUtils.getInt("checkHeight"));
        assertEquals(30, SpUtils.getInt("checkWeight"));
        assertEquals("2015-06-01", SpUtils.get("checkBirthday"));
        assertFalse(list().isShown()); // the side menu closed
        // The header then switches to the selected user's mobile, masked.
        TestApp.waitForText(main, R.id.main_tv_user_phoneNum, "138****0000");
        assertEquals("小明", TestApp.text(main, R.id.main_tv_user_nickName));
        assertTrue(selected(1));
        assertFalse(selected(0));
    }

    @Test
    public void deletingCheckUserBySwipe() {
        View row = row(1);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // Starting near the right edge leaves room for a 160-pixel drag to the left without
        // leaving the window.
        float x = at[0] + row.getWidth() - 20;
        float y = at[1] + 10; // the list shows the top of the second row on the small default screen
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, x, y);
        // The first move, 40 pixels, must pass touch slop with no vertical travel to start the
        // slide. Only travel after that point scrolls the row, and the release settles it fully
        // open once it has passed half the button's width.
        for (int dx = 40; dx <= 160; dx += 40) {
            touch(down, MotionEvent.ACTION_MOVE, x - dx, y);
        }
        touch(down, MotionEvent.ACTION_UP, x - 160, y);
        assertTrue(list().isShown()); // the swipe opened the row, not closed the menu
        View delete = row.findViewById(R.id.item_check_user_btn_delete);
        // Fully open means scrolled by exactly the delete button's width, which is the travel
        // measured for a row whose button sits past its right edge.
        assertEquals(delete.getWidth(), row.getScrollX());

        delete.performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list().getAdapter().getItemCount() == 2;
            }
        });
        // The row view that had been open is scrolled back to 0 after the deletion.
        assertEquals(0, row.getScrollX());
        // The server now lists one check user for this customer.
        assertEquals(1, TestApp.call("v1/api/customer/getCheckUserInfos?customerId=" + id + "&token=" + token, "")
                .getAsJsonObject("data").getAsJsonArray("checkUsers").size());
        // The first row is the login user: its delete is refused with a toast, and the list keeps
        // its two items.
        row(0).findViewById(R.id.item_check_user_btn_delete).performClick();
        assertEquals("登录用户无法删除！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list().getAdapter().getItemCount());
    }

    @Test
    public void bluetoothIndicatorFollowsBus() {
        ImageView icon = (ImageView) main.findViewById(R.id.main_img_blueTooth);
        assertEquals("设备未连接", TestApp.text(main, R.id.main_tv_blueTooth));
        ToggleBean state = new ToggleBean();
        state.setFlag(true);
        // Posting on the bus updates the text and the icon before post returns, so the asserts
        // need no wait.
        RxBus.getInstance().post("bluetooth", state);
        assertEquals("设备已连接", TestApp.text(main, R.id.main_tv_blueTooth));
        // getCreatedFromResId tells which drawable resource the icon was loaded from.
        assertEquals(R.drawable.blue_ok, shadowOf(icon.getDrawable()).getCreatedFromResId());
        state.setFlag(false);
        RxBus.getInstance().post("bluetooth", state);
        assertEquals("设备未连接", TestApp.text(main, R.id.main_tv_blueTooth));
        assertEquals(R.drawable.bluetooth, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void healthInfoOpensNewsPage() {
        main.findViewById(R.id.main_sliding_linear_health_info).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewAct.class.getName(), page.getComponent().getClassName());
        assertEquals("http://app.health-portal.example/manage/v1/consultInfo/newsInfo/", page.getStringExtra("url"));
    }

    @Test
    public void logoutClearsTokenThenMainSendsToLogin() {
        main.findViewById(R.id.main_sliding_btn_exit).performClick();
        // Logout opens LoginAct, finishes main and clears the stored token.
        assertTrue(TestApp.next(main) instanceof LoginAct);
        assertTrue(main.isFinishing());
        assertEquals("", SpUtils.get("token"));
        String refused = null;
        // TestApp.call fails with an AssertionError that carries the response; the old token must
        // now get code 401.
        try {
            TestApp.call("v1/api/customer/queryUserInfo?customerId=" + id + "&token=" + token, "");
        } catch (AssertionError e) {
            refused = e.getMessage();
        }
        assertTrue(refused, refused.contains("\"code\":401"));
        // with no token MainAct goes back to the open login screen at once
        MainAct again = TestApp.start(MainAct.class);
        // Started again without a token, MainAct finishes at once and shows the expired-token
        // toast.
        assertTrue(again.isFinishing());
        assertEquals("token已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backTwiceExits() {
        SecurityManager before = System.getSecurityManager();
        // This SecurityManager allows everything except System.exit, which it turns into an
        // exception, so the second back press can be observed without ending the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());
            // A second press right after the first calls System.exit(0), which reaches the catch
            // below as an exception.
            main.onBackPressed();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The previous security manager is restored even if an assertion fails.
            System.setSecurityManager(before);
        }
        // Before exiting, main also started the home screen.
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    private static String profile(String nickName, int sex, String mobile) {
        // Sex 1 gets the child's height, weight and birthday, and any other sex gets the adult's;
        // a null mobile is written as JSON null.
        return "{\"nickName\":\"" + nickName + "\",\"sex\":" + sex + ",\"height\":" + (sex == 1 ? 120 : 165) + ",\"weight\":"
                + (sex == 1 ? 30 : 55) + ",\"birthdate\":\"" + (sex == 1 ? "2015-06-01" : "1988-08-08") + "\",\"mobile\":"
                + (mobile == null ? "null" : "\"" + mobile + "\"") + "}";
    }

    private void touch(long down, int action, float x, float y) {
        // Every event of one gesture shares the same down time, and each event is recycled after
        // it is dispatched.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        main.dispatchTouchEvent(event);
        event.recycle();
    }

    private RecyclerView list() {
        return (RecyclerView) main.findViewById(R.id.main_sliding_recycler);
    }

    private View row(final int position) {
        // Rows are bound asynchronously after the list changes, so a position lookup waits until a
        // view holder exists.
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list().findViewHolderForAdapterPosition(position) != null;
            }
        });
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String name(int position) {
        return ((TextView) row(position).findViewById(R.id.item_check_user_tv_name)).getText().toString();
    }

    private boolean selected(int position) {
        return row(position).findViewById(R.id.item_check_user_img_selected).getVisibility() == View.VISIBLE;
    }
}
