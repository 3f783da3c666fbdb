/*
 * Wraps the activity layout in a SlidingMenu by overriding setContentView, which
 * BaseActivity.onCreate calls.
 */
package com.talnovan.common.base;

import android.view.View;

import com.talnovan.common.commonwidget.slidingmenu.SlidingMenu;

/**
 * 带侧滑菜单的 BaseActivity：布局放在 SlidingMenu 的内容层，
 * 侧滑布局由子类通过 setBehindContentView 设置。
 */
public abstract class BaseSlidingActivity<P extends BasePresenter, M extends BaseModel> extends BaseActivity<P, M> {
    private SlidingMenu slidingMenu;

    @Override
    public void setContentView(int layoutResID) {
        // slidingMenu is null until this runs, so setBehindContentView only works after
        // super.onCreate.
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setContent(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
        super.setContentView(slidingMenu);
    }

    public void setBehindContentView(View view) {
        slidingMenu.setMenu(view);
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }
}
