// Stand-in for FastBle's hex helper (library not served here), under the obfuscated name com.clj.fastble.utils.b
// that the app calls: a(byte[]) bytes to hex, a(byte[], boolean) hex with spaces, a(String) hex to bytes,
// b(String) hex to text.
package com.clj.fastble.utils;

public class b {

    public static String a(byte[] data) {
        return a(data, false);
    }

    public static String a(byte[] data, boolean addSpace) {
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

    public static byte[] a(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return data;
    }

    public static String b(String hex) {
        return new String(a(hex), java.nio.charset.Charset.forName("UTF-8"));
    }
}
