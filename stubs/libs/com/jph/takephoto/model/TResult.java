// Stand-in for TakePhoto's com.jph.takephoto.model.TResult (the library is not served here).
package com.jph.takephoto.model;

public class TResult {

    private TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    /** 拍到的图 */
    public TImage getImage() {
        return image;
    }
}
