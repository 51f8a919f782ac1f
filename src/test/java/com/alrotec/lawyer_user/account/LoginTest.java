/*
 * Drives the sign-in, register, set-password, bind-phone and WeChat entry screens under
 * Robolectric against the test server, then checks the outcome in the server's store, in the app's
 * saved preferences and in GlobalVariable.TOKEN_VALID. Each test starts with a fresh server and
 * reset statics from ServerTest. loginThroughScreen is shared by the first two tests: it types the
 * phone, asks for a code, waits for the code to be sent, types that code and ticks the agreement
 * before tapping sign-in. fromWeChat builds the intent that WXEntryActivity receives, so the
 * WeChat tests need no WeChat app.
 */
package com.alrotec.lawyer_user.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.OpenVipActivity;
import com.alrotec.lawyer_user.activity.login.*;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.utils.MD5Util;
import com.alrotec.lawyer_user.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** Sign-in by phone and SMS code, registering, the agreement links, and WeChat sign-in. */
public class LoginTest extends AccountTest {
    /**
     * The store keys both users and SMS codes by this number.
     */
    static final String TEL = "13800000011";

    /**
     * Returns right after the sign-in tap; each caller waits for the outcome it expects, such as
     * the screen finishing or a new screen starting.
     */
    private LoginActivity loginThroughScreen() throws Exception {
        LoginActivity a = open(LoginActivity.class);
        type(a, R.id.ed_phone, TEL);
        click(a, R.id.tv_code_time);
        // The code exists in the store only once the send request is answered, so reading it
        // before this toast could give null.
        waitUntil(() -> "验证码发送成功！".equals(toast()));
        type(a, R.id.ed_pwd, server.store().smsCode(TEL));
        click(a, R.id.radioBtn);
        click(a, R.id.layout_btn_login);
        return a;
    }

    /**
     * Gives the text a span covers, for example 《个人信息保护政策》 on the register screen.
     */
    private static String link(TextView tv, ClickableSpan span) {
        Spanned t = (Spanned) tv.getText();
        return t.subSequence(t.getSpanStart(span), t.getSpanEnd(span)).toString();
    }

    @Test
    public void phoneAndSmsCodeSignInStoresTheUser() throws Exception {
        // Here the account already has a password before the screen sign-in, while the next test
        // signs in a phone with none. That is why this test expects RESULT_OK rather than
        // SetPwdActivity.
        login(TEL);
        setPassword("pw1");
        // login set the flag, so it is cleared here and only the screen sign-in can set it again.
        GlobalVariable.TOKEN_VALID = false;
        LoginActivity a = loginThroughScreen();
        waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(GlobalVariable.TOKEN_VALID && get("/law-client/user/info").contains(TEL));
        // The id saved in preferences must be the store's id for this phone.
        assertEquals(server.store().user(TEL).getString("id"), sp("user_id"));
    }

    @Test
    public void firstSignInAsksForAPasswordAndKeepsIt() throws Exception {
        LoginActivity login = loginThroughScreen();
        // The screen starts SetPwdActivity after the reply arrives, so the test polls for a
        // started intent instead of for the screen finishing.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        started(login, SetPwdActivity.class);
        SetPwdActivity a = open(SetPwdActivity.class);
        // The same password goes into both fields.
        type(a, R.id.ed_phone, "secret1");
        type(a, R.id.ed_pwd, "secret1");
        click(a, R.id.layout_btn_login);
        waitUntil(a::isFinishing);
        assertTrue(login.isFinishing() && GlobalVariable.TOKEN_VALID);
        assertEquals(TEL, sp("user_tel"));
        // The comparison lowercases the MD5 hex before checking it against the store.
        assertEquals(MD5Util.MD5("secret1").toLowerCase(), server.store().user(TEL).getString("password"));
    }

