// Stand-in for the CIM push client 4.x (com.farsunset.cim.sdk.android), which no registry serves:
// a request to the push server, written as one JSON line ({"type":"bind","uid":"..."}).
package com.farsunset.cim.sdk.android.model;

import com.alibaba.fastjson.JSONObject;

public class SentBody {

    private final JSONObject json = new JSONObject();

    public SentBody(String type) {
        json.put("type", type);
    }

    public void put(String key, String value) {
        json.put(key, value);
    }

    @Override
    public String toString() {
        return json.toJSONString();
    }
}
