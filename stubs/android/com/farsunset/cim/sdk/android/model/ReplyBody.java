// Stand-in for the CIM push client 4.x (com.farsunset.cim.sdk.android), which no registry serves:
// the push server's answer to a request ({"type":"reply","key":"client_bind","code":"200"}).
package com.farsunset.cim.sdk.android.model;

import com.alibaba.fastjson.JSONObject;

public class ReplyBody {

    private final JSONObject json;

    public ReplyBody(JSONObject json) {
        this.json = json;
    }

    public String getKey() {
        return json.getString("key");
    }

    public String getCode() {
        return json.getString("code");
    }
}
