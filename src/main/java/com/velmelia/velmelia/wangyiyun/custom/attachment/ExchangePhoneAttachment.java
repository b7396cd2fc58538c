/*
 * Carries a phone-number exchange message as two string values, request_phone and state, for the
 * CustomAttachment base class: parseData copies them out of a JSON object and packData writes them
 * back under the same keys.
 */
package com.velmelia.velmelia.wangyiyun.custom.attachment;

import com.alibaba.fastjson.JSONObject;

public class ExchangePhoneAttachment extends CustomAttachment{

    private String state ;
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRequest_phone() {
        return request_phone;
    }

    public void setRequest_phone(String request_phone) {
        this.request_phone = request_phone;
    }

    private String request_phone;

    public ExchangePhoneAttachment() {
        // Passes 300 to the base constructor, and each attachment class here passes its own
        // number.
        super(300);
    }

    @Override
    protected void parseData(JSONObject data) {
        request_phone = data.getString("request_phone");
        state = data.getString("state");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data =new JSONObject();
        data.put("request_phone", request_phone);
        data.put("state", state);
        return data;
    }
}
