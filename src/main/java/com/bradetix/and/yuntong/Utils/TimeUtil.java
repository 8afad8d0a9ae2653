package com.bradetix.and.yuntong.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具：服务端时间为秒级时间戳字符串
 */
public class TimeUtil {

    /**
     * 秒级时间戳 -> "HH:mm"
     */
    public static String getStrTime(String seconds) {
        return format(seconds, "HH:mm");
    }

    /**
     * 秒级时间戳 -> "yyyy-MM-dd HH:mm:ss"
     */
    public static String getStrTime2(String seconds) {
        return format(seconds, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 当前时间，秒
     */
    public static long getCurTimeLong1() {
        return System.currentTimeMillis() / 1000;
    }

    private static String format(String seconds, String pattern) {
        if (seconds == null || seconds.trim().length() == 0 || "null".equals(seconds)) {
            return "";
        }
        try {
            long s = Long.parseLong(seconds.trim());
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(s * 1000L));
        } catch (NumberFormatException e) {
            return seconds;
        }
    }
}
