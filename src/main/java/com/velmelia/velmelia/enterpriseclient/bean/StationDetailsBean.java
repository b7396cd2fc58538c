/*
 * Holds one response as plain data: a string message, an integer code and a nested DataBean with
 * the fields of a single position record. Both classes only store and return values through
 * getters and setters. No method validates, converts or derives anything, so every rule about
 * ranges or pairing lies with whoever fills and reads them. Primitive fields read 0 or 0.0 until
 * set and reference fields read null, so an absent value and a real zero cannot be told apart.
 */
package com.velmelia.velmelia.enterpriseclient.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization covers the nested data as well, since DataBean is Serializable too. No
 * serialVersionUID is declared, so the runtime derives one from the class shape. Adding, removing
 * or retyping a field therefore changes it, and objects written before such a change fail to read
 * back.
 */
public class StationDetailsBean implements Serializable {

    private String msg;
    /**
     * Stays 0 until setCode is called; nothing here checks or interprets the value.
     */
    private int code;
    /**
     * Null until setData is called, so callers that read getData() and then a field on it must
     * handle a response that never received a DataBean.
     */
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created and serialized without an outer StationDetailsBean.
     * Several fields are typed Object, and serializing succeeds only if the values stored in them
     * at run time are themselves Serializable; otherwise writeObject throws
     * NotSerializableException. The same holds for the List implementations stored in the
     * List<String> fields.
     */
    public static class DataBean implements Serializable{

        private int id;
        private String positionName;
        /**
         * salaryBegin and salaryEnd are independent ints. The bean does not keep salaryBegin at or
         * below salaryEnd, and both read 0 when never set.
         */
        private int salaryBegin;
        private int salaryEnd;
        private String salaryStructure;
        private int salaryDate;
        private String socialSecurity;
        private String socialSecurityZn;
        /**
         * ageBegin and ageEnd, like the salary pair, carry no ordering check of their own.
         */
        private int ageBegin;
        private int ageEnd;
        /**
         * gander is an int and ganderZn a separate String. The same holds for the other
         * name/nameZn pairs in this class, and setting one member of a pair never updates the
         * other.
         */
        private int gander;
        private String ganderZn;
        /**
         * eWorkEX and eworkEX further down are two different fields, reached through
         * getEWorkEX/setEWorkEX and getEworkEX/setEworkEX. A value written through one pair is not
         * visible through the other.
         */
        private Object eWorkEX;
        private String otherMessage;
        private String positionDuty;
        private String homeTown;
        private String workAddress;
        /**
         * Longitude and latitude default to 0.0, which is a valid coordinate, so an unset location
         * cannot be detected from these fields alone.
         */
        private double longitude;
        private double latitude;
        private String factor;
        private String factorZn;
        private String rest;
        private String restZn;
        private String welfare;
        private String workDate;
        /**
         * contact, workSceneVideo and extdata are declared as Object, so readers must cast
         * whatever was stored and should expect null.
         */
        private Object contact;
        private int contactStatus;
        private String logoImage;
        private String logoImageZn;
        private String workSceneImage;
        private Object workSceneVideo;
        private Object extdata;
        private int benterprisePositionId;
        private int workLabelId;
        private Object eworkEX;
        private String eeducation;
        private String eeducationZn;
        private Object eworkEXZn;
        private List<String> welfareZn;
        private List<String> workSceneImageZn;
        /**
         * eEducation is an int distinct from the String field eeducation above. They are reached
         * through geteEducation and getEeducation respectively, and they hold unrelated values
         * unless the caller sets both.
         */
        private int eEducation;

        /**
         * referralReward and entryReward are doubles, so amounts kept here are subject to binary
         * floating-point rounding: 0.1 + 0.2 reads back as 0.30000000000000004.
         */
        private double referralReward;
        private List<String> salaryTypeZn;

        private String salaryType;

        private String homeTownZn;

        private String workLabelIdZn;

        public double getReferralReward() {
            return referralReward;
        }

        public void setReferralReward(double referralReward) {
            this.referralReward = referralReward;
        }

        /**
         * Reads entryReward, which is declared below these accessors; field order within a class
         * does not affect access from methods.
         */
        public double getEntryReward() {
            return entryReward;
        }

        public void setEntryReward(double entryReward) {
            this.entryReward = entryReward;
        }

        private double entryReward;

        public List<String> getSalaryTypeZn() {
            return salaryTypeZn;
        }

        public void setSalaryTypeZn(List<String> salaryTypeZn) {
            this.salaryTypeZn = salaryTypeZn;
        }

        public String getSalaryType() {
            return salaryType;
        }

        public void setSalaryType(String salaryType) {
            this.salaryType = salaryType;
        }

        /**
         * Accessor for the int eEducation; getEeducation further down returns the String
         * eeducation instead.
         */
        public int geteEducation() {
            return eEducation;
        }

        public void seteEducation(int eEducation) {
            this.eEducation = eEducation;
        }

        public String getWorkLabelIdZn() {
            return workLabelIdZn;
        }

        public void setWorkLabelIdZn(String workLabelIdZn) {
            this.workLabelIdZn = workLabelIdZn;
        }

        public String getHomeTownZn() {
            return homeTownZn;
        }

