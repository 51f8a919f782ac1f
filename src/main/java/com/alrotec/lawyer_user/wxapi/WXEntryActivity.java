/*
 * Handles callbacks that WeChat sends back to the app: requests arrive in onReq, and responses to
 * login, message sharing and mini-program launches arrive in onResp. A successful login response
 * carries a one-time code that doLoginWx posts to the login endpoint. On success the user id and
 * token are stored through SpUtil, the global token flag is set, and EventBus events tell other
 * screens to refresh. When the server answers 507, a dialog opens BindTelActivity, and
 * onActivityResult repeats the same completion steps once that screen returns OK. Intents reaching
 * the activity through onCreate and onNewIntent go through the same IWXAPI handler.
 */
package com.alrotec.lawyer_user.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.login.BindTelActivity;
import com.alrotec.lawyer_user.bean.personal.LoginBeanV3;
import com.alrotec.lawyer_user.event.RefreshMessage;
import com.alrotec.lawyer_user.event.UserInfoEvent;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.DataReturnModel;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.utils.SpUtil;

import java.util.HashMap;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public boolean vbisOver = false;
    /**
     * Created in onCreate; onNewIntent relies on it already being set.
     */
    private IWXAPI wxapi;
    /**
     * Passed into RefreshMessage by both login completion paths.
     */
    public static final int result_bindPhone = 0;
    /**
     * Static, so the openid from the last successful login outlives this activity and is shared
     * with any code reading it.
     */
    public static String openid;
    /**
     * Request code for BindTelActivity, checked in onActivityResult to tell its result apart.
     */
    public static final int REQUEST_BIND_TEL = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The true flag asks the SDK to check WeChat's signature, and registration comes before
        // handleIntent. handleIntent then parses the intent and calls back onReq or onResp on this
        // handler.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxapi.registerApp("YOUR_WX_APP_ID");
        wxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the phone-binding screen completes login; any other result leaves
        // this activity and its dialog open.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_BIND_TEL) {
            GlobalVariable.TOKEN_VALID = true;
            RefreshMessage ef = new RefreshMessage(result_bindPhone);
            // Sticky, so a subscriber that registers after this post still receives the refresh.
            EventBus.getDefault().postSticky(ef);
            // finish only schedules closing, so the UserInfoEvent below is still posted. Its
            // fields come from static ConstantVersion3 values, of which this class sets only uuid.
            finish();
            EventBus.getDefault().post(new UserInfoEvent(ConstantVersion3.uuid, ConstantVersion3.tel, ConstantVersion3.name, ConstantVersion3.money, "", false));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is already running, a new WeChat callback arrives here instead of
        // onCreate. Storing it keeps getIntent in step with the intent being handled.
        setIntent(intent);
        wxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                goToGetMsg();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                goToShowMsg((ShowMessageFromWX.Req) req);
                break;
            case ConstantsAPI.COMMAND_LAUNCH_BY_WX:
                // Only a toast is shown; the activity is not closed on this path.
                Toast.makeText(this, R.string.launch_from_wx, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Every branch except a successful login closes the activity at once; the login path
        // closes it only after the server replies or the request fails.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(this, R.string.errcode_deny, Toast.LENGTH_SHORT).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(this, R.string.errcode_cancel, Toast.LENGTH_SHORT).show();
                finish();
                break;
            // On success, the response type picks the path: login, message sent, or mini-program
            // launched.
            case BaseResp.ErrCode.ERR_OK:
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    // A new random id is made for each successful authorization and later sent
                    // inside UserInfoEvent.
                    ConstantVersion3.uuid = UUID.randomUUID().toString();
                    // The cast is only valid because COMMAND_SENDAUTH is checked first; other response types
                    // must not reach this branch.
                    doLoginWx(((SendAuth.Resp) baseResp).code);
                } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    finish();
                } else if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
                    String extraData = ((WXLaunchMiniProgram.Resp) baseResp).extMsg;
                    finish();
                }
                break;
            // Any error code not listed above, including failures other than deny and cancel, ends
            // up here.
            default:
                Toast.makeText(this, R.string.errcode_unknown, Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }

    private void goToGetMsg() {
    }

    /**
     * Assumes the message's media object is a WXAppExtendObject; any other media type makes the
     * cast throw ClassCastException. It gathers the description, extInfo and filePath into one
     * text.
     */
    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
        WXMediaMessage wxMsg = showReq.message;
        WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

        StringBuffer msg = new StringBuffer();
        msg.append("description: ");
        msg.append(wxMsg.description);
        msg.append("\n");
        msg.append("extInfo: ");
        msg.append(obj.extInfo);
        msg.append("\n");
        msg.append("filePath: ");
        msg.append(obj.filePath);
    }

    /**
     * Sends the WeChat authorization code under the key code and handles the server reply in the
     * BaseServer callbacks below. The activity stays open until one of those callbacks finishes
     * it.
     */
    public void doLoginWx(String code) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("code", code);
        HttpMoths.getIntance().startServerRequest(ConstantVersion3.USER_LOGIN_URL, paramsMap).subscribe(new BaseServer() {
            @Override
            public void onResponse(String reusltJson, int resultCode, String errorMsg) {
            }

            @Override
            public void onSuccess(String jsonObject) {
                // The anonymous TypeReference subclass keeps the generic argument, so fastjson can
                // build a LoginBeanV3 for the data field.
                DataReturnModel<LoginBeanV3> dataReturnModel = JSON.parseObject(jsonObject, new TypeReference<DataReturnModel<LoginBeanV3>>() {
                });
                // Read before the code check so that the 507 branch can pass the same bean on to
                // BindTelActivity.
                LoginBeanV3 loginBeanV3 = dataReturnModel != null ? dataReturnModel.data : null;
                // A code of 200 with null data matches neither inner step, so nothing is stored
                // and the activity remains open.
                if (dataReturnModel != null && dataReturnModel.getCode() == 200) {
                    if (loginBeanV3 != null) {
                        openid = loginBeanV3.getOpenid();
                        // Concatenating with an empty string turns the id into its string form. A
                        // null id becomes the text null.
                        SpUtil.putString(WXEntryActivity.this, "user_id", loginBeanV3.getId() + "");
                        // An empty token does not overwrite one that is already stored.
                        if (!TextUtils.isEmpty(loginBeanV3.getToken())) {
                            SpUtil.putString(WXEntryActivity.this, "user_token", loginBeanV3.getToken());
                        }
                        GlobalVariable.TOKEN_VALID = true;
                        finish();
                        RefreshMessage ef = new RefreshMessage(result_bindPhone);
                        EventBus.getDefault().postSticky(ef);
                        EventBus.getDefault().post(new UserInfoEvent(ConstantVersion3.uuid, ConstantVersion3.tel, ConstantVersion3.name, ConstantVersion3.money, "", false));
                    }
                } else if (dataReturnModel != null && dataReturnModel.getCode() == 507) {
                    // 507: the WeChat account still has to be bound to a phone number
                    MaterialDialog dialog = new MaterialDialog.Builder(WXEntryActivity.this)
                            .customView(R.layout.dialog_wx_bind, false)
                            .build();
                    // The button is looked up inside the custom layout that was supplied to the
                    // builder.
                    dialog.getView().findViewById(R.id.wx_bind_tel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent bindTel = new Intent(WXEntryActivity.this, BindTelActivity.class);
                            // The bean from the 507 reply, which may be null, is passed under the
                            // key user_token. This putExtra call compiles only because LoginBeanV3
                            // is Serializable or Parcelable.
                            bindTel.putExtra("user_token", loginBeanV3);
                            // The result comes back to onActivityResult, matched by
                            // REQUEST_BIND_TEL.
                            startActivityForResult(bindTel, REQUEST_BIND_TEL);
                        }
                    });
                    dialog.show();
                } else {
                    // Any other code shows the model's string form, or null if parsing gave
                    // nothing, and leaves the activity open.
                    Toast.makeText(WXEntryActivity.this, "" + dataReturnModel, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(String msg) {
                // Falls back to a fixed "login failed, please retry" message when the server gives
                // no text.
                Toast.makeText(WXEntryActivity.this, TextUtils.isEmpty(msg) ? "登录失败，请重试！" : msg, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Posts an empty parameter map to the user info endpoint and parses the reply into the same
     * model type that login uses.
     */
    public void getUserInfo() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        HttpMoths.getIntance().startServerRequest("/api/user/userInfo", paramsMap).subscribe(new BaseServer() {
            @Override
            public void onResponse(String reusltJson, int resultCode, String errorMsg) {
            }

            @Override
            public void onSuccess(String jsonObject) {
                DataReturnModel<LoginBeanV3> dataReturnModel = JSON.parseObject(jsonObject, new TypeReference<DataReturnModel<LoginBeanV3>>() {
                });
            }

            @Override
            public void onFailed(String msg) {

            }

            @Override
            public void onError() {

            }
        });
    }
}
