// Stand-in for FastBle's com.clj.fastble.callback.BleScanCallback (library not served here).
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    // 每收到一次广播
    public void onLeScan(BleDevice bleDevice) {
    }

    // 扫到一个新设备
    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
