/*
 * Carries a single state string for the CustomAttachment base class, read from and written to a
 * JSON object under the key "state".
 */
package com.velmelia.velmelia.wangyiyun.custom.attachment;

import com.alibaba.fastjson.JSONObject;

public class ExchangeResumeAttachment extends CustomAttachment {

    private  String state ;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public ExchangeResumeAttachment() {
        // Hands 500 to the base constructor, a number no other attachment here uses.
        super(500);
    }

    @Override
    protected void parseData(JSONObject data) {
        state = data.getString("state");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data =new JSONObject();
        data.put("state", state);
        return data;
    }
}
