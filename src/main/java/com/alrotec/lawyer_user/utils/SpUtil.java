package com.alrotec.lawyer_user.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alrotec.lawyer_user.bean.UserInfoBean;

/**
 * The app's stored settings and login, in a preferences file of its own (search history lives in
 * another file, which its screen clears wholesale).
 */
public class SpUtil {
    private static final String FILE_NAME = "lawyer_user_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * "" for a missing key: the values go into request headers, which take no null.
     */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    /**
     * Keeps the whole profile as JSON under "user_json".
     */
    public static void saveUser(Context context, UserInfoBean userInfo) {
        putString(context, ConstantVersion3.USER_JSON, JSON.toJSONString(userInfo));
    }

    /**
     * Forgets the signed-in user: the profile, its keys and the token.
     */
    public static void clearveUser(Context context) {
        sp(context).edit()
                .remove(ConstantVersion3.USER_JSON)
                .remove(ConstantVersion3.USER_ID)
                .remove(ConstantVersion3.USER_UID)
                .remove(ConstantVersion3.USER_NAME)
                .remove(ConstantVersion3.USER_NICKNAME)
                .remove(ConstantVersion3.USER_LOGO)
                .remove(ConstantVersion3.USER_TEL)
                .remove(ConstantVersion3.USER_TOKEN)
                .apply();
    }
}
