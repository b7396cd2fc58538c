/*
 * Holds a successful phone exchange as four strings: callPhone, exchangePhone, state and replyId.
 * parseData assigns each from the JSON key of the same name and packData writes all four into a
 * fresh object, so both methods must list the same keys or a field is lost on the round trip.
 */
package com.velmelia.velmelia.wangyiyun.custom.attachment;

import com.alibaba.fastjson.JSONObject;

public class PhoneSuccessAttachment extends CustomAttachment{

    private String replyId;

    private String callPhone ;

    private String exchangePhone ;

    private String  state ;

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }


    public PhoneSuccessAttachment() {
        // Passes 301 to the base constructor.
        super(301);
    }
    public String getCallPhone() {
        return callPhone;
    }

    public void setCallPhone(String callPhone) {
        this.callPhone = callPhone;
    }

    public String getExchangePhone() {
        return exchangePhone;
    }

    public void setExchangePhone(String exchangePhone) {
        this.exchangePhone = exchangePhone;
    }


    @Override
    protected void parseData(JSONObject data) {
        callPhone = data.getString("callPhone");
        exchangePhone = data.getString("exchangePhone");
        state = data.getString("state");
        replyId = data.getString("replyId");
    }

    @Override
    protected JSONObject packData() {
        // A new object is built on each call, so changing the returned JSON does not alter this
        // attachment's fields.
        JSONObject data =new JSONObject();
        data.put("callPhone",callPhone);
        data.put("exchangePhone",exchangePhone);
        data.put("state",state);
        data.put("replyId",replyId);
        return data;
    }
}
