/*
 * Reformats server date and time strings for display. Each public method passes the trimmed text
 * to parse with a list of patterns to try. parse accepts the first pattern that reads the whole
 * string in strict mode and otherwise throws IllegalArgumentException. formatHM and formatYMD let
 * that exception reach the caller, while getDate catches it and returns the input unchanged.
 */
package com.melverex.deliverybusiness.model.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 服务器时间字符串的显示格式转换。服务器时间形如 "2020-01-05 08:30:00"，营业时间形如 "08:30:00"。
 */
public class MyTimeUtils {

    /**
     * 营业时间只显示时分："08:30:00" 得 "08:30"，"2020-01-05 08:30:00" 也得 "08:30"。
     */
    public static String formatHM(String time) {
        if (time == null || time.trim().isEmpty()) {
            return "";
        }
        // The first two patterns do not fit "2020-01-05 08:30:00" because it has a date part, so
        // only the third pattern reads it.
        Date date = parse(time.trim(), "HH:mm:ss", "HH:mm", "yyyy-MM-dd HH:mm:ss");
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
    }

    /**
     * 只显示年月日："2020-1-5 00:00:00" 得 "2020-01-05"。解析不了时抛出 IllegalArgumentException。
     */
    public static String formatYMD(String time) {
        // A null input becomes "" and fails every pattern, so formatYMD throws instead of
        // returning an empty string.
        Date date = parse(time == null ? "" : time.trim(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 送达时间显示为 "月-日 时:分"："2020-01-05 12:30:00" 得 "01-05 12:30"；为空时返回空串，
     * 格式认不出时原样返回。
     */
    public static String getDate(String time) {
        if (time == null || time.trim().isEmpty()) {
            return "";
        }
        try {
            Date date = parse(time.trim(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        } catch (IllegalArgumentException e) {
            // Returns the untrimmed original text, not the trimmed copy.
            return time;
        }
    }

    /**
     * 依次按给出的格式解析，整个字符串都匹配的第一个格式生效。
     */
    private static Date parse(String time, String... patterns) {
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Strict mode rejects values out of range, such as month 13 or hour 25, instead of
            // rolling them into the next field.
            format.setLenient(false);
            java.text.ParsePosition position = new java.text.ParsePosition(0);
            Date date = format.parse(time, position);
            // Requiring the parse to reach the end of the string rejects partial matches. Example:
            // "2020-01-05 08:00" fails "yyyy-MM-dd HH:mm:ss", then only "2020-01-05" fits
            // "yyyy-MM-dd", so formatYMD throws.
            if (date != null && position.getIndex() == time.length()) {
                return date;
            }
        }
        throw new IllegalArgumentException("无法解析的时间：" + time);
    }
}
