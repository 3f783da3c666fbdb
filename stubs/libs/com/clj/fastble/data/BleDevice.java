// Stand-in for FastBle's com.clj.fastble.data.BleDevice (library not served here): one device found by a scan.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

public class BleDevice {

    private BluetoothDevice mDevice;
    private int mRssi;

    public BleDevice(BluetoothDevice device, int rssi) {
        this.mDevice = device;
        this.mRssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    /**
     * A null device throws here and in getMac, where FastBle's getName and getMac return null.
     */
    public String getName() {
        return mDevice.getName();
    }

    public String getMac() {
        return mDevice.getAddress();
    }

    public int getRssi() {
        return mRssi;
    }
}
