/*
 * Carries a WeChat exchange request, request_wxNum and state, as strings. parseData reads both
 * from JSON and packData writes them back under the same key names, so a pack followed by a parse
 * restores both values.
 */
package com.velmelia.velmelia.wangyiyun.custom.attachment;

import com.alibaba.fastjson.JSONObject;

public class ExchangeWechatAttachment extends CustomAttachment {
    //request_wxNum , 微信

    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRequest_wxNum() {
        return request_wxNum;
    }

    public void setRequest_wxNum(String request_wxNum) {
        this.request_wxNum = request_wxNum;
    }

    private String request_wxNum;

    public ExchangeWechatAttachment() {
        // Passes 400 to the base constructor.
        super(400);
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing key leaves the field null rather than failing.
        request_wxNum = data.getString("request_wxNum");
        state = data.getString("state");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data =new JSONObject();
        data.put("request_wxNum", request_wxNum);
        data.put("state", state);
        return data;
    }
}
