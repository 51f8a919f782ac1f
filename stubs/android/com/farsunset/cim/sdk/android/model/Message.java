// Stand-in for the CIM push client 4.x (com.farsunset.cim.sdk.android), which no registry serves:
// a message the push server sent ({"type":"message","id","action","content","sender",...}).
package com.farsunset.cim.sdk.android.model;

import com.alibaba.fastjson.JSONObject;

public class Message {

    private final JSONObject json;

    public Message(JSONObject json) {
        this.json = json;
    }

    public String getAction() {
        return json.getString("action");
    }

    public String getSender() {
        return json.getString("sender");
    }

    @Override
    public String toString() {
        return json.toJSONString();
    }
}
