/*
 * Runs one measurement session with the BLE device that is already connected. At start it reads
 * device-information characteristics, enables notifications on a custom service, and sends a start
 * command chosen by pageType. Each incoming frame is parsed on the UI thread by its type byte.
 * Type-13 frames are buffered in dataChunks until 1429 distinct chunks arrive, then flattened into
 * dataBytes for presenter.requestChecking. Type-15 frames are acknowledged and appended to
 * bioData, and a type-16 frame turns bioData into a 42x2 table with profile values for
 * presenter.requestSWDChecking. Progress and battery values reach handleMessage as message codes
 * through BluetoothHandler.
 */
package com.talnovan.jiankangbao.ui.main.activity;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.talnovan.common.base.BaseActivity;
import com.talnovan.common.baseapp.ActivityStack;
import com.talnovan.common.commonwidget.LoadingDialog;
import com.talnovan.common.commonwidget.StatusBarUtils;
import com.talnovan.jiankangbao.R;
import com.talnovan.jiankangbao.handler.BluetoothHandler;
import com.talnovan.jiankangbao.app.AppApplication;
import com.talnovan.jiankangbao.utils.Logger;
import com.talnovan.jiankangbao.utils.TimestampUtil;
import com.talnovan.jiankangbao.utils.ToastUtil;
import com.talnovan.jiankangbao.ui.bean.RxMessageBean;
import com.talnovan.jiankangbao.ui.bean.request.SWDRequestBean;
import com.talnovan.jiankangbao.ui.bean.request.XDRequestBean;
import com.talnovan.jiankangbao.ui.bean.response.XDResponseBean;
import com.talnovan.jiankangbao.ui.contract.CheckingContract;
import com.talnovan.jiankangbao.ui.model.CheckingModelImp;
import com.talnovan.jiankangbao.ui.presenter.CheckingPresenter;
import com.talnovan.jiankangbao.widget.HorizontalProgressbar;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class CheckingAct extends BaseActivity<CheckingPresenter, CheckingModelImp> implements BluetoothHandler.MessageListener, CheckingContract.View {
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
    @BindView(R.id.check_img_checking)
    ImageView checkImgChecking;
    @BindView(R.id.check_tv_status)
    TextView checkTvStatus;
    @BindView(R.id.check_tv_describe)
    TextView checkTvDescribe;
    @BindView(R.id.id_progress01)
    HorizontalProgressbar idProgress01;
    private final String tag = CheckingAct.class.getSimpleName();
    private BleDevice connectedDevice;
    private BluetoothGatt gatt;
    private BluetoothGattService gattService;
    private BluetoothGattCharacteristic characteristic;
    private BluetoothHandler messageHandler;
    /**
     * Keyed by the four hex characters at positions 4 to 8 of each type-13 frame. Fixed-width keys
     * iterate in key order whatever the arrival order, and a repeated key replaces its chunk
     * without raising the count.
     */
    private Map<String, byte[]> dataChunks = new TreeMap<>();
    /**
     * Hex text of the type-15 payloads, appended in arrival order; separators are inserted in
     * place when the type-16 frame arrives.
     */
    private StringBuffer bioData = new StringBuffer();
    /**
     * Filled from dataChunks only after all chunks arrive, then trimmed and handed to
     * XDRequestBean.
     */
    private List<Byte> dataBytes = new ArrayList();
    private Short[] shortBuffer = new Short[10000];

    /**
     * 1 selects the bioelectric start command and 3 the ECG one; it stays -1 until initView reads
     * the intent.
     */
    private int pageType = -1;

    /**
     * Separator toggle for the type-16 formatting; as a field, the state it ends one pass with
     * carries into any later pass.
     */
    private boolean useComma = true;
    @Override
    public int getLayoutId() {
        return R.layout.checking;
    }

    @Override
    public void initPresenter() {
        presenter.attachView(this, model);
    }

    @Override
    public void initView() {
        // getExtras() must be non-null here. A missing key gives 0, so onNotifySuccess then sends
        // no start command.
        pageType = getIntent().getExtras().getInt("pageType");
        // 得到当前连接的蓝牙设备
        connectedDevice = AppApplication.bleDevice;
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // Sizes the spacer view to the status bar height so the coloured title bar sits below it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        includeStaTuBarColor.setLayoutParams(layoutParams);
        includeStaTuBarColor.setBackgroundColor(getResources().getColor(R.color.main_color));
        includeIncludeLayout.setBackgroundColor(getResources().getColor(R.color.main_color));
        includeTvTitle.setText("正在检测");
        includeTvTitle.setTextColor(Color.WHITE);
        includeImgBack.setImageResource(R.drawable.btn_back);
        messageHandler = BluetoothHandler.getInstance();
        // Registers for BluetoothHandler messages, whose what values are shown by handleMessage;
        // onDestroy removes the listener.
        messageHandler.setMessageListener(this);
        rxManager.rxBus.register(RxMessageBean.class); // 注册该类为观察者
        // Reading starts at once, so AppApplication.bleDevice must already be connected when this
        // screen opens.
        readDeviceInfo(connectedDevice);
    }

    @OnClick(R.id.include_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_back:
                ActivityStack.getInstance().finishActivity(this);
                break;
        }
    }

    // uuid
    private UUID[] serviceUuids = {UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb")};
    /**
     * Read one after another for any listed service whose first characteristic is not the 2a19
     * one.
     */
    private String[] characteristicUuids = {"00002a29-0000-1000-8000-00805f9b34fb", "00002a28-0000-1000-8000-00805f9b34fb", "00002a27-0000-1000-8000-00805f9b34fb", "00002a26-0000-1000-8000-00805f9b34fb", "00002a25-0000-1000-8000-00805f9b34fb", "00002a24-0000-1000-8000-00805f9b34fb"};

    /**
     * 获取校今宝设备数据
     *
     * @param device
     */
    private void readDeviceInfo(final BleDevice device) {
        // 返回连接设备所建立的Gatt连接
        gatt = BleManager.getInstance().getBluetoothGatt(device);
        // 遍历服务集合
        for (int i = 0; i < serviceUuids.length; i++) {
            // Each listed service must exist and have at least one characteristic, or the next
            // lines throw a NullPointerException or an IndexOutOfBoundsException.
            gattService = gatt.getService(UUID.fromString(String.valueOf(serviceUuids[i])));
            // 服务集合下的特征码
            String firstCharacteristicUuid = gattService.getCharacteristics().get(0).getUuid().toString();
            // 判断电量
            if (firstCharacteristicUuid.equals("00002a19-0000-1000-8000-00805f9b34fb")) {
                // 获取到蓝牙的特征码
                characteristic = gattService.getCharacteristic(UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb"));
                // Only this one characteristic is read from a service whose first characteristic
                // matches.
                readCharacteristic(device, characteristic);
                try {
                    // Each read request is followed by a 100 ms pause on the calling thread, which
                    // is the UI thread when called from initView.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                for (int j = 0; j < characteristicUuids.length; j++) {
                    characteristic = gattService.getCharacteristic(UUID.fromString(characteristicUuids[j]));
                    readCharacteristic(device, characteristic);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // 重新获取服务
        gattService = gatt.getService(UUID.fromString("6e401234-5eb7-52a0-5218-632f6e24597d"));
        characteristic = gattService.getCharacteristic(UUID.fromString("6e400003-5eb7-52a0-5218-632f6e24597d"));
        // Enables notifications on the custom service. listenNotify later swaps the shared
        // characteristic field for the write characteristic used by every reply.
        listenNotify(device, characteristic);
    }

    /**
     * Issues an asynchronous read. The callback decodes only the characteristic whose value is
     * saved as jkbVersion and ignores failures.
     */
    private void readCharacteristic(BleDevice device, final BluetoothGattCharacteristic characteristic) {
        BleManager.getInstance().read(device, characteristic.getService().getUuid().toString(), characteristic.getUuid().toString(), new BleReadCallback() {
            @Override
            public void onReadSuccess(final byte[] data) {
                // Reads from this service are only logged.
                if (characteristic.getService().getUuid().toString().equals("0000180f-0000-1000-8000-00805f9b34fb")) {
                    Log.i(tag, "readdianlaingCharacteristicChanged信息更改===" + HexUtil.formatHexString(characteristic.getValue()));
                } else {
                    switch (characteristic.getUuid().toString()) {
                        case "00002a29-0000-1000-8000-00805f9b34fb":
                            break;
                        case "00002a28-0000-1000-8000-00805f9b34fb":
                            // Converts the characteristic's cached value to hex and back to bytes,
                            // then decodes it as UTF-8 and stores it under jkbVersion.
                            String jkbVersionHex = HexUtil.formatHexString(characteristic.getValue());
                            String jkbVersion = new String(HexUtil.hexStringToBytes(jkbVersionHex), StandardCharsets.UTF_8);
                            saveSpValue("jkbVersion", jkbVersion);
                            break;
                        case "00002a27-0000-1000-8000-00805f9b34fb":
                            break;
                        case "00002a26-0000-1000-8000-00805f9b34fb":
                            break;
                        case "00002a25-0000-1000-8000-00805f9b34fb":
                            break;
                        case "00002a24-0000-1000-8000-00805f9b34fb":
                            break;
                    }
                }

            }

            @Override
            public void onReadFailure(BleException exception) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Subscribes to notifications. The callbacks start the measurement, parse every incoming frame
     * and write replies through writeCommand.
     */
    private void listenNotify(final BleDevice device, final BluetoothGattCharacteristic notifyCharacteristic) {
        BleManager.getInstance().notify(device, notifyCharacteristic.getService().getUuid().toString(), notifyCharacteristic.getUuid().toString(), new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(tag, "打开通知成功");
                        // Every writeCommand in onCharacteristicChanged uses this field, so those
                        // replies rely on this assignment having run first.
                        characteristic = gattService.getCharacteristic(UUID.fromString("6e400002-5eb7-52a0-5218-632f6e24597d"));
                        // Any other pageType value enables notifications but sends no start
                        // command.
                        if (pageType == 1) {
                            writeCommand(device, characteristic, "a005000010010218"); // 打开生物电
                            Logger.getInstance().info("测量生物电");
                        } else if (pageType == 3) {
                            writeCommand(device, characteristic, "a005000010010117");// 打开心电
                            Logger.getInstance().info("测量心电");
                        }
                    }
                });
            }

            @Override
            public void onNotifyFailure(final BleException exception) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(tag, "打开通知失败===" + exception.toString());
                    }
                });
            }

            @Override
            public void onCharacteristicChanged(final byte[] data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String trueData = HexUtil.formatHexString(data);
                        // Frames shorter than six bytes (12 hex chars) are dropped before the
                        // fixed-position substrings below.
                        if (trueData == null || trueData.length() < 12) {
                            return;
                        }
                        // Example: for the frame "a00500011301ff", indata is "0001", notifyType is
                        // "13", orderType is "01", and convertData is "01", because the final byte
                        // is excluded.
                        String notifyType = trueData.substring(8, 10);
                        String orderType = trueData.substring(10, 12);
                        String convertData = trueData.substring(10, trueData.length() - 2);//提取数据值
                        String indata = trueData.substring(4, 8);
                        // Type 10 frames are accepted and ignored.
                        if (TextUtils.equals(notifyType, "10")) {

                        } else if (TextUtils.equals(notifyType, "19")) {
                            // 电量数据
                            String battery = trueData.substring(10, 12);
                            // The battery byte is parsed as hex, so "64" gives 100. It is sent as
                            // a message code, so handleMessage shows it on the same progress bar.
                            int power = Integer.valueOf(battery, 16);
                            float power_rate = power;
                            messageHandler.sendEmptyMessage((int) power_rate);
                        } else if (TextUtils.equals(notifyType, "11")) {
                            // APK正在加载指令
                            if (TextUtils.equals(orderType, "00")) {
                                // Views may already be unbound and nulled when a late notification
                                // arrives, hence the null checks.
                                if (checkTvDescribe != null) {
                                    checkTvDescribe.setVisibility(View.VISIBLE);
                                    checkTvDescribe.setTextColor(getResources().getColor(R.color.red));
                                    checkTvDescribe.setText(getResources().getString(R.string.check_tv_status2));
                                }
                            } else if (TextUtils.equals(orderType, "01")) {
                                // APK加载完毕
                                if (checkTvDescribe != null) {
                                    checkTvDescribe.setVisibility(View.INVISIBLE);
                                }
                            }
                        } else if (TextUtils.equals(notifyType, "12")) {
                            // 设备请求数据指令
                            writeCommand(device, characteristic, "a00300001215");
                        } else if (TextUtils.equals(notifyType, "13")) {
                            // 数据回复
                            Logger.getInstance().info(indata + "++" + convertData);
                            dataChunks.put(indata, HexUtil.hexStringToBytes(convertData));
                            // Float division keeps the fraction, so 715 chunks give 50.03 and a
                            // message code of 50.
                            float progressTest = (float) dataChunks.size() / 1429 * 100;
                            // 传递消息
                            messageHandler.sendEmptyMessage((int) progressTest);
                            // Completion needs exactly 1429 distinct keys; duplicates overwrite
                            // and do not advance the count.
                            if (dataChunks.size() == 1429) {
                                // 结束数据传输
                                writeCommand(device, characteristic, "a005000010000116");
                                // Concatenates the chunk bytes in TreeMap key order.
                                for (Map.Entry<String, byte[]> entry : dataChunks.entrySet()){
                                    Log.i("cpf", entry.getKey()+"==="+entry.getValue());
                                    byte[] temp = entry.getValue();
                                    for (int i = 0; i < temp.length; i++) {
                                        dataBytes.add(temp[i]);
                                    }
                                }
                                // Drops up to six trailing bytes, stopping early once 20000
                                // remain. 20006 bytes become 20000, 20003 stop at 20000 after
                                // three removals, and 19000 become 18994.
                                for (int i = dataBytes.size() - 1,j=6; i < dataBytes.size(); i--) {
                                    if (j > 0) {
                                        dataBytes.remove(i);
                                        j--;
                                    } else {
                                        break;
                                    }
                                    // 要求数据长度为2W
                                    if (dataBytes.size() == 20000) {
                                        break;
                                    }
                                }
                                Log.i("cpf", "截取后数据长度===" + dataBytes.size());
                                XDRequestBean requestBean = new XDRequestBean();
                                requestBean.setDataByte(dataBytes);
                                // The request is sent only when a token is stored, though the
                                // token itself is not passed to requestChecking.
                                if (!TextUtils.isEmpty(getSpString("token"))) {
                                    presenter.requestChecking(requestBean, TimestampUtil.getTimestamp(getSpString("sn")),
                                            getSpString("checkId") + "",
                                            getSpString("sn"));
                                }
                            }
                       } else if (TextUtils.equals(notifyType, "14")) {
                            Log.i("rrr", "开始测量生物电===" + HexUtil.formatHexString(data));
                            // 应答通知
                            writeCommand(device, characteristic, "a00300001417");
                        } else if (TextUtils.equals(notifyType, "15")) {
                            // 生物电数据发送
                            Log.i("rrr", "生物电数据===" + HexUtil.formatHexString(data));
                            String oriData = HexUtil.formatHexString(data);
                            // trueData and oriData hold the same hex string, so this takes the
                            // payload from char 10 up to, but not including, the last byte.
                            String resultValue = oriData.substring(10, trueData.length() - 2);//提取数据值
                            bioData.append(resultValue);
                            // Echoes the frame's sequence field in the reply.
                            String responseData = "a004" + oriData.substring(4, 8) + "1501"; // 应答帧（不含校验码）
                            // 累加和校验，取累加和的低八位字节，不含帧头
                            Integer checkSum = Integer.parseInt(responseData.substring(2, 4), 16) + Integer.parseInt(responseData.substring(4, 6), 16)
                                    + Integer.parseInt(responseData.substring(6, 8), 16) + Integer.parseInt(responseData.substring(8, 10), 16) + Integer.parseInt(responseData.substring(10, 12), 16);
                            // The low eight bits are appended as two lowercase hex digits, giving
                            // "a004000115011b" for that example.
                            writeCommand(device, characteristic, responseData + String.format("%02x", checkSum & 0xFF));
                        } else if (TextUtils.equals(notifyType, "16")) {
                            // 生物电数据传输完毕
                            Log.i("rrr", "生物电完成===" + bioData.toString());
                            // Acknowledges the end frame before building the request.
                            writeCommand(device, characteristic, "a00300001619");
                            int age = 0;
                            try {
                                // The birthday must be yyyy-MM-dd. A ParseException is caught here
                                // and leaves age at 0.
                                age = calculateAge(getSpString("birthday"));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Inserts a separator after every byte's two hex chars, alternating
                            // comma and semicolon. i advances by 3 to skip the inserted char, so
                            // "aabbccdd" becomes "aa,bb;cc,dd".
                            for (int i = 2; i < bioData.length(); i += 3) {
                                // 判断第奇数个数
                                if (useComma) {
                                    bioData.insert(i, ",");
                                } else {
                                    bioData.insert(i, ";");
                                }
                                useComma = !useComma;
                            }
                            // Each ';' group holds two bytes, such as "aa,bb".
                            String[] fenBioData = bioData.toString().split(";");
                            int[] valueYinYang = new int[fenBioData.length];
                            for (int i = 0; i < fenBioData.length; i++) {
                                System.out.println(fenBioData[i]);
                                String[] zhiBioData = fenBioData[i].split(",");
                                // A group with a single byte is skipped, and its slot stays 0.
                                if (zhiBioData.length < 2) {
                                    continue;
                                }
                                // Sums the two bytes of a group, giving values 0 to 510; for
                                // example 0xaa+0xbb is 357.
                                valueYinYang[i] = Integer.parseInt(zhiBioData[0], 16) + Integer.parseInt(zhiBioData[1], 16);
                            }
                            int[] yangData = new int[40];
                            int[] yinData = new int[40];
                            int[][] outPinValue = new int[42][2];
                            List<Integer> sampleYang = new ArrayList<>();
                            List<Integer> sampleYin = new ArrayList<>();
                            // Even-indexed sums go to yang and odd-indexed sums to yin.
                            for (int i = 0; i < valueYinYang.length; i += 2) {
                                sampleYang.add(valueYinYang[i]);
                            }
                            for (int i = 1; i < valueYinYang.length; i += 2) {
                                sampleYin.add(valueYinYang[i]);
                            }
                            // At most 40 pairs are kept. Extra samples are ignored, and missing
                            // ones leave zeros in rows 0 to 39.
                            int sampleCount = Math.min(Math.min(sampleYang.size(), sampleYin.size()), yangData.length);
                            for (int i = 0; i < sampleCount; i++) {
                                yangData[i] = sampleYang.get(i);
                                yinData[i] = sampleYin.get(i);
                            }
                            for (int i = 0; i < yangData.length; i++) {
                                outPinValue[i][0] = yangData[i];
                                outPinValue[i][1] = yinData[i];
                            }
                            // Rows 40 and 41 carry the profile values: age, height, weight and
                            // sex.
                            outPinValue[40][0] = age;
                            outPinValue[40][1] = getSpInt("height");
                            outPinValue[41][0] = getSpInt("weight");
                            outPinValue[41][1] = getSpInt("sex");
                            SWDRequestBean requestBean = new SWDRequestBean();
                            requestBean.setDataByte(outPinValue);
                            requestBean.setCustomerId(getSpString("checkId") + "");
                            requestBean.setDeviceSn(getSpString("sn"));
                            requestBean.setReportId(TimestampUtil.getTimestamp(getSpString("sn")));
                            // The request is sent only when a token is stored.
                            if (!TextUtils.isEmpty(getSpString("token"))) {
                                presenter.requestSWDChecking(requestBean, getSpString("token"));
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 写入指令
     *
     * @param command
     */
    private void writeCommand(final BleDevice bleDevice, final BluetoothGattCharacteristic characteristic, String command) {
        BleManager.getInstance().write(bleDevice, characteristic.getService().getUuid().toString(), characteristic.getUuid().toString(), HexUtil.hexStringToBytes(command), new BleWriteCallback() {
            @Override
            public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(tag, "write success, current: " + current
                                + " total: " + total
                                + " justWrite: " + HexUtil.formatHexString(justWrite, true));
                    }
                });
            }

            @Override
            public void onWriteFailure(final BleException exception) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
    }

    @Override
    public void showXDResponse(XDResponseBean response) {
        try {
            // Only code 200 posts the "switch" event and opens XDActivity; any exception is
            // swallowed.
            if (response != null &&  response.getCode() == 200) {
                RxMessageBean rxMessageBean = new RxMessageBean();
                rxMessageBean.setIntMessage(1);
                rxMessageBean.setStrMessage("ok");
                rxManager.rxBus.post("switch", rxMessageBean);
                startActivity(XDActivity.class);
            }
        } catch (Exception e) {
        } finally {
            // Runs whatever the outcome, so the server message is toasted on success, on error
            // codes and after exceptions.
            if (response != null && response.getMsg() != null) {
                ToastUtil.show(this, response.getMsg());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the bus registration and the handler listener made in initView before the base
        // class tears down.
        rxManager.rxBus.unregister(RxMessageBean.class);
        messageHandler.removeMessageListener(this);
        super.onDestroy();
    }

    @Override
    public void showCheckingData(Object data) {
        Logger.getInstance().info(data.toString() + "==");
        // Posts the same "switch" event as showXDResponse, then opens SWDActivity.
        RxMessageBean rxMessageBean = new RxMessageBean();
        rxMessageBean.setIntMessage(1);
        rxMessageBean.setStrMessage("ok");
        rxManager.rxBus.post("switch", rxMessageBean);
        startActivity(SWDActivity.class);

    }

    @Override
    public void showLoading(String title) {
        LoadingDialog.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        toast(message);
    }

    /**
     * Parses a yyyy-MM-dd string and returns completed years, counted from the year difference and
     * reduced by one if this year's birthday has not come yet.
     */
    public int calculateAge(String birthDate) throws ParseException {
        Date birthDate1 = new SimpleDateFormat("yyyy-MM-dd").parse(birthDate);
        int age = 0;
        try {
            Calendar born = Calendar.getInstance();
            Calendar now = Calendar.getInstance();
            now.setTime(new Date());
            born.setTime(birthDate1);
            // A birth date in the future gives 0.
            if (born.after(now)) {
                age = 0;
            } else {
                age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
                // 今年生日还没到，减一岁（按月、日比较）
                int nowMonthDay = now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH);
                int bornMonthDay = born.get(Calendar.MONTH) * 100 + born.get(Calendar.DAY_OF_MONTH);
                if (nowMonthDay < bornMonthDay) {

                    age -= 1;
                }
            }
        } catch (Exception e) {
            // Any runtime failure in the calculation yields 0.
            age = 0;
        }
        return age;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.what is either a chunk-progress percentage or a battery value, and both are shown on
        // the progress bar.
        int currentPercent = msg.what;
        Logger.getInstance().info("显示得进度===" + currentPercent);
        if (idProgress01 != null) {
            idProgress01.setProgress(currentPercent);
        }

    }
}
