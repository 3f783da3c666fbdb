// Stand-in for ImageSelector's com.yuyh.library.imgsel.ImgSelConfig (the library is not served here).
package com.yuyh.library.imgsel;

import java.io.Serializable;

/**
 * 图库页的设置，经 Intent 交给 ImgSelActivity
 */
public class ImgSelConfig implements Serializable {

    ImageLoader loader;
    String title;
    int titleColor;
    int titleBgColor;
    int statusBarColor;

    public static class Builder {

        private ImgSelConfig config = new ImgSelConfig();

        public Builder(ImageLoader loader) {
            config.loader = loader;
        }

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        public Builder titleColor(int titleColor) {
            config.titleColor = titleColor;
            return this;
        }

        public Builder titleBgColor(int titleBgColor) {
            config.titleBgColor = titleBgColor;
            return this;
        }

        public Builder statusBarColor(int statusBarColor) {
            config.statusBarColor = statusBarColor;
            return this;
        }

        // 下面几项本替身不提供：只选一张，不裁剪，不在图库里拍照

        public Builder multiSelect(boolean multiSelect) {
            return this;
        }

        public Builder maxNum(int maxNum) {
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            return this;
        }

        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            return this;
        }

        public ImgSelConfig build() {
            return config;
        }
    }
}
