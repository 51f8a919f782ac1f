/*
 * Passes info-level messages straight to Android's Log under the given tag.
 */
package com.alrotec.lawyer_user.utils;

import android.util.Log;

public class LogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
