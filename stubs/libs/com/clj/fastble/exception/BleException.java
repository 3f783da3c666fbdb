// Stand-in for FastBle's com.clj.fastble.exception.BleException (library not served here): why an operation failed.
package com.clj.fastble.exception;

public class BleException {

    public static final int ERROR_CODE_TIMEOUT = 100;
    public static final int ERROR_CODE_GATT = 101;
    public static final int ERROR_CODE_OTHER = 102;

    /**
     * This stub has no getters for code or description, so they show only through toString, unlike
     * FastBle's class, which has getCode and getDescription.
     */
    private int code;
    private String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "BleException { code=" + code + ", description='" + description + "'}";
    }
}
