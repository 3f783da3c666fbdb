// Stand-in for the Bluetooth health box (the real device can't be had here), on Robolectric's Bluetooth shadows.
package stubs.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.clj.fastble.utils.HexUtil;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * 蓝牙健康盒子的替身（真设备这里没有），建在 Robolectric 的蓝牙 shadow 上，说 CheckingAct 读写的帧协议。
 *
 * 广播 0000180f/0000180a 两个服务，能被 ScanDeviceAct 的扫描找到；连上后提供
 * 电量服务 180f（2a19）、设备信息服务 180a（2a29 厂商、2a28 版本、2a27、2a26、2a25 序列号、2a24 型号）
 * 和 6e401234 服务（6e400003 通知，6e400002 写入）。
 *
 * 帧：a0、长度（序号 2 字节 + 类型 1 字节 + 数据）、序号 2 字节、类型、数据、校验（a0 之后各字节之和的低八位），
 * 每次通知最多 20 字节。
 * - 心电：收到 a005000010010117 发 11 00、11 01（加载中、加载完）和 12（请求数据）；收到 app 的 a00300001215 后
 *   发 1429 个 13 数据帧（序号 0000 起，每帧 14 字节，即 7 个采样）；收到 a005000010000116 停止。
 *   采样：有符号 16 位、高字节在前、每秒 500 个，是给定心率的心电波形。
 * - 生物电：收到 a005000010010218 发 14；app 应答 14 后发第一个 15 数据帧，之后每收到一个 15 应答发下一个，
 *   发完发 16。每个 15 帧是一对阳/阴读数，各拆成两个字节（app 把两字节相加还原）。
 * - 打开通知时发一帧 19 报电量。
 *
 * 测试或启动命令里：
 * <pre>
 *   HealthBox box = HealthBox.install(72);        // 心率 72 的盒子，扫描能找到
 *   box.setBioReadings(pairs);                    // 可选：40 对阳/阴读数（0–510）
 *   box.getReceived();                            // app 写来的命令（十六进制）
 *   shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, c, bytes);  // 另送一条通知（盒子照常应答）
 * </pre>
 * 之后的一切都在主线程 Looper 上，idle 主 Looper 即可推进。
 */
public class HealthBox {

    public static final String ADDRESS = "C0:FF:EE:00:18:0F";
    public static final String NAME = "HealthBox";
    public static final String SERIAL = "HB2024000001";
    public static final String VERSION = "V1.0.3";

    /** 心电：帧数、每帧字节数、采样率 */
    public static final int ECG_FRAMES = 1429;
    public static final int ECG_FRAME_BYTES = 14;
    public static final int ECG_SAMPLE_RATE = 500;

    static final UUID BATTERY_SERVICE = uuid16("180f");
    static final UUID DEVICE_INFO_SERVICE = uuid16("180a");
    static final UUID DATA_SERVICE = UUID.fromString("6e401234-5eb7-52a0-5218-632f6e24597d");
    static final UUID NOTIFY = UUID.fromString("6e400003-5eb7-52a0-5218-632f6e24597d");
    static final UUID WRITE = UUID.fromString("6e400002-5eb7-52a0-5218-632f6e24597d");
    static final UUID CLIENT_CONFIG = uuid16("2902");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothDevice device;
    private final List<BluetoothGattService> services = new ArrayList<>();
    private final BluetoothGattCharacteristic notifyCharacteristic;
    private final byte[] ecg;
    private int[][] bioReadings = defaultBioReadings();
    private final int battery = 80;
    private final List<String> received = new ArrayList<>();

    private BluetoothGatt gatt;
    private BluetoothGattCallback appCallback;
    private int ecgSeq = -1;

