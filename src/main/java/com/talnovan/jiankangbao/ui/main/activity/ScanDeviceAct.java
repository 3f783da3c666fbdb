/*
 * Scans for BLE devices filtered by two service UUIDs, lists them, and connects to the one the
 * user taps, all through the FastBle BleManager singleton. initData configures BleManager, sets
 * the scan rule and starts scanning. A tap cancels the scan and connects. Each connection outcome
 * is published as a ToggleBean on the RxBus "bluetooth" channel and mirrored in
 * AppApplication.isDebug. On success the device is stored in AppApplication.bleDevice, and
 * CheckingAct is opened with the incoming extras before this screen finishes.
 */
package com.talnovan.jiankangbao.ui.main.activity;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothGatt;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.talnovan.common.base.BaseActivity;
import com.talnovan.common.baseapp.ActivityStack;
import com.talnovan.common.commonwidget.StatusBarUtils;
import com.talnovan.jiankangbao.R;
import com.talnovan.jiankangbao.app.AppApplication;
import com.talnovan.jiankangbao.bean.ToggleBean;
import com.talnovan.jiankangbao.ui.main.adapter.DeviceListAdapter;

import java.util.List;
import java.util.UUID;

/**
 * Des: 设备列表的Activity
 */

public class ScanDeviceAct extends BaseActivity implements AdapterView.OnItemClickListener {
    private String tag = ScanDeviceAct.class.getSimpleName();
    @BindView(R.id.img_loading)
    ImageView imgLoading;
    @BindView(R.id.blueTooth_list)
    ListView blueToothList;
    @BindView(R.id.include_img_back)
    ImageView includeImgBack;
    @BindView(R.id.include_tv_title)
    TextView includeTvTitle;
    @BindView(R.id.include_back)
    LinearLayout includeBack;
    @BindView(R.id.include_include_layout)
    RelativeLayout includeIncludeLayout;
    @BindView(R.id.include_staTuBar_color)
    View includeStaTuBarColor;
    @BindView(R.id.include)
    RelativeLayout include;
    @BindView(R.id.include_view)
    View includeView;
    private Animation loadingAnimation;
    private ProgressDialog progressDialog;
    private DeviceListAdapter adapter;
    /**
     * Index into the adapter's device list of the last tapped row, or -1 until a row is tapped. It
     * is passed to the adapter after a successful connection so that row shows as selected.
     */
    private int selectedPosition = -1;  // 选中的位置
    private Bundle extras;
    /**
     * One ToggleBean is reused for every "bluetooth" post. Only its flag changes before each post,
     * so subscribers receive the same instance each time.
     */
    private ToggleBean connectState;
    /**
     * Read from the launching extras and written back into them before starting CheckingAct.
     */
    private int pageType = -1;
    private UUID[] serviceUuids = new UUID[]{
            UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb"),
            UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb")
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_device;
    }


