/*
 * Drives the account screens through their real views under Robolectric: splash routing by stored
 * flag and token, the guide pager, login, registration with check and SMS codes, and password
 * reset. Each test starts a screen through TestApp, fills fields with set and clicks buttons. It
 * then waits for a toast or reads the next started screen with TestApp.next. Codes issued on the
 * server side are read back from the HealthServer that TestApp.server() returns.
 */
package com.talnovan.jiankangbao;

import android.Manifest;
import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.talnovan.common.baseapp.ActivityStack;
import com.talnovan.common.commonutils.SpUtils;
import com.talnovan.jiankangbao.ui.main.activity.GuideAct;
import com.talnovan.jiankangbao.ui.main.activity.LoginAct;
import com.talnovan.jiankangbao.ui.main.activity.MainAct;
import com.talnovan.jiankangbao.ui.main.activity.SplashAct;
import com.talnovan.jiankangbao.ui.register.RegisterAct;
import com.talnovan.jiankangbao.ui.register.RegisterUserInfoAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubs.server.HealthServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Splash, guide, login, register and reset password, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void emptyStack() {
        // ActivityStack is static: screens of earlier tests in this JVM would still count as open
        ActivityStack.getInstance().appExit(RuntimeEnvironment.getApplication(), true);
    }

    @Test
    public void splashWithoutTokenAfterFirstUseOpensLogin() {
        // With the first-use flag set and no token stored, the splash skips the guide and goes to
        // login.
        SpUtils.put("isfirstuse", "true");
        assertTrue(TestApp.next(splash()) instanceof LoginAct);
    }

    @Test
    public void splashWithTokenOpensMain() {
        // TestApp.login stores a token, and a stored token sends the splash to the main screen.
        TestApp.login();
        assertTrue(TestApp.next(splash()) instanceof MainAct);
    }

    @Test
    public void guidePagesAndGoButton() {
        GuideAct guide = TestApp.start(GuideAct.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_splush_main);
        View go = guide.findViewById(R.id.btn_splush_go);
        int[] radios = {R.id.rb_1, R.id.rb_2, R.id.rb_3};
        // Pages are visited out of order and then back again, so each radio button and the go
        // button must follow the current page in both directions.
        for (int page : new int[]{0, 1, 2, 1, 0, 2}) {
            pager.setCurrentItem(page);
            // Lets the pager's page-change callbacks run before the radio buttons are read.
            TestApp.idle();
            for (int i = 0; i < radios.length; i++) {
                assertEquals("page " + page, i == page, ((RadioButton) guide.findViewById(radios[i])).isChecked());
            }
            // The go button is visible only on the last page, index 2.
            assertEquals("page " + page, page == 2, go.getVisibility() == View.VISIBLE);
        }
        go.performClick();
        // Clicking go records the same first-use flag that the first splash test sets by hand.
        assertEquals("true", SpUtils.get("isfirstuse"));
        assertTrue(guide.isFinishing());
        assertTrue(TestApp.next(guide) instanceof LoginAct);
    }

    @Test
    public void loginSavesTokenAndOpensMain() {
        TestApp.register("13910000002", "secret");
        LoginAct login = TestApp.start(LoginAct.class);
        set(login, R.id.login_phone_num, "13910000002");
        set(login, R.id.login_phone_pwd, " secret ");
        // Login must succeed even though the password was typed with spaces around it.
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(TestApp.next(login) instanceof MainAct);
        // The stored token is checked only by its length, 32 characters.
        assertEquals(32, SpUtils.get("token").length());
        assertEquals("13910000002", SpUtils.get("mobile"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginRefusals() {
        TestApp.register("13910000003", "secret");
        LoginAct login = TestApp.start(LoginAct.class);
        // Each case gives a phone, a password and the expected toast: a blank phone, a ten-digit
        // number, a blank password and a wrong password.
        String[][] cases = {
                {"  ", "secret", "请输入手机号"},
                {"1391000000", "secret", "请输入正确手机号"},
                {"13910000003", "  ", "请输入密码"},
                {"13910000003", "wrong", "密码错误"},
        };
        for (String[] c : cases) {
            set(login, R.id.login_phone_num, c[0]);
            set(login, R.id.login_phone_pwd, c[1]);
            login.findViewById(R.id.btn_login).performClick();
            // Each case must show its toast before the fields are changed for the next case.
            TestApp.waitForToast(c[2]);
        }
        // No refusal may open another screen or leave a token stored.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", SpUtils.get("token"));
    }

    @Test
    public void registerWithCodesThenLogsIn() {
        HealthServer server = TestApp.server();
        String mobile = "13910000004";
        LoginAct login = TestApp.start(LoginAct.class);
        login.findViewById(R.id.login_kj_register).performClick();
        // The register link opens RegisterAct, and its title marks it as phone verification rather
        // than reset.
        RegisterAct register = (RegisterAct) TestApp.next(login);
        assertEquals("手机号验证", TestApp.text(register, R.id.include_tv_title));
        set(register, R.id.register_phone_num, mobile);
        // Codes are requested before any register click, so the server holds an SMS code for this
        // number.
        getCodes(register);
        assertNull(server.lastCheckCode(mobile)); // the check code was used up for the SMS code
        set(register, R.id.register_phone_yzm, "0"); // not the code the server sent
        set(register, R.id.register_phone_pwd, "pw4");
        set(register, R.id.register_phone_sure_pwd, "pw5");
        // With both the code and the confirmation wrong, the password mismatch is reported first;
        // the wrong code is reported only once the passwords match.
        register.findViewById(R.id.btn_register).performClick();
        TestApp.waitForToast("两次密码不一致！");
        set(register, R.id.register_phone_sure_pwd, "pw4");
        register.findViewById(R.id.btn_register).performClick();
        TestApp.waitForToast("短信验证码错误");
        set(register, R.id.register_phone_yzm, server.lastMsgCode(mobile));
        register.findViewById(R.id.btn_register).performClick();
        Activity next = TestApp.next(register);
        assertTrue(next instanceof RegisterUserInfoAct);
        assertTrue(register.isFinishing());
        // Success stores a positive user id and a 32-character token, and replaces the register
        // screen with the user info screen.
        assertTrue(SpUtils.getInt("userId") > 0);
        assertEquals(32, SpUtils.get("token").length());
        assertNull(server.lastMsgCode(mobile)); // the SMS code was used up by the registration
    }

    @Test
    public void resetPasswordRefusesWrongSmsCodeThenResets() {
        // Reset starts from an existing account that still has the old password.
        TestApp.register("13910000005", "old");
        LoginAct login = TestApp.start(LoginAct.class);
        login.findViewById(R.id.login_kj_forget_pwd).performClick();
        final RegisterAct reset = (RegisterAct) TestApp.next(login);
        assertEquals("重置密码", TestApp.text(reset, R.id.include_tv_title));
        set(reset, R.id.register_phone_num, "13910000005");
        set(reset, R.id.register_phone_yzm, "000000");
        set(reset, R.id.register_phone_pwd, "new");
        set(reset, R.id.register_phone_sure_pwd, "new");
        // Before any code has been requested, the typed code is refused and the screen stays open.
        reset.findViewById(R.id.btn_register).performClick();
        TestApp.waitForToast("短信验证码错误");
        assertFalse(reset.isFinishing());

        getCodes(reset);
        set(reset, R.id.register_phone_yzm, TestApp.server().lastMsgCode("13910000005"));
        reset.findViewById(R.id.btn_register).performClick();
        // The reset answer arrives asynchronously, so the test polls until the screen finishes.
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return reset.isFinishing();
            }
        });
        assertTrue(ShadowToast.showedToast("重置成功"));
        // A successful reset also finishes the login screen underneath it.
        assertTrue(login.isFinishing());
        // The login endpoint now accepts the new password and answers with code 200.
        assertEquals(200, TestApp.call("v1/api/customer/login?mobile=13910000005&password=new", "").get("code").getAsInt());
    }

    private static Activity splash() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return TestApp.start(SplashAct.class);
    }

    /** Taps the code button and waits for both answers (check code, then SMS code) to reach the screen. */
    static void getCodes(Activity screen) {
        // The baseline count makes the wait independent of any toasts shown earlier in the test.
        final int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.register_getVerTiFyCode).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.shownToastCount() == toasts + 2;
            }
        });
    }

    private static void set(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