    private HealthBox(int heartRate) {
        ecg = ecgBytes(heartRate);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        device = adapter.getRemoteDevice(ADDRESS);
        ShadowBluetoothDevice shadowDevice = Shadows.shadowOf(device);
        shadowDevice.setName(NAME);

        BluetoothGattService batteryService = new BluetoothGattService(BATTERY_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        readable(batteryService, "2a19", new byte[]{(byte) battery});
        services.add(batteryService);
        BluetoothGattService info = new BluetoothGattService(DEVICE_INFO_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        readable(info, "2a29", text("HealthBox"));
        readable(info, "2a28", text(VERSION));
        readable(info, "2a27", text("HW1.0"));
        readable(info, "2a26", text("FW1.0.3"));
        readable(info, "2a25", text(SERIAL));
        readable(info, "2a24", text("HB-1"));
        services.add(info);
        BluetoothGattService data = new BluetoothGattService(DATA_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notifyCharacteristic = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notifyCharacteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        data.addCharacteristic(notifyCharacteristic);
        data.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        services.add(data);

        // 每个新的 GATT 连接：提供服务，拦下写入，然后（稍后）连上
        shadowDevice.setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(BluetoothGatt newGatt) {
                attach(newGatt);
            }
        });

        // 广播：扫描这两个服务之一的 app 会收到这条结果。扫描器在蓝牙关着时拿不到，临时打开取一次（它会被缓存）
        ShadowBluetoothAdapter shadowAdapter = Shadows.shadowOf(adapter);
        int state = adapter.getState();
        shadowAdapter.setState(BluetoothAdapter.STATE_ON);
        Shadows.shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -50, SystemClock.elapsedRealtimeNanos()));
        shadowAdapter.setState(state);
    }

    /** 装上一台心率为 heartRate 的盒子，扫描即可找到。 */
    public static HealthBox install(int heartRate) {
        return new HealthBox(heartRate);
    }

    /** 生物电读数：40 对 {阳, 阴}，每个 0–510。 */
    public HealthBox setBioReadings(int[][] yangYin) {
        bioReadings = yangYin;
        return this;
    }

    /** app 写给盒子的每条命令（十六进制小写）。 */
    public List<String> getReceived() {
        return received;
    }

    private void attach(final BluetoothGatt newGatt) {
        final ShadowBluetoothGatt shadowGatt = Shadows.shadowOf(newGatt);
        for (BluetoothGattService service : services) {
            shadowGatt.addDiscoverableService(service);
        }
        shadowGatt.allowCharacteristicNotification(notifyCharacteristic);
        final BluetoothGattCallback app = shadowGatt.getGattCallback();
        // 盒子站在 app 的回调前面：看见写入和打开通知，其余原样转给 app
        shadowGatt.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
                app.onCharacteristicRead(g, c, value, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicRead(g, c, status);
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
                app.onCharacteristicChanged(g, c, value);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                boolean enable = d.getCharacteristic() == notifyCharacteristic
                        && Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                if (enable) {
                    gatt = g;
                    appCallback = app;
                    later(frame(0, 0x19, new byte[]{(byte) battery}));
                }
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] command = c.getValue();
                app.onCharacteristicWrite(g, c, status);
                if (c.getUuid().equals(WRITE)) {
                    onCommand(command);
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                shadowGatt.notifyConnection(ADDRESS);
            }
        });
    }

    private void onCommand(byte[] command) {
        received.add(HexUtil.formatHexString(command));
        int seq = ((command[2] & 0xFF) << 8) | (command[3] & 0xFF);
        switch (command[4] & 0xFF) {
            case 0x10:
                if (command[5] == 0) {
                    // 停止
                    ecgSeq = -1;
                } else if (command[6] == 1) {
                    // 心电：加载中、加载完、请求数据
                    later(frame(0, 0x11, new byte[]{0x00}));
                    later(frame(0, 0x11, new byte[]{0x01}));
                    later(frame(0, 0x12, new byte[]{0x01}));
                } else if (command[6] == 2) {
                    // 生物电开始
                    later(frame(0, 0x14, new byte[]{0x01}));
                }
                break;
            case 0x12:
                // app 同意接收：逐帧发心电数据
                ecgSeq = 0;
                handler.post(ecgSender);
                break;
            case 0x14:
                sendBio(1);
                break;
            case 0x15:
                sendBio(seq + 1);
                break;
            default:
                break;
        }
    }

    private final Runnable ecgSender = new Runnable() {
        @Override
        public void run() {
            if (ecgSeq < 0 || ecgSeq >= ECG_FRAMES) {
                return;
            }
            int seq = ecgSeq++;
            send(frame(seq, 0x13, Arrays.copyOfRange(ecg, seq * ECG_FRAME_BYTES, (seq + 1) * ECG_FRAME_BYTES)));
            handler.post(this);
        }
    };

    private void sendBio(int seq) {
        if (seq > bioReadings.length) {
            later(frame(0, 0x16, new byte[]{0x00}));
            return;
        }
        int yang = bioReadings[seq - 1][0];
        int yin = bioReadings[seq - 1][1];
        later(frame(seq, 0x15, new byte[]{(byte) (yang / 2), (byte) (yang - yang / 2), (byte) (yin / 2), (byte) (yin - yin / 2)}));
    }

    private void later(final byte[] frame) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                send(frame);
            }
        });
    }

    /** 以通知发出一帧，每次最多 20 字节 */
    private void send(byte[] frame) {
        if (appCallback == null) {
            return;
        }
        for (int i = 0; i < frame.length; i += 20) {
            byte[] chunk = Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20));
            appCallback.onCharacteristicChanged(gatt, notifyCharacteristic, chunk);
        }
    }

    /** a0、长度、序号、类型、数据、校验 */
    public static byte[] frame(int seq, int type, byte[] payload) {
        byte[] frame = new byte[payload.length + 6];
        frame[0] = (byte) 0xa0;
        frame[1] = (byte) (payload.length + 3);
        frame[2] = (byte) (seq >> 8);
        frame[3] = (byte) seq;
        frame[4] = (byte) type;
        System.arraycopy(payload, 0, frame, 5, payload.length);
        int sum = 0;
        for (int i = 1; i < frame.length - 1; i++) {
            sum += frame[i] & 0xFF;
        }
        frame[frame.length - 1] = (byte) sum;
        return frame;
    }

    /**
     * 心电波形：每拍 P、Q、R、S、T 五个高斯波（R 波 1 mV = 1000），第一个 R 波在 0.3 秒，RR 间期 60/心率 秒。
     * 共 1429 × 14 字节，即 10003 个采样。
     */
    static byte[] ecgBytes(int heartRate) {
        double rr = 60.0 / heartRate;
        // P、Q、R、S、T：相对 R 波的时刻（秒）、幅度、宽度（秒）
        double[][] waves = {
                {-0.16 * Math.sqrt(rr), 150, 0.025},
                {-0.03, -120, 0.008},
                {0, 1000, 0.010},
                {0.03, -250, 0.010},
                {0.28 * Math.sqrt(rr), 300, 0.040}};
        byte[] bytes = new byte[ECG_FRAMES * ECG_FRAME_BYTES];
        for (int n = 0; n < bytes.length / 2; n++) {
            double t = (double) n / ECG_SAMPLE_RATE;
            int beat = (int) Math.round((t - 0.3) / rr);
            double v = 0;
            for (int k = beat - 1; k <= beat + 1; k++) {
                for (double[] w : waves) {
                    double d = t - (0.3 + k * rr) - w[0];
                    v += w[1] * Math.exp(-d * d / (2 * w[2] * w[2]));
                }
            }
            short s = (short) Math.round(v);
            bytes[2 * n] = (byte) (s >> 8);
            bytes[2 * n + 1] = (byte) s;
        }
        return bytes;
    }

    private static int[][] defaultBioReadings() {
        int[][] readings = new int[40][2];
        for (int i = 0; i < readings.length; i++) {
            readings[i][0] = 110 + (i * 37) % 30;
            readings[i][1] = 105 + (i * 23) % 30;
        }
        return readings;
    }

    /** 广播：flags、16 位服务列表（180f、180a）、设备名 */
    private static byte[] advertisement() {
        byte[] name = text(NAME);
        byte[] ad = new byte[3 + 6 + 2 + name.length];
        byte[] head = {0x02, 0x01, 0x06, 0x05, 0x03, 0x0f, 0x18, 0x0a, 0x18, (byte) (name.length + 1), 0x09};
        System.arraycopy(head, 0, ad, 0, head.length);
        System.arraycopy(name, 0, ad, head.length, name.length);
        return ad;
    }

    private static BluetoothGattCharacteristic readable(BluetoothGattService service, String uuid, byte[] value) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid16(uuid),
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        c.setValue(value);
        service.addCharacteristic(c);
        return c;
    }

    private static UUID uuid16(String id) {
        return UUID.fromString("0000" + id + "-0000-1000-8000-00805f9b34fb");
    }

    private static byte[] text(String s) {
        return s.getBytes(Charset.forName("UTF-8"));
    }
}
