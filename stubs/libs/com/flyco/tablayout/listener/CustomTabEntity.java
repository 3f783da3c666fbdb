// Stand-in for FlycoTabLayout's com.flyco.tablayout.listener.CustomTabEntity (the library is not served here).
package com.flyco.tablayout.listener;

/**
 * 一个 Tab 的标题与选中/未选中图标
 */
public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
