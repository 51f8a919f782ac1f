/*
 * Adapts an RxJava string stream into subclass callbacks. Each emitted body goes to onSuccess as
 * raw text. If it is non-empty, it is then parsed as a JSON object so that its code and msg fields
 * reach onResponse. A stream error is logged and its message passed to onFailed.
 */
package com.alrotec.lawyer_user.network;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseServer implements Observer<String> {
    public abstract void onResponse(String json, int code, String msg);

    public abstract void onError();

    public abstract void onFailed(String msg);

    public abstract void onSuccess(String json);

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(String s) {
        onSuccess(s);
        if (!TextUtils.isEmpty(s)) {
            JSONObject jsonObject = JSONObject.parseObject(s);
            // Missing keys keep these defaults, so a body like {"data":1} reaches onResponse with
            // code -1 and msg empty.
            int code = -1;
            String msg = "";
            if (jsonObject.containsKey("code")) {
                code = jsonObject.getIntValue("code");
            }
            if (jsonObject.containsKey("msg")) {
                msg = jsonObject.getString("msg");
            }
            onResponse(s, code, msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.i("json", "json Throwable =  " + e.getMessage());
        onFailed(e.getMessage());

    }

    @Override
    public void onComplete() {

    }

}
