package com.tencent.album.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示工具类. The times passed in are seconds, as the server sends them.
 */
public class TimeUtils {
    /**
     * Fixed-width digits, so the date keys sort newest first as plain strings.
     */
    private static final String DATE_FORMAT = "yyyy年MM月dd日";

    /**
     * 照片按天分组的日期，例如 "2016年05月01日".
     */
    public static String formatDate(long seconds) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(new Date(seconds * 1000));
    }

    /**
     * Reads back a formatDate key as milliseconds at local midnight; 0 if it does not parse.
     */
    public static long parseDate(String date) {
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 动态的日期: 今天、昨天，否则月日（不是今年再加年份）.
     */
    public static String getDayLabel(long seconds) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(seconds * 1000);
        Calendar today = Calendar.getInstance();
        if (isSameDay(time, today)) {
            return "今天";
        }
        today.add(Calendar.DATE, -1);
        if (isSameDay(time, today)) {
            return "昨天";
        }
        String format = time.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ? "MM月dd日" : DATE_FORMAT;
        return new SimpleDateFormat(format, Locale.CHINA).format(time.getTime());
    }

    /**
     * 评论和上传时间: 刚刚、n分钟前、n小时前、n天前，一个月以上显示日期.
     */
    public static String getRelativeTime(long seconds) {
        long diff = System.currentTimeMillis() / 1000 - seconds;
        if (diff < 60) {
            return "刚刚";
        }
        if (diff < 3600) {
            return diff / 60 + "分钟前";
        }
        if (diff < 24 * 3600) {
            return diff / 3600 + "小时前";
        }
        if (diff < 30 * 24 * 3600) {
            return diff / (24 * 3600) + "天前";
        }
        return formatDate(seconds);
    }

    private static boolean isSameDay(Calendar c1, Calendar c2) {
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
