package com.talnovan.jiankangbao.app;

import com.clj.fastble.data.BleDevice;
import com.talnovan.common.baseapp.BaseApplication;

/**
 * 应用入口，清单里登记的 Application
 */
public class AppApplication extends BaseApplication {

    /**
     * 蓝牙盒子是否已连接（ScanDeviceAct 连接成功置 true，连接失败或断开置 false）
     */
    public static boolean isDebug;

    /**
     * 当前连接的蓝牙设备，CheckingAct 从这里取
     */
    public static BleDevice bleDevice;
}
