/*
 * Helpers shared by the tests and StartApp. server() starts one HTTP server lazily and puts its
 * address in the "api.base.url" system property, and start() calls it first so an activity never
 * runs before that property exists. next and nextIntent poll started intents through waitFor,
 * which runs the main looper between checks. answerPermissions and login put the app into states
 * the screens expect: granted or refused permissions, and a token plus ids in SpUtils.
 */
package com.talnovan.jiankangbao;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnovan.common.commonutils.SpUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import stubs.server.HealthServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests and the start command: the server stand-in (one per JVM, since Api keeps its first base URL),
 * starting screens as Android would, following the screen a screen opens, waiting for the main looper.
 */
public final class TestApp {
    /**
     * Created once and kept for the JVM; every later call reuses it.
     */
    private static HealthServer server;

    /**
     * synchronized so two callers cannot start two servers and set two base URLs.
     */
    public static synchronized HealthServer server() {
        if (server == null) {
            try {
                // 0 is passed as the port; the real address is read back from baseUrl().
                server = HealthServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            // Set only when the server is first made, which matches Api keeping its first base
            // URL.
            System.setProperty("api.base.url", server.baseUrl());
        }
        return server;
    }

    public static <T extends Activity> T start(Class<T> screen) {
        // The default intent only names the class, with no extras.
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Ensures the base URL is set before the activity's own code can make a request.
        server();
        // setup() runs the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits up to ten seconds for the screen that `from` opens, and starts it. */
    @SuppressWarnings("unchecked")
    public static Activity next(final Activity from) {
        Intent opened = nextIntent(from);
        try {
            // Starts the class the intent names with that same intent, so extras such as pageType
            // reach the new screen.
            return start((Class<Activity>) Class.forName(opened.getComponent().getClassName()), opened);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits up to ten seconds for the intent of the screen that `from` opens. */
    public static Intent nextIntent(final Activity from) {
        // A one-slot array, so the anonymous Callable can hand out the intent it finds.
        final Intent[] opened = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                opened[0] = shadowOf(from).getNextStartedActivity();
                // the permission dialog's intent names no screen
                while (opened[0] != null && opened[0].getComponent() == null) {
                    opened[0] = shadowOf(from).getNextStartedActivity();
                }
                return opened[0] != null;
            }
        });
        return opened[0];
    }

    /**
     * Answers the permission dialog as Android does, through the activity that asked (which hands it to the
     * fragment), so that the screen may ask again.
     */
    public static void answerPermissions(Activity screen, boolean allow) {
        // Pops earlier for-result requests until the permission one; if the queue runs empty
        // first, the loop fails with an exception.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        while (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(request.getAction())) {
            request = shadowOf(screen).getNextStartedActivityForResult().intent;
        }
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        // Every permission in the request gets the same answer.
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            // Granting app-wide lets later permission checks pass without a dialog; a refusal
            // revokes nothing granted earlier.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        // Runs whatever the screen posted in answer, such as a toast or a started activity.
        idle();
    }

    /**
     * Registers a new customer on the server stand-in over HTTP, logs in, and saves the prefs as LoginAct does
     * (and "checkId" as MainAct does on opening). Returns the customer id.
     */
    public static int login() {
        // "13" plus nine digits from the microsecond clock gives eleven digits, e.g. 1234567890123
        // µs mod 10^9 gives 567890123 and "13567890123"; the value repeats only every thousand
        // seconds.
        String mobile = "13" + String.format("%09d", (System.nanoTime() / 1000) % 1000000000L);
        register(mobile, "pw1234");
        // Logs in with the same password register just set; call already checked that code is 200.
        JsonObject data = call("v1/api/customer/login?mobile=" + mobile + "&password=pw1234", "").getAsJsonObject("data");
        int id = data.getAsJsonObject("customer").get("customerId").getAsInt();
        SpUtils.put("token", data.get("token").getAsString());
        SpUtils.put("userId", id);
        SpUtils.put("mobile", mobile);
        // Stored as a string, unlike userId, which is stored as an int.
        SpUtils.put("checkId", id + "");
        return id;
    }

    /** Registers an account on the server stand-in with the codes it hands out. */
    public static void register(String mobile, String password) {
        // The three calls must run in this order: each code is fetched from the server for this
        // mobile after the step before it has issued that code.
        HealthServer s = server();
        call("v1/api/customer/getCheckCode?mobile=" + mobile, "");
        call("v1/api/customer/getMsgCode?mobile=" + mobile + "&checkCode=" + s.lastCheckCode(mobile), "");
        call("v1/api/customer/register?mobile=" + mobile + "&password=" + password + "&msgCode=" + s.lastMsgCode(mobile), "");
    }

    /** POSTs `json` to the server stand-in and returns its answer, which must have code 200. */
    public static JsonObject call(String pathAndQuery, String json) {
        // Everything goes as a POST; callers that only need the query string pass "" as the body.
        Request request = new Request.Builder().url(server().baseUrl() + pathAndQuery)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // try-with-resources closes the response and its body.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject answer = new JsonParser().parse(response.body().string()).getAsJsonObject();
            // Any answer code other than 200 fails the test, with the path and the whole answer in
            // the message.
            if (answer.get("code").getAsInt() != 200) {
                throw new AssertionError(pathAndQuery + ": " + answer);
            }
            return answer;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void idle() {
        // Runs only the tasks that are due now; delayed tasks need the clock moved, as
        // WidgetsTest.advance does.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * ButterKnife's click listeners drop every tap until a runnable they posted after the last tap runs; when a test
     * ends before the looper ran it, all later tests' taps would be dropped. Call before a test's first tap.
     */
    public static void enableTaps() {
        try {
            // The field is static, so it is set on a null target.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until `done` holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> done) {
        // The deadline is checked after each try, so done gets at least one call even when it
        // never holds.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // The looper runs before each check, so a condition met by work already queued is
                // seen on the first pass.
                idle();
                if (done.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                // Pauses between polls for work on other threads, such as HTTP calls or timers.
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            // Rethrown as it is, so a timeout or an assertion inside done keeps its type.
            throw e;
        } catch (Exception e) {
            // Anything else, including the InterruptedException from sleep, becomes an unchecked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    public static String text(Activity screen, int id) {
        // Fails with a ClassCastException if id is not a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the view `id` on `screen` shows `text`, for at most ten seconds. */
    public static void waitForText(final Activity screen, final int id, final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(text(screen, id));
            }
        });
    }

    /** Runs the main looper until the latest toast reads `text`, for at most ten seconds. */
    public static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The texts that a person sees on the screen, top to bottom. */
    public static String texts(Activity screen) {
        StringBuilder out = new StringBuilder();
        // Starting at the decor view also takes in the action bar and anything else in the window.
        collect(screen.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // isShown is false when the view or any ancestor is hidden, so a hidden group drops its
        // whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field contributes its hint instead, as a person would see it.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                // Every text ends with a newline, which is why checks like checkTabs' endsWith
                // include the last "\n".
                out.append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in index order, depth first, which reads top to bottom only
            // when the layout stacks them that way.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