        public void setHomeTownZn(String homeTownZn) {
            this.homeTownZn = homeTownZn;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPositionName() {
            return positionName;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public int getSalaryBegin() {
            return salaryBegin;
        }

        public void setSalaryBegin(int salaryBegin) {
            this.salaryBegin = salaryBegin;
        }

        public int getSalaryEnd() {
            return salaryEnd;
        }

        public void setSalaryEnd(int salaryEnd) {
            this.salaryEnd = salaryEnd;
        }

        public String getSalaryStructure() {
            return salaryStructure;
        }

        public void setSalaryStructure(String salaryStructure) {
            this.salaryStructure = salaryStructure;
        }

        public int getSalaryDate() {
            return salaryDate;
        }

        public void setSalaryDate(int salaryDate) {
            this.salaryDate = salaryDate;
        }

        public String getSocialSecurity() {
            return socialSecurity;
        }

        public void setSocialSecurity(String socialSecurity) {
            this.socialSecurity = socialSecurity;
        }

        public String getSocialSecurityZn() {
            return socialSecurityZn;
        }

        public void setSocialSecurityZn(String socialSecurityZn) {
            this.socialSecurityZn = socialSecurityZn;
        }

        public int getAgeBegin() {
            return ageBegin;
        }

        public void setAgeBegin(int ageBegin) {
            this.ageBegin = ageBegin;
        }

        public int getAgeEnd() {
            return ageEnd;
        }

        public void setAgeEnd(int ageEnd) {
            this.ageEnd = ageEnd;
        }

        public int getGander() {
            return gander;
        }

        public void setGander(int gander) {
            this.gander = gander;
        }

        public String getGanderZn() {
            return ganderZn;
        }

        public void setGanderZn(String ganderZn) {
            this.ganderZn = ganderZn;
        }

        public Object getEWorkEX() {
            return eWorkEX;
        }

        public void setEWorkEX(Object eWorkEX) {
            this.eWorkEX = eWorkEX;
        }

        public String getOtherMessage() {
            return otherMessage;
        }

        public void setOtherMessage(String otherMessage) {
            this.otherMessage = otherMessage;
        }

        public String getPositionDuty() {
            return positionDuty;
        }

        public void setPositionDuty(String positionDuty) {
            this.positionDuty = positionDuty;
        }

        public String getHomeTown() {
            return homeTown;
        }

        public void setHomeTown(String homeTown) {
            this.homeTown = homeTown;
        }

        public String getWorkAddress() {
            return workAddress;
        }

        public void setWorkAddress(String workAddress) {
            this.workAddress = workAddress;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public String getFactor() {
            return factor;
        }

        public void setFactor(String factor) {
            this.factor = factor;
        }

        public String getFactorZn() {
            return factorZn;
        }

        public void setFactorZn(String factorZn) {
            this.factorZn = factorZn;
        }

        public String getRest() {
            return rest;
        }

        public void setRest(String rest) {
            this.rest = rest;
        }

        public String getRestZn() {
            return restZn;
        }

        public void setRestZn(String restZn) {
            this.restZn = restZn;
        }

        public String getWelfare() {
            return welfare;
        }

        public void setWelfare(String welfare) {
            this.welfare = welfare;
        }

        public String getWorkDate() {
            return workDate;
        }

        public void setWorkDate(String workDate) {
            this.workDate = workDate;
        }

        public Object getContact() {
            return contact;
        }

        public void setContact(Object contact) {
            this.contact = contact;
        }

        public int getContactStatus() {
            return contactStatus;
        }

        public void setContactStatus(int contactStatus) {
            this.contactStatus = contactStatus;
        }

        public String getLogoImage() {
            return logoImage;
        }

        public void setLogoImage(String logoImage) {
            this.logoImage = logoImage;
        }

        public String getLogoImageZn() {
            return logoImageZn;
        }

        public void setLogoImageZn(String logoImageZn) {
            this.logoImageZn = logoImageZn;
        }

        public String getWorkSceneImage() {
            return workSceneImage;
        }

        public void setWorkSceneImage(String workSceneImage) {
            this.workSceneImage = workSceneImage;
        }

        public Object getWorkSceneVideo() {
            return workSceneVideo;
        }

        public void setWorkSceneVideo(Object workSceneVideo) {
            this.workSceneVideo = workSceneVideo;
        }

        public Object getExtdata() {
            return extdata;
        }

        public void setExtdata(Object extdata) {
            this.extdata = extdata;
        }

        public int getBenterprisePositionId() {
            return benterprisePositionId;
        }

        public void setBenterprisePositionId(int benterprisePositionId) {
            this.benterprisePositionId = benterprisePositionId;
        }

        public int getWorkLabelId() {
            return workLabelId;
        }

        public void setWorkLabelId(int workLabelId) {
            this.workLabelId = workLabelId;
        }

        public Object getEworkEX() {
            return eworkEX;
        }

        public void setEworkEX(Object eworkEX) {
            this.eworkEX = eworkEX;
        }

        public String getEeducation() {
            return eeducation;
        }

        public void setEeducation(String eeducation) {
            this.eeducation = eeducation;
        }

        public String getEeducationZn() {
            return eeducationZn;
        }

        public void setEeducationZn(String eeducationZn) {
            this.eeducationZn = eeducationZn;
        }

        public Object getEworkEXZn() {
            return eworkEXZn;
        }

        public void setEworkEXZn(Object eworkEXZn) {
            this.eworkEXZn = eworkEXZn;
        }

        /**
         * Returns the stored list itself rather than a copy, so changes the caller makes to the
         * returned list also change this bean.
         */
        public List<String> getWelfareZn() {
            return welfareZn;
        }

        public void setWelfareZn(List<String> welfareZn) {
            this.welfareZn = welfareZn;
        }

        public List<String> getWorkSceneImageZn() {
            return workSceneImageZn;
        }

        /**
         * Stores the caller's list reference and accepts null; later changes to that list show up
         * here.
         */
        public void setWorkSceneImageZn(List<String> workSceneImageZn) {
            this.workSceneImageZn = workSceneImageZn;
        }
    }
}
