/*
 * Runs the app's start path as a JUnit test so that Robolectric hosts it. HealthBox.install
 * prepares the device side, TestApp.start opens SplashAct (starting the server on first use), and
 * each TestApp.next waits for the intent the current screen fires and starts that screen.
 */
package com.talnovan.jiankangbao;

import android.app.Activity;
import android.view.View;

import com.talnovan.jiankangbao.ui.main.activity.GuideAct;
import com.talnovan.jiankangbao.ui.main.activity.LoginAct;
import com.talnovan.jiankangbao.ui.main.activity.SplashAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.device.HealthBox;

import static org.junit.Assert.assertTrue;

/**
 * The start command (README): with the server and the health box stand-ins up, opens SplashAct on a fresh install,
 * allows its permissions, and follows it through the guide pages to the screen it reaches, printing each screen's name
 * and visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // 72 is passed as given to HealthBox.install.
        HealthBox.install(72);
        Activity screen = TestApp.start(SplashAct.class);
        print(screen);
        // The splash screen asks for permissions first; granting them lets it move on.
        TestApp.answerPermissions(screen, true);
        screen = TestApp.next(screen);
        print(screen);
        assertTrue(screen instanceof GuideAct);
        ((android.support.v4.view.ViewPager) screen.findViewById(R.id.vp_splush_main)).setCurrentItem(2);
        screen.findViewById(R.id.btn_splush_go).performClick();
        screen = TestApp.next(screen);
        print(screen);
        assertTrue(screen instanceof LoginAct);
    }

    /**
     * Prints the class name as a header, then texts, which already ends each text with a newline.
     */
    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        System.out.print(TestApp.texts(screen));
    }
}
