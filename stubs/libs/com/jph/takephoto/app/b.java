// Stand-in for TakePhoto's TakePhotoFragment (obfuscated com.jph.takephoto.app.b; the library is not served
// here): a support Fragment whose b() gives the photo taker and which hears the camera's answer.
package com.jph.takephoto.app;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.jph.takephoto.model.e;

public class b extends Fragment {

    private a takePhoto;

    /** 拍照工具 */
    public a b() {
        if (takePhoto == null) {
            takePhoto = new a(this);
        }
        return takePhoto;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        b().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** 拍照成功 */
    public void a(e result) {
    }

    /** 拍照失败 */
    public void a(e result, String msg) {
    }

    /** 取消了拍照 */
    public void a() {
    }
}
