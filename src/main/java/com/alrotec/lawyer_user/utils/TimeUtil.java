package com.alrotec.lawyer_user.utils;

import java.util.Locale;

public class TimeUtil {

    /**
     * Now, in milliseconds.
     */
    public static String getTimeStame() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * A remaining time in milliseconds as "HH:mm:ss".
     */
    public static String generateTimeLong(long ms) {
        long s = ms / 1000;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
    }

    /**
     * The same "HH:mm:ss" form, for the countdown rows.
     */
    public static String getDateByTime(long ms) {
        return generateTimeLong(ms);
    }
}
