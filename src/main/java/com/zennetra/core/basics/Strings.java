package com.zennetra.core.basics;

/**
 * 字符串工具
 */
public class Strings {

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * 用 overlay 替换 str 中 [start, end) 的部分。
     * For example, ("13812345678", "***", 3, 8) gives "138***678". Indexes are clamped to the
     * string and swapped when start is past end; a null str gives null and a null overlay counts
     * as "".
     */
    public static String overlay(String str, String overlay, int start, int end) {
        if (str == null) {
            return null;
        }
        if (overlay == null) {
            overlay = "";
        }
        int length = str.length();
        start = Math.max(0, Math.min(start, length));
        end = Math.max(0, Math.min(end, length));
        if (start > end) {
            int temp = start;
            start = end;
            end = temp;
        }
        return str.substring(0, start) + overlay + str.substring(end);
    }
}
