/*
 * Runs at launch: it asks for location and phone permissions, then waits before moving to the next
 * screen. Control passes through the shared BluetoothHandler, which this activity joins as a
 * listener. The permission result and the delayed timer each send a numeric code, and
 * handleMessage acts on it. Code 1 (granted) starts the timer, code 2 (denied) shows a toast and
 * exits the process after two seconds, and code 3 routes on and finishes this screen.
 */
package com.talnovan.jiankangbao.ui.main.activity;

import android.Manifest;
import android.os.Message;
import android.text.TextUtils;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.talnovan.common.base.BaseActivity;
import com.talnovan.common.baseapp.ActivityStack;
import com.talnovan.jiankangbao.R;
import com.talnovan.jiankangbao.handler.BluetoothHandler;

/**
 * Checks permissions, waits splashDelay, then opens MainAct if a token is stored, otherwise
 * GuideAct on first use and LoginAct after that.
 */
public class SplashAct extends BaseActivity implements BluetoothHandler.MessageListener {
  private BluetoothHandler handler;
  /**
   * The delay in milliseconds before code 3 is sent, on both the already-granted and the
   * newly-granted paths.
   */
  private long splashDelay = 2000;
  private String[] permissions = new String[]{
    Manifest.permission.ACCESS_FINE_LOCATION
    , Manifest.permission.ACCESS_COARSE_LOCATION
    , Manifest.permission.CALL_PHONE
  };

  @Override
  public void initView() {
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    // Undoes the setMessageListener call made in initData.
    handler.removeMessageListener(this);
    super.onDestroy();
  }

  @Override
  public void initData() {
    setupWindow();
    handler = BluetoothHandler.getInstance();
    handler.setMessageListener(this);

    // If CALL_PHONE and fine location are both held, no request is made and the timer starts
    // directly.
    if (PermissionsManager.hasPermission(this, Manifest.permission.CALL_PHONE) &&
      PermissionsManager.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
      enterAfterDelay();
    } else {
      requestPermissions();
    }

  }

  /**
   * 因为权限动态申请
   */
  private void requestPermissions() {

    //动态请求权限
    PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(SplashAct.this, permissions, new PermissionsResultAction() {
      @Override
      public void onGranted() {
        // Results are sent through the handler as codes instead of being acted on here, so
        // handleMessage is the one place that reacts.
        handler.sendEmptyMessage(1);
      }

      @Override
      public void onDenied(String permission) {
        handler.sendEmptyMessage(2);
      }
    });
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Forwards the system result to PermissionsManager so that it can call onGranted or onDenied
    // for the pending request.
    PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
  }

  private void enterAfterDelay() {
    new Thread() {
      @Override
      public void run() {
        try {
          // Sleeps on a worker thread so the screen stays responsive during the delay. The message
          // then hands control back through the handler.
          Thread.sleep(splashDelay);
          Message message = Message.obtain();
          message.what = 3;
          handler.sendMessage(message);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }.start();
  }

  @Override
  public int getLayoutId() {
    return R.layout.act_splash;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1://申请权限成功
        enterAfterDelay();
        break;
      case 2://申请权限失败
        toast("请重新打开APP，允许权限，否则无法正常使用！");
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            System.exit(0);
          }
        }, 2000);
        break;
      case 3:
        String token = getSpString("token");
        if (!TextUtils.isEmpty(token)) {
          startActivity(MainAct.class);
        } else if (TextUtils.isEmpty(getSpString("isfirstuse"))) {
          // 首次使用（GuideAct 尚未保存 "isfirstuse"）先进引导页
          startActivity(GuideAct.class);
        } else {
          startActivity(LoginAct.class);
        }
        ActivityStack.getInstance().finishActivity(this);
        break;
    }
  }
}
