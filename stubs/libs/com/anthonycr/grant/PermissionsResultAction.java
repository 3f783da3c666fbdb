// Stand-in for Grant's com.anthonycr.grant.PermissionsResultAction (the library is not served here).
package com.anthonycr.grant;

import java.util.HashSet;
import java.util.Set;

/**
 * 权限请求的回调：全部授予时 onGranted，有一个被拒时 onDenied
 */
public abstract class PermissionsResultAction {

    /** 还在等 Android 回答的权限 */
    final Set<String> waiting = new HashSet<>();

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
