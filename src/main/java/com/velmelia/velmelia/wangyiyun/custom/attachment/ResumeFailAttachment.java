/*
 * Holds the account, state and replyId of a failed résumé exchange, parsed from and packed into
 * JSON under keys of the same names.
 */
package com.velmelia.velmelia.wangyiyun.custom.attachment;

import com.alibaba.fastjson.JSONObject;

public class ResumeFailAttachment extends CustomAttachment{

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

    public ResumeFailAttachment() {
        // Passes 502 to the base constructor, while ExchangeResumeAttachment passes 500.
        super(502);
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Each of the three keys is read on its own, so a message carrying only some of them
        // leaves the rest null.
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
