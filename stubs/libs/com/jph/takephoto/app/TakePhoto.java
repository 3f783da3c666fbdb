// Stand-in for TakePhoto's com.jph.takephoto.app.TakePhoto (the library is not served here): asks the camera app
// for a picture into the given file, through the app's FileProvider, and reports to the TakePhotoFragment.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;

public class TakePhoto {

    private static final int REQUEST_CAPTURE = 1003;
    private final TakePhotoFragment fragment;
    private Uri outputUri;

    TakePhoto(TakePhotoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 用相机拍一张，存进 outputUri（file: 地址）；相机拿到的是应用 FileProvider 给这个文件的 content: 地址和写权限
     */
    public void onPickFromCapture(Uri outputUri) {
        this.outputUri = outputUri;
        Context context = fragment.getActivity();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context,
                context.getPackageName() + ".fileprovider", new File(outputUri.getPath())));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * 相机回来：文件里有图算成功，是空文件算失败，没点确定算取消
     */
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            fragment.takeCancel();
            return;
        }
        String path = outputUri.getPath();
        TResult result = new TResult(new TImage(path));
        if (new File(path).length() > 0) {
            fragment.takeSuccess(result);
        } else {
            fragment.takeFail(result, "没有拍到照片");
        }
    }
}
