/*
 * Empty FileProvider subclass: all content-URI sharing comes from the support-library parent.
 */
package com.talnovan.jiankangbao.ui.provider;

import android.support.v4.content.FileProvider;

public class DemoFileProvider extends FileProvider {
}
