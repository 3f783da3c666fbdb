/*
 * Checks four custom widgets through their visible effects, on a live screen or in a bare context.
 * The countdown and picker tests run the main looper by hand: advance moves its clock by whole
 * seconds, and drag waits through TestApp.waitFor for the picker's report. The delete-icon test
 * reads the right compound drawable and taps through the window's decor view, so touches reach the
 * fields by normal hit testing. The AutoSplitTextView test sizes the view to fit seven and a half
 * characters and reads the text after each measure.
 */
package com.talnovan.jiankangbao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talnovan.jiankangbao.ui.main.activity.LoginAct;
import com.talnovan.jiankangbao.ui.register.RegisterAct;
import com.talnovan.jiankangbao.widget.AutoSplitTextView;
import com.talnovan.jiankangbao.widget.CountDownButton;
import com.talnovan.jiankangbao.widget.DatePickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CountDownButton, EditTextWithDelete(2), DatePickerView and AutoSplitTextView as their rules stand. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Test
    public void verifyCodeButtonCountsDown() {
        // "key" 1 is the extra RegisterAct is opened with here.
        RegisterAct screen = TestApp.start(RegisterAct.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterAct.class).putExtra("key", 1));
        CountDownButton button = (CountDownButton) screen.findViewById(R.id.register_getVerTiFyCode);
        EditText phone = (EditText) screen.findViewById(R.id.register_phone_num);
        // Five digits fail the phone check, so the button must neither count down nor change its
        // label.
        phone.setText("12345");
        button.performClick();
        TestApp.idle();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", button.getText().toString());

        phone.setText("13700007003");
        button.performClick();
        TestApp.idle();
        // The label reads 59 straight after the tap, before any second passes.
        assertEquals("59秒", button.getText().toString());
        assertFalse(button.isCanClick());
        // Moves the paused looper's clock by one second and runs the tick that falls due.
        advance(1);
        assertEquals("58秒", button.getText().toString());
        // A tap during the countdown changes nothing: 58 more seconds land exactly on 0.
        button.performClick();
        advance(58);
        assertEquals("0秒", button.getText().toString());
        // One more tick after 0 restores the label and makes the button tappable again.
        advance(1);
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isCanClick());
        button.performClick();
        TestApp.idle();
        assertEquals("59秒", button.getText().toString());
    }

    private static void advance(int seconds) {
        // idleFor moves the looper clock and runs every task due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void deleteIcons() {
        LoginAct screen = TestApp.start(LoginAct.class);
        EditText phone = (EditText) screen.findViewById(R.id.login_phone_num);
        EditText pwd = (EditText) screen.findViewById(R.id.login_phone_pwd);

        // EditTextWithDelete: it needs two characters and focus
        phone.requestFocus();
        // Focused but empty: no icon.
        assertNull(icon(phone));
        phone.setText("1");
        assertNull(icon(phone));
        phone.setText("13");
        assertNotNull(icon(phone));

        // EditTextWithDelete2: focus alone brings nothing, text length alone decides
        pwd.requestFocus();
        // The phone field lost focus, so its icon is hidden even with two characters.
        assertNull(icon(phone));
        assertNull(icon(pwd));
        pwd.setText("ab");
        assertNotNull(icon(pwd));
        phone.setText("138");
        // Three characters without focus still give no icon on the first field type.
        assertNull(icon(phone));
        phone.requestFocus();
        // The password field keeps its icon after losing focus, since length alone decides there.
        assertNull(icon(pwd));
        pwd.setText("abc");
        assertNotNull(icon(pwd));

        // a tap left of the icon keeps the text; a tap on it clears the text and hides the icon
        tap(screen, phone, 0.2f);
        assertEquals("138", phone.getText().toString());
        assertNotNull(icon(phone));
        // 98% across lands on the icon at the right edge.
        tap(screen, phone, 0.98f);
        assertEquals("", phone.getText().toString());
        assertNull(icon(phone));
        tap(screen, pwd, 0.98f);
        assertEquals("", pwd.getText().toString());
        assertNull(icon(pwd));
    }

    private static Object icon(TextView view) {
        // Index 2 of getCompoundDrawables is the right-hand drawable.
        return view.getCompoundDrawables()[2];
    }

    private static void tap(LoginAct screen, View view, float across) {
        Rect rect = new Rect();
        // Fails if the view has no visible area; rect is in window coordinates.
        assertTrue(view.getGlobalVisibleRect(rect));
        float x = rect.left + rect.width() * across;
        long now = SystemClock.uptimeMillis();
        View root = screen.getWindow().getDecorView();
        // Sent to the decor view so that normal dispatch delivers it to the field under that
        // point.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, rect.centerY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, rect.centerY(), 0));
        TestApp.idle();
    }

    @Test
    public void datePickerSelectsAndLoops() {
        DatePickerView picker = new DatePickerView(RuntimeEnvironment.getApplication(), null);
        final List<String> selected = new ArrayList<>();
        picker.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                selected.add(text);
            }
        });
        // Eight items, so wrapping is easy to see at both ends.
        String[] days = {"1", "2", "3", "4", "5", "6", "7", "8"};
        picker.setData(new ArrayList<>(Arrays.asList(days)));
        assertEquals("3", drag(picker, selected, -20));
        // 60 pixels is more than half of the 112-pixel step, so the wheel moves by one: 3 to 4.
        assertEquals("4", drag(picker, selected, -60));
        picker.setSelected("8");
        // Looping is on: one step past the last item wraps to the first.
        assertEquals("1", drag(picker, selected, -60));
        // Dragging down from 1 wraps back to 8.
        assertEquals("8", drag(picker, selected, 60));
        assertEquals("7", drag(picker, selected, 60));

        // without looping the ends hold
        picker.setIsLoop(false);
        picker.setData(new ArrayList<>(Arrays.asList(days)));
        // setSelected(int) takes an index: 7 is "8", and a drag past the end holds there.
        picker.setSelected(7);
        assertEquals("8", drag(picker, selected, -60));
        picker.setSelected(0);
        assertEquals("1", drag(picker, selected, 60));
        assertEquals("2", drag(picker, selected, -60));

        picker.setCanScroll(false);
        // With scrolling off, the picker does not take the touch.
        assertFalse(picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 300, 0)));

        // a wheel shown in a window and taken off it again ends its timer thread
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A snapshot of live threads, so only the ones started by the next line are counted.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        host.setContentView(new DatePickerView(host, null));
        final List<Thread> timers = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its thread "Timer-" plus a number.
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        assertEquals(1, timers.size());
        // Replacing the content view takes the picker off the window.
        host.setContentView(new View(host));
        // Waits up to ten seconds for that timer thread to finish.
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !timers.get(0).isAlive();
            }
        });
    }

    /** Drags the wheel by dy pixels (the step between items is 112 before measuring) and returns what it reports. */
    private static String drag(DatePickerView picker, final List<String> selected, float dy) {
        // Cleared so the wait below sees only what this drag reports.
        selected.clear();
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 300, 0));
        // Down and up at the same x; only y moves, by dy.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, 300 + dy, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 300 + dy, 0));
        // The report arrives after the up event, so the looper is run until it comes.
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !selected.isEmpty();
            }
        });
        return selected.get(0);
    }

    @Test
    public void autoSplitBreaksLongParagraphs() {
        AutoSplitTextView view = new AutoSplitTextView(RuntimeEnvironment.getApplication());
        view.setPadding(10, 0, 10, 0);
        String text = "01234567890123456789\nab";
        view.setText(text);
        // 10 pixels of padding on each side plus room for 7.5 zeros: seven characters fit on a
        // line.
        int width = 20 + (int) (view.getPaint().measureText("0") * 7.5f);
        int exact = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, 200));

        // not before the first layout, and not with a height that is not exact
        view.measure(exact, height);
        view.layout(0, 0, width, 200);
        assertEquals(text, view.getText().toString());
        // AT_MOST height leaves the text alone even after a layout.
        view.measure(exact, View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        assertEquals(text, view.getText().toString());
        view.setAutoSplitEnabled(false);
        view.measure(exact, height);
        assertEquals(text, view.getText().toString());

        view.setAutoSplitEnabled(true);
        // requestLayout so the next measure is done afresh.
        view.requestLayout();
        view.measure(exact, height);
        // The 20 characters break into 7, 7 and 6; "ab" is short and stays whole.
        assertEquals("0123456\n7890123\n456789\nab", view.getText().toString());
        view.setText("0123456789\n");
        view.measure(exact, height);
        // A trailing newline survives the split.
        assertEquals("0123456\n789\n", view.getText().toString());
        // no room for even one character: each stands on a line of its own
        view.setPadding(width / 2, 0, width / 2, 0);
        view.setText("ab");
        view.measure(exact, height);
        assertEquals("a\nb", view.getText().toString());
    }
}
