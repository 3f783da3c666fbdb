// Stand-in for FastBle's com.clj.fastble.BleManager (library not served here): scans, connects, reads, notifies
// and writes through Android's own Bluetooth LE classes. Every callback to the app runs on the main thread.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BleManager {

    private static final String TAG = "FastBle";
    // Client Characteristic Configuration，写它才会收到通知
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static BleManager instance;

    private Application context;
    private BluetoothAdapter bluetoothAdapter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().build();
    private boolean enableLog;
    private int reConnectCount;
    private long reConnectInterval;
    private int splitWriteNum = 20;
    private long connectOverTime = 10000;
    private int operateTimeout = 5000;

    private BluetoothLeScanner scanner;
    private ScanCallback scanCallback;
    private BleScanCallback bleScanCallback;
    private final List<BleDevice> scanResultList = new ArrayList<>();
    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            cancelScan();
        }
    };

    // mac -> 连接
    private final Map<String, Connection> connections = new HashMap<>();

    public static BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    public void init(Application app) {
        if (context != app) {
            // 新的 Application（新进程；Robolectric 每个测试一个）：不带上一个的扫描和连接
            scanCallback = null;
            bleScanCallback = null;
            connections.clear();
        }
        context = app;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public BleManager enableLog(boolean enable) {
        enableLog = enable;
        return this;
    }

    // 连接失败后重连 count 次，每次间隔 interval 毫秒
    public BleManager setReConnectCount(int count, long interval) {
        reConnectCount = count;
        reConnectInterval = interval;
        return this;
    }

    // splitWriteNum：写入时每包最多的字节数
    public BleManager setSplitWriteNum(int num) {
        splitWriteNum = num;
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    // operateTimeout：读、写、打开通知的超时(毫秒)
    public BleManager setOperateTimeout(int timeout) {
        operateTimeout = timeout;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRuleConfig = config;
    }

    /**
     * 按扫描规则里的服务 UUID 扫描，到 scanTimeOut 或 cancelScan() 为止。
     */
    public void scan(BleScanCallback callback) {
        scanner = bluetoothAdapter == null ? null : bluetoothAdapter.getBluetoothLeScanner();
        if (scanCallback != null || scanner == null) {
            callback.onScanStarted(false);
            return;
        }
        List<ScanFilter> filters = new ArrayList<>();
        // Only the rule's service UUIDs narrow the scan here; FastBle's own scan also matches the
        // device names and MAC set in BleScanRuleConfig.
        if (scanRuleConfig.getServiceUuids() != null) {
            for (UUID uuid : scanRuleConfig.getServiceUuids()) {
                filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build());
            }
        }
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        bleScanCallback = callback;
        scanResultList.clear();
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, final ScanResult result) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        onDeviceFound(result);
                    }
                });
            }

            @Override
            public void onScanFailed(int errorCode) {
                log("scan failed " + errorCode);
                runOnMain(scanTimeout);
            }
        };
        callback.onScanStarted(true);
        scanner.startScan(filters, settings, scanCallback);
        if (scanRuleConfig.getScanTimeOut() > 0) {
            mainHandler.postDelayed(scanTimeout, scanRuleConfig.getScanTimeOut());
        }
    }

    private void onDeviceFound(ScanResult result) {
        if (bleScanCallback == null) {
            return;
        }
        BleDevice bleDevice = new BleDevice(result.getDevice(), result.getRssi());
        bleScanCallback.onLeScan(bleDevice);
        for (BleDevice found : scanResultList) {
            if (found.getMac().equals(bleDevice.getMac())) {
                return;
            }
        }
        log("found " + bleDevice.getMac());
        scanResultList.add(bleDevice);
        bleScanCallback.onScanning(bleDevice);
    }

    // 停止扫描，回调 onScanFinished
    public void cancelScan() {
        mainHandler.removeCallbacks(scanTimeout);
        if (scanCallback == null) {
            return;
        }
        scanner.stopScan(scanCallback);
        BleScanCallback callback = bleScanCallback;
        scanCallback = null;
        bleScanCallback = null;
        callback.onScanFinished(new ArrayList<>(scanResultList));
    }

    /**
     * Whether Bluetooth is on is not checked here; FastBle's connect answers onConnectFail with a
     * Bluetooth-not-enabled error and returns null without trying to connect.
     */
    public BluetoothGatt connect(BleDevice bleDevice, BleGattCallback callback) {
        Connection connection = new Connection(bleDevice, callback);
        callback.onStartConnect();
        connection.connect();
        return connection.gatt;
    }

    public boolean isConnected(BleDevice bleDevice) {
        Connection connection = connections.get(bleDevice.getMac());
        return connection != null && connection.connected;
    }

    // 返回连接设备所建立的Gatt连接
    public BluetoothGatt getBluetoothGatt(BleDevice bleDevice) {
        Connection connection = connections.get(bleDevice.getMac());
        return connection == null ? null : connection.gatt;
    }

    public void read(BleDevice bleDevice, String uuidService, String uuidRead, BleReadCallback callback) {
        Connection connection = connections.get(bleDevice.getMac());
        if (connection == null) {
            callback.onReadFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!"));
            return;
        }
        connection.read(characteristic(connection, uuidService, uuidRead), callback);
    }

    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, BleNotifyCallback callback) {
        Connection connection = connections.get(bleDevice.getMac());
        if (connection == null) {
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!"));
            return;
        }
        connection.notify(characteristic(connection, uuidService, uuidNotify), callback);
    }

    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, BleWriteCallback callback) {
        Connection connection = connections.get(bleDevice.getMac());
        if (connection == null) {
            callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!"));
            return;
        }
        connection.write(characteristic(connection, uuidService, uuidWrite), data, callback);
    }

    private BluetoothGattCharacteristic characteristic(Connection connection, String uuidService, String uuidCharacteristic) {
        // Neither the service nor the characteristic is checked here, so an unknown UUID throws
        // NullPointerException out of read, notify or write, and the characteristic's properties
        // are never tested; FastBle reports such cases through that operation's failure callback
        // instead.
        return connection.gatt.getService(UUID.fromString(uuidService)).getCharacteristic(UUID.fromString(uuidCharacteristic));
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private void log(String msg) {
        if (enableLog) {
            Log.i(TAG, msg);
        }
    }

    private static BleException timeout() {
        return new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!");
    }

    private static BleException gattError(String operation, int status) {
        return new BleException(BleException.ERROR_CODE_GATT, operation + " fail, status " + status);
    }

    /**
     * 一次写入：按 splitWriteNum 分包，一包写完再写下一包。
     */
    private static class WriteJob {
        BluetoothGattCharacteristic characteristic;
        BleWriteCallback callback;
        LinkedList<byte[]> packets = new LinkedList<>();
        int total;
    }

    /**
     * 一台设备的连接：系统的 GATT 回调在这里转到主线程，再交给 app 的回调。
     */
    private class Connection extends BluetoothGattCallback {
        final BleDevice bleDevice;
        final BleGattCallback gattCallback;
        BluetoothGatt gatt;
        boolean connected;
        int retries;
        final Map<UUID, BleReadCallback> readCallbacks = new HashMap<>();
        final Map<UUID, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        final Set<UUID> pendingNotify = new HashSet<>();
        final Map<UUID, WriteJob> writeJobs = new HashMap<>();
        final Runnable connectTimeout = new Runnable() {
            @Override
            public void run() {
                log("connect timeout " + bleDevice.getMac());
                connectFailed(timeout());
            }
        };

        Connection(BleDevice bleDevice, BleGattCallback gattCallback) {
            this.bleDevice = bleDevice;
            this.gattCallback = gattCallback;
        }

        void connect() {
            log("connect " + bleDevice.getMac());
            gatt = bleDevice.getDevice().connectGatt(context, scanRuleConfig.isAutoConnect(), this, BluetoothDevice.TRANSPORT_LE);
            mainHandler.postDelayed(connectTimeout, connectOverTime);
        }

        void connectFailed(BleException exception) {
            mainHandler.removeCallbacks(connectTimeout);
            gatt.close();
            if (retries < reConnectCount) {
                retries++;
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        connect();
                    }
                }, reConnectInterval);
            } else {
                gattCallback.onConnectFail(bleDevice, exception);
            }
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    log("connection state " + newState + " status " + status);
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        gatt.discoverServices();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        if (connected) {
                            connected = false;
                            connections.remove(bleDevice.getMac());
                            // 断开后这台设备的通知不再交给 app
                            notifyCallbacks.clear();
                            gatt.close();
                            // The first argument is always false here, as this stub has no
                            // disconnect call; FastBle passes true when the app itself asked to
                            // disconnect.
                            gattCallback.onDisConnected(false, bleDevice, gatt, status);
                        } else {
                            connectFailed(gattError("connect", status));
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        mainHandler.removeCallbacks(connectTimeout);
                        connected = true;
                        connections.put(bleDevice.getMac(), Connection.this);
                        gattCallback.onConnectSuccess(bleDevice, gatt, status);
                    } else {
                        connectFailed(gattError("discover services", status));
                    }
                }
            });
        }

        void read(BluetoothGattCharacteristic characteristic, final BleReadCallback callback) {
            final UUID uuid = characteristic.getUuid();
            readCallbacks.put(uuid, callback);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (readCallbacks.get(uuid) == callback) {
                        readCallbacks.remove(uuid);
                        callback.onReadFailure(timeout());
                    }
                }
            }, operateTimeout);
            if (!gatt.readCharacteristic(characteristic) && readCallbacks.get(uuid) == callback) {
                readCallbacks.remove(uuid);
                callback.onReadFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt readCharacteristic fail"));
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            onRead(characteristic, characteristic.getValue(), status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            onRead(characteristic, value, status);
        }

        private void onRead(final BluetoothGattCharacteristic characteristic, final byte[] value, final int status) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    BleReadCallback callback = readCallbacks.remove(characteristic.getUuid());
                    if (callback == null) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        callback.onReadSuccess(value);
                    } else {
                        callback.onReadFailure(gattError("read", status));
                    }
                }
            });
        }

        void notify(BluetoothGattCharacteristic characteristic, final BleNotifyCallback callback) {
            final UUID uuid = characteristic.getUuid();
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if (!gatt.setCharacteristicNotification(characteristic, true) || descriptor == null) {
                callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt setCharacteristicNotification fail"));
                return;
            }
            notifyCallbacks.put(uuid, callback);
            pendingNotify.add(uuid);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pendingNotify.remove(uuid)) {
                        notifyCallbacks.remove(uuid);
                        callback.onNotifyFailure(timeout());
                    }
                }
            }, operateTimeout);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            if (!gatt.writeDescriptor(descriptor) && pendingNotify.remove(uuid)) {
                notifyCallbacks.remove(uuid);
                callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt writeDescriptor fail"));
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    UUID uuid = descriptor.getCharacteristic().getUuid();
                    if (!pendingNotify.remove(uuid)) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        notifyCallbacks.get(uuid).onNotifySuccess();
                    } else {
                        notifyCallbacks.remove(uuid).onNotifyFailure(gattError("write descriptor", status));
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onChanged(characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            onChanged(characteristic, value);
        }

        private void onChanged(final BluetoothGattCharacteristic characteristic, byte[] value) {
            final byte[] data = value.clone();
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    BleNotifyCallback callback = notifyCallbacks.get(characteristic.getUuid());
                    if (callback != null) {
                        // 回调时 characteristic.getValue() 就是这次通知的数据
                        characteristic.setValue(data);
                        callback.onCharacteristicChanged(data);
                    }
                }
            });
        }

        void write(BluetoothGattCharacteristic characteristic, byte[] data, final BleWriteCallback callback) {
            final WriteJob job = new WriteJob();
            job.characteristic = characteristic;
            job.callback = callback;
            for (int i = 0; i < data.length; i += splitWriteNum) {
                byte[] packet = new byte[Math.min(splitWriteNum, data.length - i)];
                System.arraycopy(data, i, packet, 0, packet.length);
                job.packets.add(packet);
            }
            job.total = job.packets.size();
            final UUID uuid = characteristic.getUuid();
            writeJobs.put(uuid, job);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (writeJobs.get(uuid) == job) {
                        writeJobs.remove(uuid);
                        callback.onWriteFailure(timeout());
                    }
                }
            }, operateTimeout);
            writeNext(job);
        }

        private void writeNext(WriteJob job) {
            job.characteristic.setValue(job.packets.peek());
            if (!gatt.writeCharacteristic(job.characteristic) && writeJobs.get(job.characteristic.getUuid()) == job) {
                writeJobs.remove(job.characteristic.getUuid());
                job.callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt writeCharacteristic fail"));
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    UUID uuid = characteristic.getUuid();
                    WriteJob job = writeJobs.get(uuid);
                    if (job == null) {
                        return;
                    }
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        writeJobs.remove(uuid);
                        job.callback.onWriteFailure(gattError("write", status));
                        return;
                    }
                    byte[] justWrite = job.packets.poll();
                    if (job.packets.isEmpty()) {
                        writeJobs.remove(uuid);
                    }
                    job.callback.onWriteSuccess(job.total - job.packets.size(), job.total, justWrite);
                    if (!job.packets.isEmpty()) {
                        writeNext(job);
                    }
                }
            });
        }
    }
}
