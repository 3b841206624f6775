package com.alibaba.platform.buc.sso.common.tool;

/**
 * Converts bytes to text in another radix.
 */
public class RadixConvertUtil {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Two lower-case hex digits a byte, so 16 bytes give 32 characters. An empty array gives "".
     */
    public static String bytes2Hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(HEX_DIGITS[(b >> 4) & 0x0f]).append(HEX_DIGITS[b & 0x0f]);
        }
        return hex.toString();
    }
}