    @Override
    public void initData() {
        // The launching intent must carry extras, and this same Bundle is later forwarded to
        // CheckingAct.
        extras = getIntent().getExtras();

        pageType = extras.getInt("pageType");


        //设置状态栏的高度
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // Sizes the placeholder view to the real status bar height and paints it the main color.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        includeStaTuBarColor.setLayoutParams(layoutParams);
        includeStaTuBarColor.setBackgroundColor(getResources().getColor(R.color.main_color));


        includeIncludeLayout.setBackgroundColor(getResources().getColor(R.color.main_color));
        includeTvTitle.setText("设备列表");
        includeTvTitle.setTextColor(Color.WHITE);
        includeImgBack.setImageResource(R.drawable.btn_back);


        // Created only once; every connection callback then changes this same instance.
        if (connectState == null) {
            connectState = new ToggleBean();
        }

        //加载动画
        loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        //设置匀速转动
        loadingAnimation.setInterpolator(new LinearInterpolator());

        //加载进度条
        progressDialog = new ProgressDialog(ScanDeviceAct.this);
        // Shown when a connection attempt starts and dismissed in each connection callback.
        progressDialog.setMessage("正在连接...");
        //创建适配器
        if (adapter == null) {
            // The adapter must exist before scanning starts below, because onScanning adds devices
            // to it. BleManager is then set to retry a failed connection up to 10 times, 1000 ms
            // apart. It also splits writes into 20-byte packets and gives up a connection attempt
            // after 10000 ms.
            adapter = new DeviceListAdapter(ScanDeviceAct.this);
        }


        //BLE初始化
        BleManager.getInstance().init(getApplication());
        // 设置蓝牙Debug模式
        BleManager.getInstance().enableLog(true)
                .setReConnectCount(10, 1000L)
                .setSplitWriteNum(20)
                .setConnectOverTime(10000L)
                .setOperateTimeout(1000);


        //设置扫描规则
        setScanRule();
        // 开始扫描
        startScan();
        //设置点击事件监听
        blueToothList.setAdapter(adapter);
        // onItemClick maps the tapped position onto adapter.getDevices().
        blueToothList.setOnItemClickListener(ScanDeviceAct.this);
        Log.i(tag, "listview设置完毕");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 连接蓝牙
     */
    private void connectDevice(BleDevice bleDevice) {
        // The progress dialog shown at the start is dismissed in each of the three end states, and
        // each end state posts connectState on "bluetooth".
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                Log.i(tag, "开始链接蓝牙");
                progressDialog.show();
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                // On failure the loading spinner is stopped and hidden, the user is told, and
                // subscribers learn that the device is not connected.
                Log.i(tag, "链接蓝牙失败");
                imgLoading.clearAnimation();
                imgLoading.setVisibility(View.INVISIBLE);
                progressDialog.dismiss();
                Toast.makeText(ScanDeviceAct.this, "链接失败", Toast.LENGTH_LONG).show();
                AppApplication.isDebug = false;
                connectState.setFlag(false);
                rxManager.rxBus.post("bluetooth", connectState);
            }

            @Override
            public void onConnectSuccess(final BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Log.i(tag, "链接蓝牙成功");
                progressDialog.dismiss();
                // The connected device is added to the adapter and the tapped position is marked
                // as selected before the activity moves on.
                adapter.addDevice(bleDevice);
                adapter.setSelectedPosition(selectedPosition);
                adapter.notifyDataSetChanged();

                AppApplication.isDebug = true;
                connectState.setFlag(true);
                rxManager.rxBus.post("bluetooth", connectState);
                AppApplication.bleDevice = bleDevice;

                // pageType is put back into the same extras Bundle so CheckingAct receives it.
                // This activity is then finished through ActivityStack, so going back from
                // CheckingAct does not return here.
                extras.putInt("pageType", pageType);
                startActivity(CheckingAct.class, extras);//跳转到检测界面
                ActivityStack.getInstance().finishActivity(ScanDeviceAct.this);

            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                progressDialog.dismiss();
                adapter.removeDevice(device);
                adapter.notifyDataSetChanged();

                // isActiveDisConnected only changes the toast text. The state update below is the
                // same for both kinds of disconnect.
                if (isActiveDisConnected) {
                    Toast.makeText(ScanDeviceAct.this, "断开了", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(ScanDeviceAct.this, "连接断开", Toast.LENGTH_LONG).show();
                }

                AppApplication.isDebug = false;
                connectState.setFlag(false);
                rxManager.rxBus.post("bluetooth", connectState);

            }
        });
    }

    /**
     * 设置扫描规则
     */
    private void setScanRule() {
        // Only devices advertising the configured service UUIDs are reported. The scan stops by
        // itself after 10000 ms, which triggers onScanFinished.
        BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder()
                .setServiceUuids(serviceUuids)      // 只扫描指定服务的设备，可选
                .setAutoConnect(true)
                .setScanTimeOut(10000L)         // 扫描超时时间，可选
                .build();
        // Must run before startScan, whose scan uses the rule installed here.
        BleManager.getInstance().initScanRule(scanRule);
    }

    /**
     * 开始扫描
     */
    private void startScan() {
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                Log.i(tag, "开始扫描蓝牙");
                // Refreshes the list and starts the rotating loading image while the scan runs.
                // Null checks guard views or the animation that may not be set.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                if (imgLoading != null && loadingAnimation != null) {
                    imgLoading.startAnimation(loadingAnimation);
                    imgLoading.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                Log.i(tag, "正在扫描蓝牙");
                // Each device reported during the scan goes to the adapter, and the list is
                // redrawn.
                adapter.addDevice(bleDevice);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onScanFinished(List<BleDevice> bleDeviceList) {
                Log.i(tag, "蓝牙扫描完毕");
                // Runs when the scan ends, including by its 10000 ms timeout or by cancelScan, and
                // stops and hides the spinner.
                if (imgLoading != null) {
                    imgLoading.clearAnimation();
                    imgLoading.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    @Override
    public void initListener() {

    }

    /**
     * item点击监听事件
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // position indexes the adapter's device list, so that list must match the rows shown.
        // Tapping an already connected device does nothing. Otherwise scanning is cancelled before
        // the connection attempt starts.
        final List<BleDevice> bleDeviceList = adapter.getDevices();
        selectedPosition = position;
        if (!BleManager.getInstance().isConnected(bleDeviceList.get(position))) {
            BleManager.getInstance().cancelScan();
            connectDevice(bleDeviceList.get(position));
        }
    }

    @OnClick({R.id.include_back})
    public void onClick(View v) {
        // Only the back area in the title bar is handled; it closes this screen through
        // ActivityStack.
        if (v.getId() == R.id.include_back) {
            ActivityStack.getInstance().finishActivity(ScanDeviceAct.this);
        }
    }
}
