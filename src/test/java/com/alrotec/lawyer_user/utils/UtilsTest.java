package com.alrotec.lawyer_user.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.alrotec.lawyer_user.bean.UserInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void spUtilAnswersEmptyForMissingKeysAndClearsTheUser() {
        assertEquals("", SpUtil.getString(ctx, "city_code"));
        SpUtil.putString(ctx, "user_token", "t1");
        SpUtil.saveUser(ctx, new UserInfoBean());
        SpUtil.clearveUser(ctx);
        assertEquals("", SpUtil.getString(ctx, "user_token"));
    }

    @Test
    public void searchHistoryKeepsNewestFirstWithoutRepeats() {
        HistoRyrecordActivityV3.saveSearchHistory("离婚");
        HistoRyrecordActivityV3.saveSearchHistory("工伤");
        HistoRyrecordActivityV3.saveSearchHistory("离婚");
        assertEquals("[离婚, 工伤]", HistoRyrecordActivityV3.getSearchHistory().toString());
    }
}
