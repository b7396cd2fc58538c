/*
 * Holds the account, state and replyId of a failed phone exchange and moves them between fields
 * and a JSON object. parseData fills all three from the keys of the same names, and packData
 * builds a new object from them.
 */
package com.velmelia.velmelia.wangyiyun.custom.attachment;

import com.alibaba.fastjson.JSONObject;

public class PhoneFailAttachment extends CustomAttachment{

    private String state ;

    private String account ;

    private String replyId;

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public PhoneFailAttachment() {
        // Passes 302 to the base constructor, and the success counterpart passes 301.
        super(302);
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    protected void parseData(JSONObject data) {
        // getString turns a non-string JSON value into its text and yields null for an absent key.
        account = data.getString("account");
        state = data.getString("state");
        replyId = data.getString("replyId");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data =new JSONObject();
        data.put("account",account);
        data.put("state",state);
        data.put("replyId",replyId);
        return data;
    }
}
