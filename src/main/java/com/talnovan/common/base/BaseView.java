/*
 * Callbacks a page implements so presenters can drive its loading indicator and messages.
 */
package com.talnovan.common.base;

/**
 * MVP 中的 View：加载框与提示。
 */
public interface BaseView {

    void showLoading(String title);

    void hideLoading();

    void showMessage(String message);
}
