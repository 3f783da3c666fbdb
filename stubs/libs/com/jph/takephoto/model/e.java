// Stand-in for TakePhoto's result (obfuscated com.jph.takephoto.model.e, TResult; the library is not served here).
package com.jph.takephoto.model;

public class e {

    private TImage image;

    public e(TImage image) {
        this.image = image;
    }

    /** 拍到的图 */
    public TImage b() {
        return image;
    }
}
