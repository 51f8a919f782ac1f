package com.alrotec.lawyer_user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.activity.login.RegisterActivity;
import com.alrotec.lawyer_user.activity.login.SetPwdActivity;
import com.alrotec.lawyer_user.activity.login.WebviewActivity;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.utils.MD5Util;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AccountTest {
    static final String TEL = "13800000011";

    /** Types the phone, asks for the code, types it, ticks the agreement and logs in. */
    private LoginActivity loginThroughScreen(String tel) throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.ed_phone, tel);
        click(a, R.id.tv_code_time);
        waitUntil(() -> "验证码发送成功！".equals(toast()));
        type(a, R.id.ed_pwd, server.store().smsCode(tel));
        click(a, R.id.radioBtn);
        click(a, R.id.layout_btn_login);
        return a;
    }

    @Test
    public void phoneAndSmsCodeSignInStoresTheUser() throws Exception {
        login(TEL);
        post("/law-client/user/password", "{\"phone\":\"" + MD5Util.MD5("pw1") + "\",\"password\":\"" + MD5Util.MD5("pw1") + "\"}");
        GlobalVariable.TOKEN_VALID = false;

        LoginActivity a = loginThroughScreen(TEL);
        waitUntil(a::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(GlobalVariable.TOKEN_VALID);
        assertEquals(TEL, sp("user_tel"));
        assertEquals(server.store().userByTel(TEL).getString("id"), sp("user_id"));
        assertTrue(get("/law-client/user/info").contains(TEL)); // the stored token is the server's
    }

    @Test
    public void firstSignInAsksForAPasswordAndKeepsIt() throws Exception {
        LoginActivity login = loginThroughScreen(TEL);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(SetPwdActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        SetPwdActivity a = Robolectric.buildActivity(SetPwdActivity.class).setup().get();
        type(a, R.id.ed_phone, "secret1");
        type(a, R.id.ed_pwd, "secret1");
        click(a, R.id.layout_btn_login);
        waitUntil(a::isFinishing);

        assertTrue(login.isFinishing());
        assertTrue(GlobalVariable.TOKEN_VALID);
        assertEquals(TEL, sp("user_tel"));
        assertEquals(MD5Util.MD5("secret1").toLowerCase(), server.store().userByTel(TEL).getString("password"));
    }

    @Test
    public void registerFromTheLoginScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_register);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());

        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        click(a, R.id.radioBtn);
        type(a, R.id.ed_phone, TEL);
        click(a, R.id.tv_code_time);
        waitUntil(() -> "验证码发送成功！".equals(toast()));
        type(a, R.id.ed_code, server.store().smsCode(TEL));
        type(a, R.id.ed_pwd, "secret2");
        click(a, R.id.layout_btn_login);
        waitUntil(a::isFinishing);

        assertTrue(GlobalVariable.TOKEN_VALID);
        assertEquals(MD5Util.MD5("secret2"), server.store().userByTel(TEL).getString("password"));
        assertTrue(get("/law-client/user/info").contains(TEL));
    }

    @Test
    public void loginChecksShowTheirMessagesInOrder() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(a, R.id.layout_btn_login);
        assertEquals("请输入手机号！", toast());
        type(a, R.id.ed_phone, "1380000");
        click(a, R.id.tv_code_time);
        assertEquals("手机号输入错误！", toast());
        type(a, R.id.ed_phone, TEL);
        click(a, R.id.layout_btn_login);
        assertEquals("请输入短信验证码！", toast());
        type(a, R.id.ed_pwd, "123456");
        click(a, R.id.radioBtn);
        click(a, R.id.radioBtn); // a second tap unticks the agreement
        click(a, R.id.layout_btn_login);
        assertEquals("请阅读并同意相关协议", toast());
        assertTrue(server.store().smsCode(TEL) == null); // no check let a request through
    }

    @Test
    public void wrongCodeShowsTheServerMessageAndClearsTheToken() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.ed_phone, TEL);
        type(a, R.id.ed_pwd, "000000");
        click(a, R.id.radioBtn);
        click(a, R.id.layout_btn_login);
        waitUntil(() -> "验证码错误或已过期".equals(toast()));
        assertFalse(a.isFinishing());
        assertEquals("", sp("user_token"));
        assertFalse(GlobalVariable.TOKEN_VALID);
    }

    @Test
    public void agreementLinksOpenThePageTheyName() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView tips = a.findViewById(R.id.tv_tips);
        Spanned text = (Spanned) tips.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            String linked = text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
            span.onClick(tips);
            Intent page = shadowOf(a).getNextStartedActivity();
            assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
            String title = page.getStringExtra("title");
            assertEquals(linked, linked.equals("《用户协议》") ? "用户协议" : "隐私政策", title);
            assertTrue(page.getStringExtra("url").contains(title.equals("用户协议") ? "45555" : "7f20"));
        }
    }

    @Test
    public void setPasswordChecksAndLeavingSignsOut() throws Exception {
        login(TEL);
        SetPwdActivity a = Robolectric.buildActivity(SetPwdActivity.class).setup().get();
        type(a, R.id.ed_phone, "abc");
        click(a, R.id.layout_btn_login);
        assertEquals("请再次输入密码！", toast());
        type(a, R.id.ed_pwd, "abd");
        click(a, R.id.layout_btn_login);
        assertEquals("两次密码不一致！", toast());
        click(a, R.id.ivBack);
        assertTrue(a.isFinishing());
        assertEquals("", sp("user_token"));
        assertFalse(GlobalVariable.TOKEN_VALID);
    }
}
