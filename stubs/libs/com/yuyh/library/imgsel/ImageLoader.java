// Stand-in for ImageSelector's com.yuyh.library.imgsel.ImageLoader (the library is not served here).
package com.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * 图库里每张图由调用方的加载器显示；随 ImgSelConfig 放进 Intent，所以可序列化
 */
public interface ImageLoader extends Serializable {

    void displayImage(Context context, String path, ImageView imageView);
}
