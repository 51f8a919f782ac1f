package com.alrotec.lawyer_user;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.utils.SpUtil;
import com.blankj.utilcode.util.Utils;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class GApp extends Application {
    private static Context context;

    public static Context getAppContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Utils.init(this);
        // Every request goes to the server setting, whatever host the code names.
        RetrofitUrlManager.getInstance().setGlobalDomain(BuildConfig.SERVER_URL);
        // A stored token keeps the user signed in across starts.
        GlobalVariable.TOKEN_VALID = !TextUtils.isEmpty(SpUtil.getString(this, "user_token"));
    }
}
