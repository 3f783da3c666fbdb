/*
 * Shows a measurement instruction screen. When the next button is pressed it requests location
 * permissions and sends the outcome through the shared BluetoothHandler singleton back into
 * handleMessage. initView reads pageType from the hosting activity's extras, styles the header and
 * registers this fragment as the handler's listener; onResume registers it again and onDestroy
 * removes it. PermissionsManager learns the permission results through onRequestPermissionsResult,
 * then runs the grant or deny callback, which posts message 1 or 2. For message 1, debug mode
 * opens CheckingAct; otherwise ScanDeviceAct is opened, or finished if it is already open.
 * pageType is passed whenever an activity is started.
 */
package com.talnovan.jiankangbao.ui.main.fragment;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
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
import com.talnovan.jiankangbao.handler.BluetoothHandler;
import com.talnovan.jiankangbao.app.AppApplication;
import com.talnovan.jiankangbao.bean.ToggleBean;
import com.talnovan.jiankangbao.ui.main.activity.CheckingAct;
import com.talnovan.jiankangbao.ui.main.activity.ScanDeviceAct;

import rx.functions.Action1;

/**
 * Acts as the handler's message listener, so handler messages 1 and 2 end up in handleMessage
 * below.
 */
public class CheckSWDAndXdFrag extends BaseFragment  implements BluetoothHandler.MessageListener{

//<editor-fold defaultstate="collapsed" desc="全局参数">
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
     * BluetoothHandler实例
     */
    private BluetoothHandler checkPresenter;

    /**
     * 所需的全部定位权限
     */
    private String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Set in initView from the activity extras. In debug mode, 1 and 2 pick the step heading, and
     * the value is forwarded to whichever activity is started next.
     */
    private int pageType ;
//</editor-fold>
    @Override
    protected void initView() {
        // The hosting intent must carry an extras Bundle, because getExtras() returns null without
        // one and this chain then throws. A Bundle lacking the pageType key gives 0.
        pageType = getActivity().getIntent().getExtras().getInt("pageType");
        // The spacer view gets exactly the status bar's height, so the coloured header starts
        // below the system bar.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        includeStaTuBarColor.setLayoutParams(layoutParams);
        includeStaTuBarColor.setBackgroundColor(getResources().getColor(R.color.main_color));
        includeIncludeLayout.setBackgroundColor(getResources().getColor(R.color.main_color));
        includeTvTitle.setText("操作说明");
        includeTvTitle.setTextColor(Color.WHITE);
        includeImgBack.setImageResource(R.drawable.btn_back);

        // The handler is one shared instance, so registering here replaces whatever listener it
        // held before.
        checkPresenter = BluetoothHandler.getInstance();
        checkPresenter.setMessageListener(this);
        // 接收蓝牙状态变更
        registerBluetoothListener();
    }

    /**
     * 接收蓝牙状态变更
     */
    private void registerBluetoothListener() {
        // Subscribes to the "bluetooth" event. Each payload is cast to ToggleBean, so posting any
        // other type on this key throws ClassCastException inside the callback.
        rxManager.on("bluetooth",new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        handleBluetoothState((ToggleBean) object);
                    }
                    /**
                     * 处理蓝牙启用/禁用
                     *
                     * @param toggle
                     */
                    public void handleBluetoothState(ToggleBean toggle) {
                        if (toggle.getFlag()) {
                            boolean debug = AppApplication.isDebug;
                        }
                    }
                }
        );

    }

    @Override
    public void initPresenter() {


    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_xd_swdr;
    }

    @Override
    public void onDestroy() {
        // Detaches from the shared handler before the fragment goes away, so later messages are
        // not delivered to this destroyed instance.
        checkPresenter.removeMessageListener(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // back in front: takes the shared handler's messages again
        checkPresenter.setMessageListener(this);
        // In debug mode three steps and a "next step" label are shown. Otherwise step three is
        // hidden with INVISIBLE, which keeps its space in the layout, and the button reads as
        // device discovery.
        if(AppApplication.isDebug){
            // A pageType other than 1 or 2 leaves the heading text as the layout set it.
            if(pageType == 1){
                fragmentCheckExplain.setText("生物电操作步骤");
            }else if(pageType == 2){
                fragmentCheckExplain.setText("心电操作步骤");
            }
            fragmentCheckSetup3.setVisibility(View.VISIBLE);
            btnNext.setText("下一步");
        }else {
            fragmentCheckExplain.setText("设备连接步骤");
            fragmentCheckSetup3.setVisibility(View.INVISIBLE);
            btnNext.setText("发现设备");
        }
    }
    @OnClick({R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                    // 请求定位权限
                    requestLocationPermission();
                break;
        }
    }
    @Override
    public void handleMessage(Message msg) {
        // 1 means the location permissions were granted and 2 means one was denied; both are
        // posted by requestLocationPermission's callbacks.
        switch (msg.what) {
            case 1:
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // enable() is called only when the adapter is off, because || short-circuits. It
                // returns once the request is accepted, so the flow goes on without waiting for
                // the adapter to finish turning on.
                if (adapter.isEnabled() || adapter.enable()) {
                   //开启蓝牙
                    Bundle mbundle = new Bundle();
                    if (AppApplication.isDebug) {

                        mbundle.putInt("pageType",pageType);
                        startActivity(CheckingAct.class, mbundle);
                    } else {
                        // 判断扫描界面开启没有
                        if (ActivityStack.getInstance().isActivityOpen(ScanDeviceAct.class)) {
                            ActivityStack.getInstance().finishActivity(ScanDeviceAct.class);
                        } else {
                            mbundle.putInt("pageType",pageType);
                            startActivity(ScanDeviceAct.class, mbundle);
                        }
                    }
                }else {
                    Toast.makeText(getActivity(), "请打开蓝牙", Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                Toast.makeText(getActivity(), "应用没有获取权限，请到设置页面添加权限以后再从新打开", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * 监听权限申请结果
     *
     * @param requestCode  权限请求码
     * @param permissions  权限集合
     * @param grantResults 授权结果集合
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system's results to PermissionsManager, which then calls onGranted or onDenied
        // on the action given in requestLocationPermission. Without this forward those callbacks
        // would not run.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * 请求位置权限
     */
    private void requestLocationPermission() {

        // Only permissions that are not yet granted are requested. When all are already held,
        // onGranted runs at once. Both outcomes are posted as handler messages, so the follow-up
        // work always happens in handleMessage.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, locationPermissions, new PermissionsResultAction() {//动态授权
            @Override
            public void onGranted() {
                //表示已经动态授权，去使用蓝牙
                checkPresenter.sendEmptyMessage(1);
            }

            @Override
            public void onDenied(String permission) {

                //传入的权限数组中的某一个没有被授权
                checkPresenter.sendEmptyMessage(2);
            }
        });
    }

}
