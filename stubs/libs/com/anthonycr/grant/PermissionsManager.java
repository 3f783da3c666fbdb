// Stand-in for Grant's com.anthonycr.grant.PermissionsManager (the library is not served here):
// asks Android for the permissions not held and answers the action once notifyPermissionsChange
// hands in the result.
package com.anthonycr.grant;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PermissionsManager {

    private static PermissionsManager instance;
    private final List<PermissionsResultAction> pendingActions = new ArrayList<>();

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 已全部持有就立即 onGranted；否则向 Android 申请缺的那些，等 notifyPermissionsChange 回答
     */
    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        if (waitFor(activity, permissions, action)) {
            ActivityCompat.requestPermissions(activity, action.waiting.toArray(new String[0]), 1);
        }
    }

    /**
     * Fragment 申请时，回答交给 Fragment 的 onRequestPermissionsResult
     */
    public synchronized void requestPermissionsIfNecessaryForResult(Fragment fragment, String[] permissions, PermissionsResultAction action) {
        if (waitFor(fragment.getActivity(), permissions, action)) {
            fragment.requestPermissions(action.waiting.toArray(new String[0]), 1);
        }
    }

    private boolean waitFor(Context context, String[] permissions, PermissionsResultAction action) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                action.waiting.add(permission);
            }
        }
        if (action.waiting.isEmpty()) {
            // onGranted runs here at once on the calling thread, before the request call returns;
            // Grant posts its result callbacks to the main Looper instead.
            action.onGranted();
            return false;
        }
        pendingActions.add(action);
        return true;
    }

    /**
     * 由 onRequestPermissionsResult 转交 Android 的回答
     */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        Iterator<PermissionsResultAction> iterator = pendingActions.iterator();
        while (iterator.hasNext()) {
            PermissionsResultAction action = iterator.next();
            for (int i = 0; i < permissions.length; i++) {
                if (!action.waiting.remove(permissions[i])) {
                    continue;
                }
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    action.waiting.clear();
                    action.onDenied(permissions[i]);
                    break;
                }
                if (action.waiting.isEmpty()) {
                    action.onGranted();
                }
            }
            if (action.waiting.isEmpty()) {
                iterator.remove();
            }
        }
    }
}
