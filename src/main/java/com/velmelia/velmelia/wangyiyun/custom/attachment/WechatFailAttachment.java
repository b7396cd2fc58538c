/*
 * Holds the account, state and replyId of a failed WeChat exchange and converts them to and from a
 * JSON object under keys of the same names.
 */
package com.velmelia.velmelia.wangyiyun.custom.attachment;

import com.alibaba.fastjson.JSONObject;

public class WechatFailAttachment extends CustomAttachment {
    private String replyId;

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    private String account ;
    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    private String state ;
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public WechatFailAttachment() {
        // Passes 402 to the base constructor, and the success counterpart passes 401.
        super(402);
    }

    @Override
    protected void parseData(JSONObject data) {
        account =data.getString("account");
        state = data.getString("state");
        replyId = data.getString("replyId");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data =new JSONObject();
        // The put order differs from the read order in parseData, and only matching key names
        // matter.
        data.put("state",state);
        data.put("account",account);
        data.put("replyId",replyId);
        return data;
    }
}
