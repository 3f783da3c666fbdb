// Stand-in for FlycoTabLayout's com.flyco.tablayout.listener.OnTabSelectListener (the library is not served here).
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    /** 点了另一个 Tab */
    void onTabSelect(int position);

    /** 又点了当前的 Tab */
    void onTabReselect(int position);
}
