/*
 * Keeps a static list of registered activities so that finishAll can close them all in one call.
 */
package com.alrotec.lawyer_user.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens that finishAll closes together.
 */
public class ActivityCollector {
    private static final List<Activity> activities = new ArrayList<>();

    /**
     * Nothing here removes a single entry, so only finishAll empties the list.
     */
    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void finishAll() {
        for (Activity activity : activities) {
            // Skips activities that are already finishing, so finish is not called on them twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is cleared after the loop, not during it, because removing inside the for-each
        // would throw ConcurrentModificationException.
        activities.clear();
    }
}
