/*
 * Formats epoch milliseconds with the given pattern. Each call creates a new formatter, using the
 * device's default locale and time zone.
 */
package com.yz.newtvott.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtils {

    /**
     * 毫秒时间转换为指定格式的字符串
     */
    public static String longToString(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }
}
