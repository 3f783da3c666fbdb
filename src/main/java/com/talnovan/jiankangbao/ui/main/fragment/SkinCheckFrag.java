/*
 * Runs the skin-check capture flow: a button asks for camera and storage permissions, whose
 * outcome comes back through the shared BluetoothHandler as message 1 or 2, and message 1 starts a
 * TakePhoto camera capture into a new file under the external skin folder. A captured photo is
 * decoded at half size, turned upright from its EXIF orientation, saved again as a JPEG and
 * uploaded through OssUploader. The resulting URL is sent with stored user values to the skin
 * analysis API, and a 200 reply posts a "skin" RxBus event and opens MainAct. The fragment is the
 * handler's listener from view setup and each resume until destroy.
 */
package com.talnovan.jiankangbao.ui.main.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoFragment;
import com.jph.takephoto.model.TResult;
import com.talnovan.common.baserx.RxManager;
import com.talnovan.common.baserx.RxSubscriber;
import com.talnovan.common.baseapp.ActivityStack;
import com.talnovan.common.commonutils.LogUtil;
import com.talnovan.common.commonutils.SpUtils;
import com.talnovan.common.commonwidget.LoadingDialog;
import com.talnovan.jiankangbao.R;
import com.talnovan.jiankangbao.api.Api;
import com.talnovan.jiankangbao.handler.BluetoothHandler;
import com.talnovan.common.commonwidget.StatusBarUtils;
import com.talnovan.jiankangbao.utils.Logger;
import com.talnovan.jiankangbao.utils.OssUploader;
import com.talnovan.jiankangbao.utils.TimestampUtil;
import com.talnovan.jiankangbao.utils.ToastUtil;
import com.talnovan.jiankangbao.ui.bean.RxMessageBean;
import com.talnovan.jiankangbao.ui.bean.response.SkinResponseBean;
import com.talnovan.jiankangbao.ui.main.activity.MainAct;
import com.yuyh.library.imgsel.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SkinCheckFrag extends TakePhotoFragment implements View.OnClickListener, BluetoothHandler.MessageListener {

    /**
     * Inflated layout; initView looks up every view from it, so it must be set in onCreateView,
     * which runs before onActivityCreated.
     */
    private View rootView;
    private Button btnTakePhoto;
    /**
     * Holds the analysis request subscription and the RxBus used to post its result; created once
     * in initView and cleared in onDestroy.
     */
    private RxManager rxManager;
    /**
     * File Uri of the current capture target, replaced each time a granted permission result is
     * handled.
     */
    private Uri imageUri;

    private TextView titleView;
    private ImageView imgBack;

    private View statusBarView;
    private RelativeLayout includeLayout;
    /**
     * Capture helper from TakePhotoFragment; it must be set by initTakePhoto before any message 1
     * is handled.
     */
    private TakePhoto takePhoto;
    private LinearLayout includeBack;
    /**
     * The grant callback runs only when all three are held; a denial sends message 2 instead.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Shared instance from BluetoothHandler.getInstance(); permission results are routed back to
     * this fragment through it.
     */
    private BluetoothHandler bluetoothHandler;
    private String TAG = SkinCheckFrag.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_check_skin, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // TakePhoto is obtained first, before initView wires the button that can lead to a
        // capture.
        initTakePhoto();
        initView();
    }

    protected void initView() {
        //设置自定义标题栏高度
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        // A full-width view exactly as tall as the system status bar, so the main colour fills the
        // area behind it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusBarView = rootView.findViewById(R.id.include_staTuBar_color);
        includeLayout = rootView.findViewById(R.id.include_include_layout);
        titleView = rootView.findViewById(R.id.include_tv_title);
        imgBack = rootView.findViewById(R.id.include_img_back);
        btnTakePhoto = rootView.findViewById(R.id.btn_takePhoto);
        includeBack = rootView.findViewById(R.id.include_back);
        statusBarView.setLayoutParams(params);
        //设置显示的样式
        statusBarView.setBackgroundColor(getResources().getColor(R.color.main_color));
        includeLayout.setBackgroundColor(getResources().getColor(R.color.main_color));
        titleView.setText("操作说明");
        titleView.setTextColor(Color.WHITE);
        imgBack.setImageResource(R.drawable.btn_back);
        btnTakePhoto.setOnClickListener(this);
        includeBack.setOnClickListener(this);
        // Registering here lets handleMessage receive the permission outcome that
        // requestCameraPermission posts.
        bluetoothHandler = BluetoothHandler.getInstance();
        bluetoothHandler.setMessageListener(this);
        // Creates the RxManager only once, so running initView again keeps the existing
        // subscriptions.
        if (rxManager == null) {
            rxManager = new RxManager();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // back in front: takes the shared handler's messages again
        bluetoothHandler.setMessageListener(this);
    }

    @Override
    public void onDestroy() {
        // Unregister first so the shared handler stops calling into this fragment, then cancel any
        // pending analysis request.
        bluetoothHandler.removeMessageListener(this);
        rxManager.clear();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_takePhoto:
                requestCameraPermission();
                break;
            case R.id.include_back:
                ActivityStack.getInstance().finishActivity(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result to the Grant manager, which then calls the
        // PermissionsResultAction registered in requestCameraPermission.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * 请求相机权限
     */
    private void requestCameraPermission() {
        // If every permission is already held, the action runs at once; otherwise the system
        // dialog is shown and the answer arrives through onRequestPermissionsResult.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                // Posting through the handler defers the capture to handleMessage instead of
                // starting it inside the permission callback.
                bluetoothHandler.sendEmptyMessage(1);
            }

            @Override
            public void onDenied(String permission) {
                bluetoothHandler.sendEmptyMessage(2);
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        // 1 means permissions granted and 2 means a permission was denied, as posted by
        // requestCameraPermission; other codes are ignored.
        switch (msg.what) {
            case 1:
                // A fresh timestamp-named file for each attempt, so a retake never overwrites an
                // earlier capture.
                imageUri = createImageUri();
                takePhoto.onPickFromCapture(imageUri);
                break;
            case 2:
                Logger.getInstance().error("Camera fail");
                ToastUtil.show(getActivity(), "应用没有获取权限，请到设置页面添加权限以后再从新打开");
                break;
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);

        // Decoding may yield null. The copy is saved under a new timestamp name, so the skin
        // folder ends up holding both the raw capture and this reduced copy.
        Bitmap bitmap = decodeSampledBitmap(result.getImage().getOriginalPath());
        String fileName = System.currentTimeMillis() + ".jpg";
        saveBitmap(fileName, bitmap);
        Logger.getInstance().info("imagePath:" + Environment.getExternalStorageDirectory() + "/skin/" + fileName);
        //  上传图片在此
        String url = OssUploader.uploadImage(Environment.getExternalStorageDirectory() + "/skin/" + fileName);
        Logger.getInstance().info("云服务:" + url);
        // Both values are read from SpUtils; when either is empty it falls back to a fixed default
        // ("1.0" or "123"), so the request always carries them.
        String jkbVersion = SpUtils.get("jkbVersion");
        String jkbPoint = SpUtils.get("00002a25-0000-1000-8000-00805f9b34fb");
        if (TextUtils.isEmpty(jkbVersion)) {
            jkbVersion = "1.0";
        }
        if (TextUtils.isEmpty(jkbPoint)) {
            jkbPoint = "123";
        }
        // The point value also seeds the timestamp argument, and sex is stored as an int and sent
        // as its decimal text, e.g. 1 becomes "1". The call runs on the io scheduler with its
        // result handled on the main thread, and rxManager tracks it so onDestroy can cancel it.
        rxManager.add(Api.getApiService().analysisInspectSkin(SpUtils.get("token"), TimestampUtil.getTimestamp(jkbPoint),
                SpUtils.get("checkId"), SpUtils.getInt("checkSex") + "", jkbVersion, jkbPoint, url).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber(getActivity(), true) {
                    @Override
                    protected void onSuccess(Object httpBaseResponse) {
                        handleResult((SkinResponseBean) httpBaseResponse);
                    }

                    protected void handleResult(SkinResponseBean value) {
                        if (null != value) {
                            try {
                                // On 200, RxBus subscribers of the "skin" tag are told a result
                                // exists (int 1, text "skin") and MainAct opens. On 80700 the user
                                // is asked to retake facing the camera. Any other code only shows
                                // the server message below.
                                if (value.getCode() == 200) {
                                    RxMessageBean bean = new RxMessageBean();
                                    bean.setIntMessage(1);
                                    bean.setStrMessage("skin");
                                    rxManager.rxBus.post("skin", bean);
                                    startActivity(new Intent(getActivity(), MainAct.class));
                                } else if (value.getCode() == 80700) {
                                    ToastUtil.show(getActivity(), "您的照片不符合检测要求，请重新拍照，请您确保正视摄像头后进行拍摄");
                                }
                            } catch (Exception e) {

                            } finally {
                                // Runs whether or not the branch above threw; the server message
                                // is shown and the loading dialog dismissed only when msg is
                                // non-null.
                                if (null != value && value.getMsg() != null) {
                                    ToastUtil.show(getActivity(), value.getMsg());
                                    LoadingDialog.dismiss();
                                }
                            }
                        }

                    }

                    @Override
                    protected void onFailure(String message) {
                        // Failure is only logged; nothing is shown to the user here.
                        LogUtil.logd("请求失败" + message);
                        Logger.getInstance().info("请求失败" + message);
                    }
                }));
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        Toast.makeText(getActivity(), "Error:" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    private void initTakePhoto() {
        takePhoto = getTakePhoto();
    }

    /**
     * Builds <external storage>/skin/<millis>.jpg and returns a file Uri for the camera app to
     * write into.
     */
    private Uri createImageUri() {
        File file = new File(FileUtils.createDir(Environment.getExternalStorageDirectory() + "/skin/"));
        File imgFile = new File(FileUtils.createFile(new File(file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg")));
        // Makes the parent folder if it is still missing after the FileUtils calls.
        if (!imgFile.getParentFile().exists()) {
            imgFile.getParentFile().mkdirs();
        }
        return Uri.fromFile(imgFile);
    }

    /**
     * 按二倍采样率解码图片，并根据exif信息旋转
     *
     * @param pathName 图片路径
     * @return 解码后的图片
     */
    private Bitmap decodeSampledBitmap(String pathName) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Each dimension is halved, so a 4000x3000 photo decodes to 2000x1500, a quarter of
            // the pixels.
            opts.inSampleSize = 2;//压缩为原来的四分之一
            opts.inJustDecodeBounds = false;
            // 1 MB scratch buffer for the decoder to use during this decode.
            opts.inTempStorage = new byte[1024 * 1024];
            bitmap = BitmapFactory.decodeFile(pathName, opts);
            // Rotation is applied straight after the first decode, using the file's own EXIF
            // orientation.
            bitmap=rotateBitmap(bitmap,pathName);
            if (bitmap == null) {
                // 如果二次采样后还是返回的null，直接读流
                try {
                    InputStream is = new FileInputStream(pathName);
                    // A bitmap from this stream fallback is returned as decoded, with no EXIF
                    // rotation applied.
                    bitmap = BitmapFactory.decodeStream(is, null, opts);
                    is.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError and any other Throwable end decoding and return whatever bitmap was
            // last assigned, possibly null.
            e.printStackTrace();
        } catch (Throwable e) {
            // 其他异常时返回已解码的图片
        }
        return bitmap;
    }

    public void saveBitmap(String fileName, Bitmap bm) {
        Log.e(TAG, "保存图片");
        // Writes into the skin folder prepared by createImageUri; if that folder is absent,
        // FileOutputStream throws FileNotFoundException, which is caught and only printed.
        File path = new File(Environment.getExternalStorageDirectory() + "/skin/");
        File f = new File(path, fileName);
        // A file with the same name is removed first so the new JPEG replaces it.
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            // JPEG at quality 90 out of 100.
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            Log.i(TAG, "已经保存");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //根据图片文件的exif信息旋转图片
    public static Bitmap rotateBitmap(Bitmap bitmap, String fileName) {
        int rotate = getExifRotation(fileName);
        Bitmap bmp = bitmap;
        // A rotation of 0 returns the input bitmap itself, so no new bitmap is made for normally
        // oriented photos.
        if (rotate != 0) {
            Matrix m = new Matrix();
            int bmpWidth = bmp.getWidth();
            int bmpHeight = bmp.getHeight();

            m.setRotate(rotate);
            // Filtered rotation; createBitmap sizes the output to fit, so a 2000x1500 image
            // rotated by 90 comes out 1500x2000.
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmpWidth, bmpHeight, m, true);
        }
        return bmp;

    }

    //获取图片的旋转角度
    public static int getExifRotation(String fileName) {
        int rotate = 0;
        try {
            ExifInterface exif = new ExifInterface(fileName);
            // A missing orientation tag reads as ORIENTATION_NORMAL.
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                // Normal, undefined and mirrored orientations all give 0, so flipped images are
                // left as they are.
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }

}
