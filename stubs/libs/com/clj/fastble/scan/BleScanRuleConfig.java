// Stand-in for FastBle's com.clj.fastble.scan.BleScanRuleConfig (library not served here): what a scan looks for.
package com.clj.fastble.scan;

import java.util.UUID;

public class BleScanRuleConfig {

    private UUID[] mServiceUuids;
    private boolean mAutoConnect;
    private long mScanTimeOut = 10000;

    public UUID[] getServiceUuids() {
        return mServiceUuids;
    }

    public boolean isAutoConnect() {
        return mAutoConnect;
    }

    public long getScanTimeOut() {
        return mScanTimeOut;
    }

    public static class Builder {

        private final BleScanRuleConfig config = new BleScanRuleConfig();

        // 只扫描广播了其中某个服务的设备
        public Builder setServiceUuids(UUID[] uuids) {
            config.mServiceUuids = uuids;
            return this;
        }

        // connectGatt 的 autoConnect
        public Builder setAutoConnect(boolean autoConnect) {
            config.mAutoConnect = autoConnect;
            return this;
        }

        // 扫描超时时间(毫秒)，到时停止扫描
        public Builder setScanTimeOut(long timeOut) {
            config.mScanTimeOut = timeOut;
            return this;
        }

        /**
         * This returns the one config the builder fills, so setters called after build still
         * change it; FastBle's build makes a fresh config each time.
         */
        public BleScanRuleConfig build() {
            return config;
        }
    }
}
