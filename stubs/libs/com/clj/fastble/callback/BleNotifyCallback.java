// Stand-in for FastBle's com.clj.fastble.callback.BleNotifyCallback (library not served here).
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    // 特征值的新通知；characteristic.getValue() 此时也是这段数据
    public abstract void onCharacteristicChanged(byte[] data);
}
