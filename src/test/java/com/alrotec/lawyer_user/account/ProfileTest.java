package com.alrotec.lawyer_user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.CitySelectActivity;
import com.alrotec.lawyer_user.activity.SettingUserActivity;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.utils.SpUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class ProfileTest extends AccountTest {
    static final String TEL = "13800000051";

    private SettingUserActivity open() throws Exception {
        login(TEL);
        SettingUserActivity a = Robolectric.buildActivity(SettingUserActivity.class).setup().get();
        waitUntil(() -> TEL.equals(text(a, R.id.tv_phone)));
        return a;
    }

    private String saved(String key) {
        return server.store().userByTel(TEL).getString(key);
    }

    @Test
    public void nicknameIsChangedThroughItsDialog() throws Exception {
        SettingUserActivity a = open();
        assertEquals("个人信息", text(a, R.id.titleTv));
        assertEquals("用户0051", text(a, R.id.tv_name));
        click(a, R.id.tv_name);
        Dialog d = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) d.findViewById(R.id.ed_content)).setText("张三");
        d.findViewById(R.id.tv_confrim).performClick();
        waitUntil(() -> "张三".equals(text(a, R.id.tv_name)));
        assertEquals("张三", saved("nickName"));
        assertTrue(!d.isShowing());
    }

    @Test
    public void avatarPickedFromTheAlbumIsUploadedAndSaved() throws Exception {
        SettingUserActivity a = open();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(a, R.id.iv_logo);
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(sheet).clickOnItem(1); // 相册
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(188, picker.requestCode);

        File photo = File.createTempFile("avatar", ".jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3, 4});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressed(true);
        media.setCompressPath(photo.getPath());
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        waitUntil(() -> !saved("headPic").isEmpty());
        try (java.io.InputStream in = new URL(saved("headPic")).openStream()) {
            assertEquals(4, in.readAllBytes().length);
        }
    }

    @Test
    public void cityComesBackFromTheCityScreen() throws Exception {
        SettingUserActivity a = open();
        click(a, R.id.tv_area);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CitySelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(pick.intent, 109, new Intent().putExtra("ADDRESS", "北京市").putExtra("cityCode", "1101"));
        waitUntil(() -> "北京市".equals(text(a, R.id.tv_area)));
        assertEquals("1101", saved("cityCode"));
        assertEquals("北京市", saved("cityName"));
    }

    @Test
    public void expiredTokenOpensLogin() throws Exception {
        SpUtil.putString(RuntimeEnvironment.getApplication(), "user_token", "expired");
        SettingUserActivity a = Robolectric.buildActivity(SettingUserActivity.class).setup().get();
        waitUntil(() -> "登录已过期，请重新登录".equals(toast()));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
