/*
 * Carries a résumé summary as nine string fields, each read from and written to the JSON key of
 * the same name. The key lists in parseData and packData match one for one, so packing and then
 * parsing restores every field. The values are only stored and never checked, so any of them may
 * be null or empty.
 */
package com.velmelia.velmelia.wangyiyun.custom.attachment;

import com.alibaba.fastjson.JSONObject;

public class ResumeAttachment extends CustomAttachment {

    private  String id ;

    private  String name ;

    private  String gander ;

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    private  String replyId ;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGander() {
        return gander;
    }

    public void setGander(String gander) {
        this.gander = gander;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getWorked() {
        return worked;
    }

    public void setWorked(String worked) {
        this.worked = worked;
    }

    public String getExpectedSalary() {
        return expectedSalary;
    }

    public void setExpectedSalary(String expectedSalary) {
        this.expectedSalary = expectedSalary;
    }

    public String getSendStation() {
        return sendStation;
    }

    public void setSendStation(String sendStation) {
        this.sendStation = sendStation;
    }

    private  String age ;

    private  String education ;

    private  String worked ;

    private  String expectedSalary ;

    private  String sendStation ;


    public ResumeAttachment() {
        // Passes 2 to the base constructor, while the other attachments here use 1 or three-digit
        // numbers.
        super(2);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Every key is optional: an absent one sets its field to null without any error, and a
        // numeric JSON value such as 25 for "age" is read back as the string "25".
        id = data.getString("id");
        name = data.getString("name");
        gander = data.getString("gander");
        age = data.getString("age");
        education = data.getString("education");
        expectedSalary = data.getString("expectedSalary");
        sendStation = data.getString("sendStation");
        worked = data.getString("worked");
        replyId = data.getString("replyId");
    }

    @Override
    protected JSONObject packData() {
        // Keys are written in a different order than the fields are declared, and only the names
        // have to agree with parseData.
        JSONObject data =new JSONObject();
        data.put("id",id);
        data.put("name",name);
        data.put("gander",gander);
        data.put("age",age);
        data.put("education",education);
        data.put("expectedSalary",expectedSalary);
        data.put("sendStation",sendStation);
        data.put("worked",worked);
        data.put("replyId",replyId);
        return data;
    }
}
