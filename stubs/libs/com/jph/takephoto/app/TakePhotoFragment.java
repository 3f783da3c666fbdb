// Stand-in for TakePhoto's com.jph.takephoto.app.TakePhotoFragment (the library is not served here): a support
// Fragment that gives the photo taker and hears the camera's answer.
package com.jph.takephoto.app;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.jph.takephoto.model.TResult;

public class TakePhotoFragment extends Fragment {

    private TakePhoto takePhoto;

    /** 拍照工具 */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhoto(this);
        }
        return takePhoto;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** 拍照成功 */
    public void takeSuccess(TResult result) {
    }

    /** 拍照失败 */
    public void takeFail(TResult result, String msg) {
    }

    /** 取消了拍照 */
    public void takeCancel() {
    }
}
