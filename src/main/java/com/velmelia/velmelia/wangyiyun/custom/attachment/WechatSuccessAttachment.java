/*
 * Holds a successful WeChat exchange as five string fields, among them the exchanged WeChat number
 * and nickname. parseData fills each from the JSON key spelled exactly like its field and packData
 * writes all of them into a new object, so packing and then parsing restores every value.
 */
package com.velmelia.velmelia.wangyiyun.custom.attachment;

import com.alibaba.fastjson.JSONObject;

public class WechatSuccessAttachment extends CustomAttachment {

    private String replyId;

    /**
     * Both the field and its JSON key start with a capital W, so the key is "WxNumCopy", not
     * "wxNumCopy", and renaming only one side drops the value.
     */
    private String WxNumCopy ;


    private String exchangeWxNum ;

    private String state ;

    private String exchangeNickName ;

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getExchangeNickName() {
        return exchangeNickName;
    }

    public void setExchangeNickName(String exchangeNickName) {
        this.exchangeNickName = exchangeNickName;
    }

    public String getWxNumCopy() {
        return WxNumCopy;
    }

    public void setWxNumCopy(String wxNumCopy) {
        // The parameter differs from the field only in case, so no this. is needed to reach the
        // field.
        WxNumCopy = wxNumCopy;
    }


    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
    public String getExchangeWxNum() {
        return exchangeWxNum;
    }

    public void setExchangeWxNum(String exchangeWxNum) {
        this.exchangeWxNum = exchangeWxNum;
    }

    public WechatSuccessAttachment() {
        super(401);
    }

    @Override
    protected void parseData(JSONObject data) {
        WxNumCopy =data.getString("WxNumCopy");
        exchangeWxNum = data.getString("exchangeWxNum");
        state =data.getString("state");
        exchangeNickName = data.getString("exchangeNickName");
        replyId = data.getString("replyId");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data =new JSONObject();
        data.put("WxNumCopy",WxNumCopy);
        data.put("exchangeWxNum",exchangeWxNum);
        data.put("state",state);
        data.put("exchangeNickName",exchangeNickName);
        data.put("replyId",replyId);
        return data;
    }
}
