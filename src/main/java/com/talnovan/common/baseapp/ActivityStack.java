/*
 * Process-wide registry of live activities. BaseActivity fills and empties it, and callers use it
 * to finish pages by class, unwind back to a page or exit the app. Every finishing method goes
 * through finishActivity(Activity), which removes the entry at once, so the later removeActivity
 * call from onDestroy finds nothing left to remove.
 */
package com.talnovan.common.baseapp;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 栈：BaseActivity 创建时入栈、销毁时出栈
 */
public class ActivityStack {
    /**
     * The stack is static, so it is shared whether or not getInstance was used; its top is the
     * most recently created activity.
     */
    private static Stack<Activity> activityStack = new Stack<>();
    private static ActivityStack instance;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束指定的 Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束指定类名的所有 Activity
     */
    public void finishActivity(Class<?> cls) {
        // The loop runs over a copy because finishActivity removes from the stack while it runs.
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Classes must be equal exactly, so subclasses of cls do not match.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 结束除指定类名以外的所有 Activity
     */
    public void finishAllExcept(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 指定类名的 Activity 是否在栈中
     */
    public boolean isActivityOpen(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 回到指定类名的 Activity：结束它上面的所有 Activity，再重建它，让它显示最新的数据
     */
    public void returnToActivity(Class<?> cls) {
        // Each pass finishes the current top, which also removes it, so the loop moves down; if
        // cls is absent, every activity is finished.
        while (!activityStack.isEmpty() && !activityStack.peek().getClass().equals(cls)) {
            finishActivity(activityStack.peek());
        }
        if (!activityStack.isEmpty()) {
            // For a BaseActivity, recreate runs onDestroy and onCreate again, which removes it
            // from the stack and adds it back.
            activityStack.peek().recreate();
        }
    }

    /**
     * 退出应用：结束所有 Activity，不在后台保留时结束进程
     */
    public void appExit(Context context, boolean isBackground) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            finishActivity(activity);
        }
        // Without isBackground the process ends right after the finish calls; with it, the process
        // stays alive with no activities.
        if (!isBackground) {
            System.exit(0);
        }
    }
}