    @Test
    public void registerFromTheLoginScreen() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_register);
        // The register screen is built from the intent the login screen started, so it sees the
        // same extras.
        RegisterActivity a = open(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
        TextView tips = a.findViewById(R.id.tv_tips);
        // Only spans inside the first 8 characters are looked at; the first of them must cover the
        // policy title.
        assertEquals("《个人信息保护政策》", link(tips, ((Spanned) tips.getText()).getSpans(0, 8, ClickableSpan.class)[0]));
        click(a, R.id.radioBtn);
        type(a, R.id.ed_phone, TEL);
        click(a, R.id.tv_code_time);
        waitUntil(() -> "验证码发送成功！".equals(toast()));
        type(a, R.id.ed_code, server.store().smsCode(TEL));
        type(a, R.id.ed_pwd, "secret2");
        click(a, R.id.layout_btn_login);
        waitUntil(a::isFinishing);
        assertTrue(GlobalVariable.TOKEN_VALID && get("/law-client/user/info").contains(TEL));
        assertEquals(MD5Util.MD5("secret2"), server.store().user(TEL).getString("password"));
    }

    @Test
    public void loginChecksShowTheirMessagesInOrder() throws Exception {
        LoginActivity a = open(LoginActivity.class);
        // Seven digits: the phone check fails before any code is requested.
        type(a, R.id.ed_phone, "1380000");
        click(a, R.id.tv_code_time);
        assertEquals("手机号输入错误！", toast());
        type(a, R.id.ed_phone, TEL);
        click(a, R.id.layout_btn_login);
        // A missing code is reported before the agreement is checked.
        assertEquals("请输入短信验证码！", toast());
        type(a, R.id.ed_pwd, "123456");
        click(a, R.id.radioBtn);
        click(a, R.id.radioBtn); // a second tap unticks the agreement
        click(a, R.id.layout_btn_login);
        assertEquals("请阅读并同意相关协议", toast());
        assertNull(server.store().smsCode(TEL)); // no check let a request through
    }

    @Test
    public void aSignInReplyWithoutDataClosesTheDialogAndSaysSo() throws Exception {
        // Code 200 with no data field, a reply the test server never gives, sent to every request
        // of the sign-in.
        replyToAll("{\"code\":200,\"msg\":\"操作成功\"}");
        LoginActivity a = open(LoginActivity.class);
        type(a, R.id.ed_phone, TEL);
        type(a, R.id.ed_pwd, "123456");
        click(a, R.id.radioBtn);
        click(a, R.id.layout_btn_login);
        waitUntil(() -> "登录失败，请重试！".equals(toast()));
        // Both must be false: the progress dialog is closed and the user is not signed in.
        assertFalse(a.getProcessDialog().isShowing() || GlobalVariable.TOKEN_VALID);
    }

    @Test
    public void agreementLinksOpenThePageTheyName() {
        for (Activity a : new Activity[] {open(LoginActivity.class), open(RegisterActivity.class), open(OpenVipActivity.class)}) {
            TextView tips = a.findViewById(R.id.tv_tips);
            // Spans within the first 99 characters are taken, and each must open a page whose
            // title matches its link text.
            for (ClickableSpan span : ((Spanned) tips.getText()).getSpans(0, 99, ClickableSpan.class)) {
                span.onClick(tips);
                Intent page = shadowOf(a).getNextStartedActivity();
                // The page title is wrapped in 《 》, and 隐私政策 is mapped to 个人信息保护政策 because the
                // link and the page name the same policy differently.
                assertEquals(link(tips, span), ("《" + page.getStringExtra("title") + "》").replace("隐私政策", "个人信息保护政策"));
            }
        }
    }

    /** What WeChat hands over: the response plus the SDK's token and checksum. */
    static Intent fromWeChat(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle b = new Bundle();
        // The response goes into the extras in the SDK's own bundle form, as WXEntryActivity reads
        // it.
        resp.toBundle(b);
        String content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        // The last extra is computed from the same content, version and package passed above, so
        // those values must stay in step.
        return new Intent(app(), WXEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x28000000)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, 0x28000000, "com.tencent.mm"));
    }

    @Test
    public void newWeChatUserBindsAPhoneAndIsSignedIn() throws Exception {
        GlobalVariable.TOKEN_VALID = false;
        WXEntryActivity wx = open(WXEntryActivity.class, fromWeChat(0, "wx-open-1"));
        // The dialog is the sign that the 507 reply arrived and was handled.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null); // the server answered 507: bind a phone
        ShadowDialog.getLatestDialog().findViewById(R.id.wx_bind_tel).performClick();
        IntentForResult bind = shadowOf(wx).getNextStartedActivityForResult();
        assertEquals(WXEntryActivity.REQUEST_BIND_TEL, bind.requestCode);
        BindTelActivity a = open(BindTelActivity.class, bind.intent);
        type(a, R.id.editphone, TEL);
        click(a, R.id.tvsms);
        waitUntil(() -> "验证码发送成功！".equals(toast()));
        type(a, R.id.editsms, server.store().smsCode(TEL));
        click(a, R.id.butBind);
        waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The server records the code that WeChat handed over as the user's openid.
        assertEquals("wx-open-1", server.store().user(TEL).getString("openid"));
        assertTrue(get("/law-client/user/info").contains(TEL));
        // Passing the bind result back is what finishes the WeChat screen and marks the user
        // signed in.
        shadowOf(wx).receiveResult(bind.intent, Activity.RESULT_OK, null);
        assertTrue(wx.isFinishing() && GlobalVariable.TOKEN_VALID);
    }

    @Test
    public void boundWeChatUserSignsInAtOnce() throws Exception {
        // Binds the openid to this phone through the server first, so the WeChat code signs in
        // straight away without a bind dialog.
        post("/api/user/userInfo", "{\"tel\":\"" + TEL + "\",\"code\":\"" + sms(TEL) + "\",\"openid\":\"wx-open-2\"}");
        WXEntryActivity wx = open(WXEntryActivity.class, fromWeChat(0, "wx-open-2"));
        waitUntil(wx::isFinishing);
        assertTrue(GlobalVariable.TOKEN_VALID && get("/law-client/user/info").contains(TEL));

        server.stop(); // the sign-in request fails: the user is told and the screen closes
        // The same code, but no server is listening now.
        WXEntryActivity again = open(WXEntryActivity.class, fromWeChat(0, "wx-open-2"));
        waitUntil(again::isFinishing);
        assertNotNull(toast());
    }
}
