/*
 * Converts between date strings and epoch seconds, and formats durations. All formatters use
 * Locale.CHINA and the device's default time zone. A new SimpleDateFormat is built per call, so no
 * formatter is shared between threads.
 */
package com.quateza.goticket.untils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 功能：日期时间
 */
public class DateUtils {

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * A show time "yyyy-MM-dd HH:mm[:ss]" as seconds since the epoch, in text.
     */
    public static String time_end(String time) {
        try {
            // DateFormat.parse ignores text after the matched pattern, so a trailing ":ss" is
            // dropped and only minute precision remains. Dividing milliseconds by 1000 gives
            // seconds. Text that does not match returns "0".
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time).getTime() / 1000);
        } catch (ParseException e) {
            return "0";
        }
    }

    /**
     * Seconds since the epoch, in text, as "HH:mm".
     */
    public static String timeMinute(String seconds) {
        // Seconds are multiplied by 1000 because Date takes milliseconds. Text that is not a whole
        // number throws NumberFormatException.
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
    }

    /**
     * A duration in milliseconds as "HH:mm:ss".
     */
    public static String FormatMiss(long millis) {
        long seconds = millis / 1000;
        // Example: 3 723 000 ms becomes 3723 s, which gives "01:02:03". Hours are not wrapped at
        // 24, so 90 000 000 ms gives "25:00:00".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
