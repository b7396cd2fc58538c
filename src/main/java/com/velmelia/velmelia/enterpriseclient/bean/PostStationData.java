/*
 * Holds one job posting as a plain serializable record, and every field has a getter and setter
 * that read or assign it directly with no validation or derived values. Ranges such as age and
 * salary are split into begin and end fields, and nothing keeps them in order. Two pairs of fields
 * differ only in letter case and are stored and accessed separately, so writing one leaves its
 * twin unchanged.
 */
package com.velmelia.velmelia.enterpriseclient.bean;

import java.io.Serializable;

/**
 * No constructor assigns defaults, so unset int fields read as 0, unset double fields read as 0.0,
 * and unset strings read as null.
 */
public class PostStationData implements Serializable {

    /**
     * referralReward
     */
    private double referralReward;
    /**
     * entryReward
     */
    private double entryReward;
    /**
     * salaryType
     */
    private String salaryType;
    /**
     * id : 1
     */

    private int id;

    /**
     * The accessors keep the lowercase leading letter as written, as geteEducationMsg and
     * seteEducationMsg. Renaming them changes the bean property name that JavaBeans introspection
     * derives.
     */
    private String eEducationMsg;

    private String homeTownMsg;
    private String welfareMsg;

    /**
     * ageBegin and ageEnd form a range with no check that begin is not above end. For example,
     * calling setAgeBegin(35) and then setAgeEnd(18) stores both values unchanged.
     */
    private int ageBegin;

    private int ageEnd;

    private String contact;

    private int contactStatus;

    /**
     * eEducation and eeducation are distinct fields, reached through geteEducation and
     * getEeducation, and eWorkEX and eworkEX are likewise distinct. A value set through one
     * accessor is never visible through the other.
     */
    private String eEducation;
    private String eWorkEX;
    private String eeducation;
    private String eworkEX;
    private String factor;
    /**
     * It is 0 both when set to 0 and when never set.
     */
    private int gander;
    /**
     * homeTown is a String here but an int in BResumeBean, so moving a value between the two
     * classes requires a parse or a format step.
     */
    private String homeTown;
    /**
     * latitude and longitude default to 0.0, which is a valid coordinate, so a missing location
     * looks the same as one at 0,0 unless the caller tracks that case separately.
     */
    private double latitude;
    private String logoImage;
    private double longitude;
    private String otherMessage;
    private String positionDuty;
    private String positionName;
    private String rest;
    /**
     * salaryBegin and salaryEnd are whole ints with no ordering check, while referralReward and
     * entryReward are doubles and can hold fractions.
     */
    private int salaryBegin;
    /**
     * salaryDate : 0
     */

    private int salaryDate;
    /**
     * salaryEnd : 0
     */

    private int salaryEnd;
    /**
     * salaryStructure :
     */

    private String salaryStructure;
    /**
     * socialSecurity :
     */

    private String socialSecurity;

    private String welfare;
    /**
     * workAddress :
     */

    private String workAddress;
    /**
     * workDate : 1-7
     */

    private String workDate;
    /**
     * workLabelId : {"1":"缺社保","2":"缺住房公积金","3":"缺年假"}
     */

    private String workLabelId;

    private String workSceneImage;

    private String workSceneVideo;

    public double getReferralReward() {
        return referralReward;
    }

    public void setReferralReward(double referralReward) {
        this.referralReward = referralReward;
    }

    public double getEntryReward() {
        return entryReward;
    }

    public void setEntryReward(double entryReward) {
        this.entryReward = entryReward;
    }

    public String getSalaryType() {
        return salaryType;
    }

    public void setSalaryType(String salaryType) {
        this.salaryType = salaryType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String geteEducationMsg() {
        return eEducationMsg;
    }

    public void seteEducationMsg(String eEducationMsg) {
        this.eEducationMsg = eEducationMsg;
    }

    public String getHomeTownMsg() {
        return homeTownMsg;
    }

    public void setHomeTownMsg(String homeTownMsg) {
        this.homeTownMsg = homeTownMsg;
    }

    public String getWelfareMsg() {
        return welfareMsg;
    }

    public void setWelfareMsg(String welfareMsg) {
        this.welfareMsg = welfareMsg;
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

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public int getContactStatus() {
        return contactStatus;
    }

    public void setContactStatus(int contactStatus) {
        this.contactStatus = contactStatus;
    }

    public String geteEducation() {
        return eEducation;
    }

    public void seteEducation(String eEducation) {
        this.eEducation = eEducation;
    }

    public String geteWorkEX() {
        return eWorkEX;
    }

    public void seteWorkEX(String eWorkEX) {
        this.eWorkEX = eWorkEX;
    }

    public String getEeducation() {
        return eeducation;
    }

    public void setEeducation(String eeducation) {
        this.eeducation = eeducation;
    }

    public String getEworkEX() {
        return eworkEX;
    }

    public void setEworkEX(String eworkEX) {
        this.eworkEX = eworkEX;
    }

    public String getFactor() {
        return factor;
    }

    public void setFactor(String factor) {
        this.factor = factor;
    }

    public int getGander() {
        return gander;
    }

    public void setGander(int gander) {
        this.gander = gander;
    }

    public String getHomeTown() {
        return homeTown;
    }

    public void setHomeTown(String homeTown) {
        this.homeTown = homeTown;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getLogoImage() {
        return logoImage;
    }

    public void setLogoImage(String logoImage) {
        this.logoImage = logoImage;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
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

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getRest() {
        return rest;
    }

    public void setRest(String rest) {
        this.rest = rest;
    }

    public int getSalaryBegin() {
        return salaryBegin;
    }

    public void setSalaryBegin(int salaryBegin) {
        this.salaryBegin = salaryBegin;
    }

    public int getSalaryDate() {
        return salaryDate;
    }

    public void setSalaryDate(int salaryDate) {
        this.salaryDate = salaryDate;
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

    public String getSocialSecurity() {
        return socialSecurity;
    }

    public void setSocialSecurity(String socialSecurity) {
        this.socialSecurity = socialSecurity;
    }

    public String getWelfare() {
        return welfare;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public String getWorkDate() {
        return workDate;
    }

    public void setWorkDate(String workDate) {
        this.workDate = workDate;
    }

    /**
     * Returns the labels as one raw string, and nothing here splits it into entries, so callers
     * must parse it themselves.
     */
    public String getWorkLabelId() {
        return workLabelId;
    }

    public void setWorkLabelId(String workLabelId) {
        this.workLabelId = workLabelId;
    }

    public String getWorkSceneImage() {
        return workSceneImage;
    }

    public void setWorkSceneImage(String workSceneImage) {
        this.workSceneImage = workSceneImage;
    }

    public String getWorkSceneVideo() {
        return workSceneVideo;
    }

    /**
     * Stores the given string unchanged, including null or empty values, with no format check.
     */
    public void setWorkSceneVideo(String workSceneVideo) {
        this.workSceneVideo = workSceneVideo;
    }
}
