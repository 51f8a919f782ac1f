package com.alrotec.lawyer_user.lawyer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.CitySelectActivity;
import com.alrotec.lawyer_user.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CitySelectTest extends AreaTest {
    static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void hotCitiesLettersAndSearchHandBackTheCity() throws Exception {
        CitySelectActivity picker = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        RecyclerView all = picker.findViewById(R.id.rlv_city_list);
        waitUntil(() -> all.getAdapter().getItemCount() == 7); // hot cities + B F G H N S
        RecyclerView keys = picker.findViewById(R.id.rlv_city_key);
        assertEquals("热", name(row(keys, 0)));
        assertEquals("S", name(row(keys, 6)));
        row(keys, 6).findViewById(R.id.layout).performClick();
        assertEquals("S", toast());
        RecyclerView s = row(all, 6).findViewById(R.id.rlv_list);
        assertEquals("上海市", name(row(s, 0)));
        assertEquals("深圳市", name(row(s, 1)));
        RecyclerView hot = row(all, 0).findViewById(R.id.rlv_hot);
        assertEquals(5, hot.getAdapter().getItemCount());

        EditText search = picker.findViewById(R.id.ed_search);
        search.setText("杭");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = picker.findViewById(R.id.rlv_search);
        waitUntil(() -> found.getVisibility() == View.VISIBLE);
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("杭州市", name(row(found, 0)));

        row(hot, 0).findViewById(R.id.layout).performClick();
        assertEquals(109, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("北京市", result.getStringExtra("ADDRESS"));
        assertEquals("1101", result.getStringExtra("cityCode"));
    }

    @Test
    public void aLocationFixIsHandedBackWithItsCodeAndKeptForRequests() throws Exception {
        CitySelectActivity picker = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        picker.onLocationChanged(fix(4, null, null));
        assertEquals("定位失败", ((TextView) picker.findViewById(R.id.tv_address)).getText().toString());
        picker.findViewById(R.id.tv_address).performClick();
        assertEquals(false, picker.isFinishing());

        picker.onLocationChanged(fix(0, "深圳市", "440305"));
        assertEquals("4403", SpUtil.getString(picker, "city_code"));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        picker.findViewById(R.id.tv_address).performClick();
        assertEquals(109, shadowOf(picker).getResultCode());
        assertEquals("深圳市", shadowOf(picker).getResultIntent().getStringExtra("ADDRESS"));
        assertEquals("4403", shadowOf(picker).getResultIntent().getStringExtra("cityCode"));
    }
}
