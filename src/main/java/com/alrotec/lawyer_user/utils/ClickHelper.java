package com.alrotec.lawyer_user.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Lets only the first of quick repeated clicks on the same view through.
 */
public class ClickHelper {
    private static final long INTERVAL = 1000;
    private static View lastView;
    private static long lastTime;

    public interface Callback {
        void onClick(View view);
    }

    public static void onlyFirstSameView(View view, Callback callback) {
        long now = SystemClock.elapsedRealtime();
        if (view == lastView && now - lastTime < INTERVAL) {
            return;
        }
        lastView = view;
        lastTime = now;
        callback.onClick(view);
    }
}
