/*
 * Turns objects and text into strings and numbers. Bad input yields a default instead of an
 * exception.
 */
package com.telbetra.yuntuan.utils;

/**
 * 字符串转换，转换失败时返回""或0
 */
public class StrUtil {

    public static String null2Str(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    public static int str2Int(String str) {
        try {
            // null2Str turns null into "", which then fails to parse and gives 0. " 42 " is
            // trimmed and gives 42. "3000000000" overflows an int and also gives 0.
            return Integer.parseInt(null2Str(str).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long str2long(String str) {
        try {
            // Same rules as str2Int with the long range, so "3000000000" gives 3000000000 here.
            return Long.parseLong(null2Str(str).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double str2double(String str) {
        try {
            return Double.parseDouble(null2Str(str).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
