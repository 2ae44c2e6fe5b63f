package com.altaza.common.common.util;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Stand-in for the platform's common byte helper, which is not available here. Only the calls
 * this project makes: big-endian numbers at an offset, fixed-width strings in the platform default
 * charset (padded with zero bytes), and a resource id as its string's bytes.
 */
public class ByteHelper {

    public static int getInt(byte[] arr, int offset) {
        return ByteBuffer.wrap(arr).getInt(offset);
    }

    public static void putInt(byte[] arr, int value, int offset) {
        ByteBuffer.wrap(arr).putInt(offset, value);
    }

    public static short getShort(byte[] arr, int offset) {
        return ByteBuffer.wrap(arr).getShort(offset);
    }

    public static void putShort(byte[] arr, short value, int offset) {
        ByteBuffer.wrap(arr).putShort(offset, value);
    }

    public static long getLong(byte[] arr, int offset) {
        return ByteBuffer.wrap(arr).getLong(offset);
    }

    public static void putLong(byte[] arr, long value, int offset) {
        ByteBuffer.wrap(arr).putLong(offset, value);
    }

    /**
     * The text of the field, up to its first zero byte.
     */
    public static String getString(byte[] arr, int offset, int width) {
        int len = 0;
        while (len < width && arr[offset + len] != 0) {
            len++;
        }
        return new String(arr, offset, len);
    }

    /**
     * Writes the text into the field, cut to its width or padded with zero bytes.
     */
    public static void putString(byte[] arr, int offset, String value, int width) {
        byte[] bytes = value.getBytes();
        int len = Math.min(bytes.length, width);
        System.arraycopy(bytes, 0, arr, offset, len);
        Arrays.fill(arr, offset + len, offset + width, (byte) 0);
    }

    public static byte[] getByteArr(byte[] arr, int offset, int len) {
        return Arrays.copyOfRange(arr, offset, offset + len);
    }

    public static byte[] getByteOfResID(String id) {
        return id.getBytes();
    }

    public static String getResIDOfByte(byte[] arr) {
        return new String(arr);
    }
}
