// Stand-in for FastBle's com.clj.fastble.callback.BleScanCallback (library not served here), under the method
// names the app overrides: a = every scan result, c = each new device once.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    // 每收到一次广播
    public void a(BleDevice bleDevice) {
    }

    // 扫到一个新设备
    public abstract void c(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
