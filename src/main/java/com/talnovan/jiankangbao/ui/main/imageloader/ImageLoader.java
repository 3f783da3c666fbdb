/*
 * Adapts the image selector library's ImageLoader interface to Glide: each displayImage call loads
 * originalPath into the given ImageView.
 */
package com.talnovan.jiankangbao.ui.main.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader implements com.yuyh.library.imgsel.ImageLoader {

    @Override
    public void displayImage(Context context, String originalPath, ImageView imageView) {
        Glide.with(context)
                .load(originalPath)
                .into(imageView);
    }
}
