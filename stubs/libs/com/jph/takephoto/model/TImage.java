// Stand-in for TakePhoto's com.jph.takephoto.model.TImage (the library is not served here).
package com.jph.takephoto.model;

/**
 * 拍到的一张图
 */
public class TImage {

    private String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    /** 图片文件的路径 */
    public String getOriginalPath() {
        return originalPath;
    }
}
