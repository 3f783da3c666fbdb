// Stand-in for FastBle's com.clj.fastble.utils.HexUtil (library not served here): bytes to hex, with or without
// spaces, and hex to bytes.
package com.clj.fastble.utils;

public class HexUtil {

    public static String formatHexString(byte[] data) {
        return formatHexString(data, false);
    }

    public static String formatHexString(byte[] data, boolean addSpace) {
        if (data == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            sb.append(String.format("%02x", data[i] & 0xFF));
            if (addSpace && i < data.length - 1) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    public static byte[] hexStringToBytes(String hex) {
        // A null string throws here, where FastBle's hexStringToBytes returns null.
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return data;
    }
}
