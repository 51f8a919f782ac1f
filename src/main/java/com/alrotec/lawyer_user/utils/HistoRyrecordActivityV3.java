package com.alrotec.lawyer_user.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alrotec.lawyer_user.GApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history, newest first, in the preferences file that SearchHomeActivity clears as a
 * whole (its PREFERENCE_NAME, private there, so the name is written out here).
 */
public class HistoRyrecordActivityV3 {
    private static final String PREFERENCE_NAME = "superservice_wanzuser";
    private static final String KEY = "search_history";
    private static final int MAX = 10;

    private static SharedPreferences sp() {
        return GApp.getAppContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static List<String> getSearchHistory() {
        String json = sp().getString(KEY, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return JSON.parseArray(json, String.class);
    }

    /**
     * Puts the keyword first, once; empty keywords are not kept.
     */
    public static void saveSearchHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        List<String> history = getSearchHistory();
        history.remove(keyword);
        history.add(0, keyword);
        while (history.size() > MAX) {
            history.remove(history.size() - 1);
        }
        sp().edit().putString(KEY, JSON.toJSONString(history)).commit();
    }
}
