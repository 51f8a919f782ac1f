/*
 * Measures the app's storage on a background thread. init walks the cache, data and package files
 * recursively, then posts the three byte totals to the listener on the main thread. Set the
 * listener through setDatasListent on the shared instance before calling init, because init
 * captures it at call time. size formats a byte count for display, and clearAllCache empties both
 * cache folders but keeps the folders themselves.
 */
package com.alrotec.lawyer_user.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Locale;

/**
 * Measures the app's cache, data and package on a worker thread and answers on the main thread;
 * clears the cache.
 */
public class AppSizeUtils {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AppSizeUtils instance;
    private OnBackListent listent;

    public interface OnBackListent {
        void backData(long cacheSize, long dataSize, long appSize);
    }

    public static AppSizeUtils getInstance() {
        if (instance == null) {
            instance = new AppSizeUtils();
        }
        return instance;
    }

    public AppSizeUtils setDatasListent(OnBackListent listent) {
        this.listent = listent;
        return this;
    }

    public void init(Context context) {
        // Captured before the thread starts, so a later setDatasListent does not change which
        // listener receives this result.
        final OnBackListent back = listent;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApplicationInfo info = context.getApplicationInfo();
                // The cache total sums the internal and external cache folders; fileSize counts a
                // null external folder as 0.
                final long cache = fileSize(context.getCacheDir()) + fileSize(context.getExternalCacheDir());
                final long data = fileSize(new File(info.dataDir));
                // sourceDir is the installed package file; a null path counts as 0.
                final long app = info.sourceDir == null ? 0 : fileSize(new File(info.sourceDir));
                // The result is posted to the main looper, so the listener may update views
                // directly.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        back.backData(cache, data, app);
                    }
                });
            }
        }).start();
    }

    /**
     * Sums file lengths recursively; a missing file, or a folder whose listFiles returns null,
     * adds 0.
     */
    private static long fileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += fileSize(child);
            }
        }
        return size;
    }

    /**
     * 0 -> "0B", 2048 -> "2.00KB", and so on up to GB.
     */
    public static String size(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int i = 0;
        // Example: 1536000 bytes gives 1500.0 KB, which is 1024 or more, so it is divided again to
        // about 1.46 with i = 1, giving "1.46MB". Sizes above 1024 GB stay in GB because i stops
        // at the last unit.
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        // Locale.CHINA fixes the decimal separator as a dot, whatever the device locale.
        return String.format(Locale.CHINA, "%.2f%s", value, units[i]);
    }

    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static void deleteChildren(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // A folder's contents are deleted before the folder itself, because File.delete
                // fails on a non-empty folder; the top cache folders are never deleted.
                deleteChildren(child);
                child.delete();
            }
        }
    }
}
