/*
 * Receives WeChat Pay results. Intents from onCreate and onNewIntent are handed to the IWXAPI kept
 * in the shared static ConstantVersion3.api. onResp forwards the raw errCode to EventBus
 * subscribers as a PayOrderEvent and then closes the activity.
 */
package com.alrotec.lawyer_user.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alrotec.lawyer_user.event.PayEvent;
import com.alrotec.lawyer_user.event.PayOrderEvent;
import com.alrotec.lawyer_user.utils.ConstantVersion3;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "WXPayEntryActivity";

	private Dialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d("WXPayEntryActivity", "onPayFinish, pay_result = ");
		//处理回调消息
		ConstantVersion3.api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		ConstantVersion3.api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
		// Relies on onCreate having already assigned ConstantVersion3.api.
		ConstantVersion3.api.handleIntent(intent, this);
	}
	
	@Override
	public void onReq(BaseReq req) {
		Log.d("WXPayEntryActivity", "onPayFinish, req = "+req);
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);
		//发送支付回调
		EventBus.getDefault().post(new PayOrderEvent(resp.errCode));
		finish();
	}

	/**
	 * Posts a PayEvent with true and closes the activity.
	 */
	public void getWxNotify(){
		EventBus.getDefault().post(new PayEvent(true));
		finish();
	}


}
