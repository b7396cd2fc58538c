/*
 * Describes a job position as seven string fields, each mapped to the JSON key of the same name.
 * parseData copies all of them out of a received object and packData builds a new object holding
 * them, so the two key lists must stay identical for a round trip to keep every value.
 */
package com.velmelia.velmelia.wangyiyun.custom.attachment;

import com.alibaba.fastjson.JSONObject;

public class StationAttachment extends CustomAttachment {

    private String positionId;

    private String position;

    private String factor;

    private String rest;

    private String positionName;

    /**
     * salaryBegin and salaryEnd are kept as text, so nothing here checks that either is a number
     * or that the start is not above the end.
     */
    private  String salaryBegin;

    private String salaryEnd;

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }


    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getFactor() {
        return factor;
    }

    public void setFactor(String factor) {
        this.factor = factor;
    }

    public String getRest() {
        return rest;
    }

    public void setRest(String rest) {
        this.rest = rest;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getSalaryBegin() {
        return salaryBegin;
    }

    public void setSalaryBegin(String salaryBegin) {
        this.salaryBegin = salaryBegin;
    }

    public String getSalaryEnd() {
        return salaryEnd;
    }

    public void setSalaryEnd(String salaryEnd) {
        this.salaryEnd = salaryEnd;
    }

    public StationAttachment() {
        // Passes 1 to the base constructor.
        super(1);
    }

    @Override
    protected void parseData(JSONObject data) {
        // A numeric salary in the JSON, such as 8000, is stored here as the string "8000", and an
        // absent key stores null.
        positionId = data.getString("positionId");
        positionName = data.getString("positionName");
        position = data.getString("position");
        salaryBegin = data.getString("salaryBegin");
        salaryEnd = data.getString("salaryEnd");
        factor = data.getString("factor");
        rest = data.getString("rest");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data =new JSONObject();
        data.put("positionId",positionId);
        data.put("positionName",positionName);
        data.put("position",position);
        data.put("salaryBegin",salaryBegin);
        data.put("salaryEnd",salaryEnd);
        data.put("factor",factor);
        data.put("rest",rest);
        return data;
    }
}
