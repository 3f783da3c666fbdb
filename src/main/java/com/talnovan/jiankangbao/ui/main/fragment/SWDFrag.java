/*
 * Shows the instruction steps before a measurement and, when the user taps the next button, checks
 * location permission and Bluetooth before moving on. The PermissionsManager callback turns the
 * result into a message on the singleton BluetoothHandler, and handleMessage acts on it. For that
 * hand-off to reach this fragment, initView and onResume set it as the handler's listener and
 * onDestroy removes it. onRequestPermissionsResult passes the system's result on to
 * PermissionsManager, which resolves the request callbacks. AppApplication.isDebug decides both
 * the texts set on resume and which activity handleMessage starts.
 */
package com.talnovan.jiankangbao.ui.main.fragment;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.talnovan.common.base.BaseFragment;
import com.talnovan.common.baseapp.ActivityStack;
import com.talnovan.common.commonwidget.StatusBarUtils;
import com.talnovan.jiankangbao.R;
import com.talnovan.jiankangbao.app.AppApplication;
import com.talnovan.jiankangbao.bean.ToggleBean;
import com.talnovan.jiankangbao.handler.BluetoothHandler;
import com.talnovan.jiankangbao.ui.main.activity.CheckingAct;
import com.talnovan.jiankangbao.ui.main.activity.ScanDeviceAct;

import rx.functions.Action1;

/**
 * Instructions screen before a measurement. "Next" asks for location permission, and the result
 * comes back through the BluetoothHandler as message 1 (granted) or 2 (denied) into
 * handleMessage. Debug builds go on to CheckingAct; other builds go to ScanDeviceAct.
 */
public class SWDFrag extends BaseFragment implements BluetoothHandler.MessageListener {
    @BindView(R.id.include_staTuBar_color)
    View includeStaTuBarColor;
    @BindView(R.id.include_img_back)
    ImageView includeImgBack;
    @BindView(R.id.include_back)
    LinearLayout includeBack;
    @BindView(R.id.include_tv_title)
    TextView includeTvTitle;
    @BindView(R.id.include_view)
    View includeView;
    @BindView(R.id.include_include_layout)
    RelativeLayout includeIncludeLayout;
    @BindView(R.id.include)
    RelativeLayout include;
    @BindView(R.id.fragment_check_explain)
    TextView fragmentCheckExplain;
    @BindView(R.id.fragment_check_setup1)
    LinearLayout fragmentCheckSetup1;
    @BindView(R.id.fragment_check_setup2)
    LinearLayout fragmentCheckSetup2;
    @BindView(R.id.fragment_check_setup3)
    LinearLayout fragmentCheckSetup3;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Requested as a pair by requestLocationPermission; both fine and coarse location are asked
     * for in one request.
     */
    private String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Comes from BluetoothHandler.getInstance(), so the same object is used wherever getInstance
     * is called, not just by this fragment.
     */
    private BluetoothHandler connectionManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_xd_swdr;
    }

    @Override
    protected void initView() {
        // The spacer view is given the real status bar height so the colored header sits directly
        // below the status bar.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        includeStaTuBarColor.setLayoutParams(layoutParams2);
        includeStaTuBarColor.setBackgroundColor(getResources().getColor(R.color.main_color));
        includeIncludeLayout.setBackgroundColor(getResources().getColor(R.color.main_color));
        includeTvTitle.setText("操作说明");
        includeTvTitle.setTextColor(Color.WHITE);
        includeImgBack.setImageResource(R.drawable.btn_back);
        connectionManager = BluetoothHandler.getInstance();
        // The permission callbacks only post messages to this handler. They reach handleMessage
        // only while this fragment is its listener.
        connectionManager.setMessageListener(this);
        registerBluetoothListener();
    }

    private void registerBluetoothListener() {
        rxManager.on("bluetooth", new Action1() {
            @Override
            public void call(Object o) {
                handleToggle((ToggleBean) o);
            }

            public void handleToggle(ToggleBean toggleBean) {
                if (toggleBean.getFlag()) {
                    if (AppApplication.isDebug) {
                    }
                }
            }
        });
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void onDestroy() {
        // Dropping the listener before destruction keeps the handler from calling into a fragment
        // whose views are gone.
        connectionManager.removeMessageListener(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // back in front: takes the shared handler's messages again
        connectionManager.setMessageListener(this);
        // The texts and the third step follow the debug flag; INVISIBLE rather than GONE keeps the
        // third step's space, so the layout does not shift between builds.
        if (AppApplication.isDebug) {
            fragmentCheckExplain.setText("生物电操作步骤");
            fragmentCheckSetup3.setVisibility(View.VISIBLE);
            btnNext.setText("下一步");
        } else {
            fragmentCheckExplain.setText("设备连接步骤");
            fragmentCheckSetup3.setVisibility(View.INVISIBLE);
            btnNext.setText("发现设备");
        }
    }

    @OnClick({R.id.include_back, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_back:
                // Back closes the hosting activity through ActivityStack rather than popping only
                // this fragment.
                ActivityStack.getInstance().finishActivity(getActivity());
                break;
            case R.id.btn_next:
                requestLocationPermission();
                break;
            default:
                break;
        }
    }

    // 1: location permission granted, 2: denied
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                Bundle bundle = new Bundle();
                BluetoothAdapter bTAdapter = BluetoothAdapter.getDefaultAdapter();
                // If Bluetooth is off, enable() is tried first; the toast appears and navigation
                // stops only when that call also returns false. A true from enable() lets the flow
                // continue.
                if (!bTAdapter.isEnabled() && !bTAdapter.enable()) {
                    Toast.makeText(getActivity(), "请打开蓝牙", Toast.LENGTH_LONG).show();
                    return;
                }
                // Both paths pass pageType 1 in the bundle; only the target activity differs.
                if (AppApplication.isDebug) {
                    bundle.putInt("pageType", 1);
                    startActivity(CheckingAct.class, bundle);
                } else {
                    // When a ScanDeviceAct is already on the ActivityStack it is finished and no
                    // new one is started; otherwise a fresh one is opened.
                    if (ActivityStack.getInstance().isActivityOpen(ScanDeviceAct.class)) {
                        ActivityStack.getInstance().finishActivity(ScanDeviceAct.class);
                    } else {
                        bundle.putInt("pageType", 1);
                        startActivity(ScanDeviceAct.class, bundle);
                    }
                }
                break;
            case 2:
                // Denial only shows a toast; nothing is retried, so the user has to grant the
                // permission in settings and tap again.
                Toast.makeText(getActivity(), "应用没有获取权限，请到设置页面添加权限以后再从新打开", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        // Without this forwarding, the pending request made in requestLocationPermission is not
        // resolved.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    private void requestLocationPermission() {
        // Fine and coarse location are requested together. The callbacks do not touch views; they
        // post to connectionManager, and handleMessage handles the outcome.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                connectionManager.sendEmptyMessage(1);
            }

            @Override
            public void onDenied(final String permission) {
                connectionManager.sendEmptyMessage(2);
            }
        });
    }


}
