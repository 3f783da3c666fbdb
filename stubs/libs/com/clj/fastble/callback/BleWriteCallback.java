// Stand-in for FastBle's com.clj.fastble.callback.BleWriteCallback (library not served here).
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback {

    // current/total: 第几包/共几包 (按 splitWriteNum 分包)
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
