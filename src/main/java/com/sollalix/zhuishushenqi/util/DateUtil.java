/*
 * Date helpers that parse server timestamps in several forms, build a yyyyMMdd day number, and
 * render durations and past times as short Chinese labels. formatUpdateTime adds a same-day case
 * in front of the relative-time formatter.
 */
package com.sollalix.zhuishushenqi.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtil {
    public static Date parseDate(String text) {
        // Patterns go from most to least specific, and the first that parses wins. Null text, or
        // text no pattern parses, returns null. Only the two 'Z' patterns are read as UTC; the
        // others use the device zone.
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                if (pattern.endsWith("'Z'")) {
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                }
                return format.parse(text);
            } catch (Exception e) {
            }
        }
        return null;
    }

    public static Date parseTime(String text) {
        return parseDate(text);
    }

    public static int getCurrentDay() {
        // Today in the device zone as an int, e.g. 1 March 2017 gives 20170301, so days compare
        // numerically.
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
    }

    public static int today() {
        return getCurrentDay();
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }

    public static boolean isBetween(Date date, Date start, Date end) {
        // Both bounds are inclusive, and a null date gives false.
        return date != null && !date.before(start) && !date.after(end);
    }

    public static String formatTime(long millis) {
        // Example: 90061000 ms is 90061 s, which is 1 day with 3661 s left, giving "1天1小时".
        // 3725000 ms gives "1:02:05" and 65000 ms gives "01:05".
        long seconds = millis / 1000L;
        long days = seconds / 86400L;
        if (days > 0) {
            return days + "天" + seconds % 86400L / 3600L + "小时";
        }
        if (seconds >= 3600L) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600L, seconds % 3600L / 60L, seconds % 60L);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60L, seconds % 60L);
    }

    public static String formatRemainingTime(long millis) {
        return formatTime(millis);
    }

    public static String formatTime(Date date) {
        if (date == null) {
            return "";
        }
        // Whole elapsed minutes pick the label, e.g. 150 gives "2小时前". A future date gives a
        // negative count and so "刚刚". From 43200 minutes on, the plain date is shown.
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000L;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        if (minutes < 1440) {
            return minutes / 60 + "小时前";
        }
        if (minutes < 43200) {
            return minutes / 1440 + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    public static String formatUpdateTime(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        // Year and day of year must both match. Any other day, yesterday included, falls through
        // to the relative label.
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return new SimpleDateFormat("今天 HH:mm", Locale.US).format(date);
        }
        return formatTime(date);
    }
}
