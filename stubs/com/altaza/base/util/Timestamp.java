package com.altaza.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the platform's time helper, which is not available here. "lxt" time is an int count
 * of seconds since the Unix epoch.
 */
public class Timestamp {

    public static int nowLxt() {
        return toLxtTime(System.currentTimeMillis());
    }

    public static int toLxtTime(long millis) {
        return (int) (millis / 1000L);
    }

    /**
     * The lxt time as a readable local date and time, for log lines.
     */
    public static String getTime(int lxt) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(lxt * 1000L));
    }
}
