/*
 * Formats epoch milliseconds with the given SimpleDateFormat pattern, in the device's default time
 * zone.
 */
package com.alrotec.lawyer_user.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String longToString(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
