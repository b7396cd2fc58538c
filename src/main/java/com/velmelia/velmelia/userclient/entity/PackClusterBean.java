/*
 * Holds a Serializable record of ids, counts, display strings and two long timestamps, plus an
 * ExtdataBean with position and salary details and a welfareZn string list. Values are only read
 * and written through plain getters and setters. No method derives one value from another, so
 * pairs such as peopleNum and lackPeopleNum, or nowTime and endTime, agree only if callers set
 * them that way.
 */
package com.velmelia.velmelia.userclient.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this class also writes extdata, so ExtdataBean implements Serializable as
 * well; otherwise writeObject would throw NotSerializableException whenever extdata is non-null.
 */
public class PackClusterBean implements Serializable {

    private int id;
    private ExtdataBean extdata;
    private int peopleNum;
    private int uid;
    private String headImage;
    private String realName;
    private String shareUrl;
    private long nowTime;
    private long endTime;

    private int lackPeopleNum;

    private int state;

    /**
     * Sets only endTime, and every other field keeps its default: new PackClusterBean(5000L) gives
     * getEndTime() 5000 and getNowTime() 0.
     */
    public PackClusterBean(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Declaring the long constructor removes Java's implicit no-argument one, so this empty
     * constructor keeps new PackClusterBean() available.
     */
    public PackClusterBean(){

    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public ExtdataBean getExtdata() {
        return extdata;
    }

    public void setExtdata(ExtdataBean extdata) {
        this.extdata = extdata;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getLackPeopleNum() {
        return lackPeopleNum;
    }

    public void setLackPeopleNum(int lackPeopleNum) {
        this.lackPeopleNum = lackPeopleNum;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public static class ExtdataBean implements Serializable {

        private int positionId;
        private String word;
        private String positionName;
        /**
         * salaryEnd and salaryBegin are set independently, and nothing here keeps salaryBegin at
         * or below salaryEnd.
         */
        private int salaryEnd;
        private int salaryBegin;
        private List<String> welfareZn;

        public int getPositionId() {
            return positionId;
        }

        public void setPositionId(int positionId) {
            this.positionId = positionId;
        }

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }

        public String getPositionName() {
            return positionName;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public int getSalaryEnd() {
            return salaryEnd;
        }

        public void setSalaryEnd(int salaryEnd) {
            this.salaryEnd = salaryEnd;
        }

        public int getSalaryBegin() {
            return salaryBegin;
        }

        public void setSalaryBegin(int salaryBegin) {
            this.salaryBegin = salaryBegin;
        }

        /**
         * Returns the stored list itself, so edits through it change this ExtdataBean; it is null
         * until setWelfareZn is called.
         */
        public List<String> getWelfareZn() {
            return welfareZn;
        }

        public void setWelfareZn(List<String> welfareZn) {
            this.welfareZn = welfareZn;
        }

    }
}
