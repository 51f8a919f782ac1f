package com.alrotec.lawyer_user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.login.BindTelActivity;
import com.alrotec.lawyer_user.bean.personal.LoginBeanV3;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The WeChat app is not here: its answer is handed to WXEntryActivity in the intent form the SDK checks.
 * The SDK's classes carry no stack-map frames, which the JVM verifier wants; instrumented, they get them.
 */
@Config(instrumentedPackages = "com.tencent.mm.opensdk")
public class WeChatLoginTest extends AccountTest {
    static final String TEL = "13800000021";

    /** What WeChat sends back after an authorisation: the response bundle plus the SDK's token and checksum. */
    static Intent fromWeChat(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle b = new Bundle();
        resp.toBundle(b);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(b);
        String content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        i.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        i.putExtra("_mmessage_content", content);
        i.putExtra("_mmessage_sdkVersion", 0x28000000);
        i.putExtra("_mmessage_appPackage", "com.tencent.mm");
        i.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, 0x28000000, "com.tencent.mm"));
        return i;
    }

    @Test
    public void newWeChatUserBindsAPhoneAndIsSignedIn() throws Exception {
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(BaseResp.ErrCode.ERR_OK, "wx-open-1")).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog bindDialog = ShadowDialog.getLatestDialog();
        bindDialog.findViewById(R.id.wx_bind_tel).performClick();
        ShadowActivity.IntentForResult bind = shadowOf(wx).getNextStartedActivityForResult();
        assertEquals(BindTelActivity.class.getName(), bind.intent.getComponent().getClassName());
        assertEquals(WXEntryActivity.REQUEST_BIND_TEL, bind.requestCode);
        assertEquals("wx-open-1", ((LoginBeanV3) bind.intent.getSerializableExtra("user_token")).getOpenid());

        BindTelActivity a = Robolectric.buildActivity(BindTelActivity.class, bind.intent).setup().get();
        type(a, R.id.editphone, TEL);
        click(a, R.id.tvsms);
        waitUntil(() -> "验证码发送成功！".equals(toast()));
        type(a, R.id.editsms, server.store().smsCode(TEL));
        click(a, R.id.butBind);
        waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("wx-open-1", server.store().userByTel(TEL).getString("openid"));
        assertEquals(server.store().userByTel(TEL).getString("id"), sp("user_id"));
        assertTrue(get("/law-client/user/info").contains(TEL));

        shadowOf(wx).receiveResult(bind.intent, Activity.RESULT_OK, null);
        assertTrue(wx.isFinishing());
    }

    @Test
    public void boundWeChatUserSignsInAtOnce() throws Exception {
        get("/law-client/common/sms/send?tel=" + TEL);
        post("/api/user/userInfo", "{\"tel\":\"" + TEL + "\",\"code\":\"" + server.store().smsCode(TEL) + "\",\"openid\":\"wx-open-2\"}");

        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(BaseResp.ErrCode.ERR_OK, "wx-open-2")).setup().get();
        waitUntil(wx::isFinishing);
        assertTrue(GlobalVariable.TOKEN_VALID);
        assertEquals("wx-open-2", WXEntryActivity.openid);
        assertTrue(get("/law-client/user/info").contains(TEL));
    }

    @Test
    public void deniedOrCancelledAuthorisationClosesWithItsMessage() {
        WXEntryActivity denied = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(BaseResp.ErrCode.ERR_AUTH_DENIED, null)).setup().get();
        assertTrue(denied.isFinishing());
        assertEquals("授权被拒绝", toast());
        WXEntryActivity cancelled = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(BaseResp.ErrCode.ERR_USER_CANCEL, null)).setup().get();
        assertTrue(cancelled.isFinishing());
        assertEquals("已取消", toast());
    }

    @Test
    public void wrongBindingCodeKeepsTheScreenWithTheServerMessage() throws Exception {
        LoginBeanV3 wxUser = new LoginBeanV3();
        wxUser.setOpenid("wx-open-3");
        BindTelActivity a = Robolectric.buildActivity(BindTelActivity.class,
                new Intent().putExtra("user_token", wxUser)).setup().get();
        click(a, R.id.butBind);
        assertEquals("请输入手机号！", toast());
        type(a, R.id.editphone, TEL);
        type(a, R.id.editsms, "000000");
        click(a, R.id.butBind);
        waitUntil(() -> "验证码错误或已过期".equals(toast()));
        assertFalse(a.isFinishing());
        assertTrue(server.store().userByTel(TEL) == null);
    }
}
