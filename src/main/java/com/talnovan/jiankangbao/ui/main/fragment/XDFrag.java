/*
 * Shows the setup steps for a device check and, on "next", moves on to device scanning or straight
 * to checking. The button asks for the two location permissions. The result goes to the shared
 * BluetoothHandler as message 1 (granted) or 2 (denied) and comes back to handleMessage, because
 * this fragment registers as the handler's listener in initView and onResume and unregisters in
 * onDestroy. Message 1 turns Bluetooth on if needed and then opens ScanDeviceAct, or CheckingAct
 * when AppApplication.isDebug is set. onResume picks the step text and button label from the same
 * flag.
 */
package com.talnovan.jiankangbao.ui.main.fragment;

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
 * 心电检测操作说明
 */

public class XDFrag extends BaseFragment implements BluetoothHandler.MessageListener {
    @BindView(R.id.include_staTuBar_color)
    View includeStaTuBarColor;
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
    @BindView(R.id.fragment_check_setup3)
    LinearLayout fragmentCheckSetup3;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.include_img_back)
    ImageView includeImgBack;
    @BindView(R.id.fragment_check_setup1)
    LinearLayout fragmentCheckSetup1;
    @BindView(R.id.fragment_check_setup2)
    LinearLayout fragmentCheckSetup2;
    private BluetoothHandler bluetoothHandler;
    /**
     * Both location permissions are requested together through PermissionsManager, and the result
     * arrives here as message 1 or 2.
     */
    private String[] locationPermissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * Rebuilt for each message 1, so extras never carry over from an earlier navigation.
     */
    private Bundle bundle;

    @Override
    protected void initView() {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        includeStaTuBarColor.setLayoutParams(layoutParams);

        includeStaTuBarColor.setBackgroundColor(getResources().getColor(R.color.main_color));
        includeIncludeLayout.setBackgroundColor(getResources().getColor(R.color.main_color));
        includeTvTitle.setText("操作说明");
        includeTvTitle.setTextColor(Color.WHITE);
        includeImgBack.setImageResource(R.drawable.btn_back);
        // The handler comes from getInstance, so it is shared, and this fragment must register as
        // its listener to receive the permission messages.
        bluetoothHandler = BluetoothHandler.getInstance();
        bluetoothHandler.setMessageListener(this);
        subscribeBluetoothEvent();
    }

    /**
     * Listens on the "bluetooth" channel of rxManager; every event posted there is cast to
     * ToggleBean, so a different type would throw.
     */
    private void subscribeBluetoothEvent() {
        rxManager.on("bluetooth", new Action1<Object>() {
            @Override
            public void call(Object object) {
                handleToggle((ToggleBean) object);
            }

            public void handleToggle(ToggleBean toggle) {
                if (toggle.getFlag()) {
                    boolean isDebug = AppApplication.isDebug;
                }
            }

        });
    }

    @Override
    public void onDestroy() {
        // The listener is removed before super.onDestroy so the shared handler stops delivering
        // messages to this fragment.
        bluetoothHandler.removeMessageListener(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // back in front: takes the shared handler's messages again
        bluetoothHandler.setMessageListener(this);
        // The debug flag shows the third step and "下一步"; otherwise step 3 is made INVISIBLE, so it
        // still takes up its space, and the button reads "发现设备".
        if (AppApplication.isDebug) {
            fragmentCheckExplain.setText("心电操作步骤");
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
        int id = view.getId();
        if (id == R.id.include_back) {
            ActivityStack.getInstance().finishActivity(getActivity());
        } else if (id == R.id.btn_next) {
            // Both paths go through the permission request; navigation happens only later, in
            // handleMessage.
            requestLocationPermission();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 1 comes from onGranted and 2 from onDenied in requestLocationPermission; other
        // codes are ignored.
        switch (msg.what) {
            case 1:
                //检查蓝牙是否打开
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // If Bluetooth is off and enable() returns false, only a toast appears and no page
                // opens.
                if (!mBluetoothAdapter.isEnabled()) {
                    if (!mBluetoothAdapter.enable()) {
                        Toast.makeText(getActivity(), "请打开蓝牙", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                bundle = new Bundle();
                if (!AppApplication.isDebug) {
                    // If ScanDeviceAct is already open, it is finished instead of opening a second
                    // one; this press opens nothing.
                    if (ActivityStack.getInstance().isActivityOpen(ScanDeviceAct.class)) {
                        ActivityStack.getInstance().finishActivity(ScanDeviceAct.class);
                    } else {
                        //3代表心电
                        bundle.putInt("pageType", 3);
                        startActivity(ScanDeviceAct.class, bundle);
                    }
                } else {
                    // In debug mode the scan page is skipped and CheckingAct opens directly with
                    // the same pageType 3.
                    bundle.putInt("pageType", 3);
                    startActivity(CheckingAct.class, bundle);
                }
                break;
            case 2:
                Toast.makeText(getActivity(), "应用没有获取权限，请到设置页面添加权限以后再从新打开", Toast.LENGTH_SHORT).show();
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_xd_swdr;
    }

    @Override
    public void initPresenter() {

    }


    /**
     * Passes the result to PermissionsManager, which calls the pending PermissionsResultAction;
     * without this, onGranted and onDenied below would not run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    private void requestLocationPermission() {
        // If the permissions are already granted, no prompt is shown and onGranted is called.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, locationPermissions, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                bluetoothHandler.sendEmptyMessage(1);
            }

            @Override
            public void onDenied(String permission) {
                bluetoothHandler.sendEmptyMessage(2);
            }
        });
    }
}
