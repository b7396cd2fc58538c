/*
 * Holds one position record as plain mutable state: an int code at the top, a DataBean with the
 * position's fields, and inside that an ExtdataBean with group and per-user states. Each method
 * only reads or writes one field, so no call order is needed and nothing is checked or derived. A
 * value read back is exactly the last one set, or the Java default (0, 0.0 or null) when it was
 * never set. Many values come in pairs, such as factor and factorZn or salaryType and
 * salaryTypeZn, and each half is stored on its own, so updating one never changes its partner.
 */
package com.velmelia.velmelia.userclient.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets the whole graph be written with standard Java serialization. That
 * works only because DataBean and ExtdataBean implement it too. With no serialVersionUID declared,
 * the runtime derives one from the class shape, so adding, removing or retyping a field can stop
 * older serialized copies from being read back.
 */
public class CStationDetailsBean implements Serializable {

    /**
     * An int, so it reads 0 both when it was set to 0 and when it was never set.
     */
    private int code;
    /**
     * Null until setData is called, so code that walks data and then getExtdata must check each
     * level for null.
     */
    private DataBean data;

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
     * Static, so a DataBean can be made without an outer instance. It must stay Serializable, or
     * serializing the outer bean throws NotSerializableException once data is non-null.
     */
    public static class DataBean implements Serializable {

        /**
         * eWorkEX and eworkEX are two distinct fields, reached through getEWorkEX and getEworkEX.
         * They differ only in the case of one letter, so writing one leaves the other untouched.
         */
        private String eWorkEX;
        private String eworkEX;
        /**
         * eeducation is a String and has no link to the int field eEducation further down.
         * getEeducation reads this one and getEEducation reads the int.
         */
        private String eeducation;
        private String workLabelIdZn;
        private String eworkEXZn;
        private String otherMessage;
        private String eeducationZn;
        private String positionDuty;
        /**
         * Kept apart from id; neither setter copies or checks against the other.
         */
        private int benterprisePositionId;
        private String salaryType;
        /**
         * salaryTypeZn is a list while salaryType is a single String. The setter stores the
         * caller's list itself, so later changes to that list show through getSalaryTypeZn.
         */
        private List<String> salaryTypeZn;
        private String welfare;
        /**
         * welfareZn is a list beside the single String welfare. As with the other list fields, a
         * null list stays null rather than becoming empty.
         */
        private List<String> welfareZn;
        /**
         * The list form sits beside the single String workSceneImage; both are stored as given and
         * nothing keeps them in step.
         */
        private List<String> workSceneImageZn;
        private int id;
        private String positionName;
        private String logoImage;
        private String contact;
        private String logoImageZn;
        /**
         * Null until setExtdata is called.
         */
        private ExtdataBean extdata;
        private String workSceneImage;
        /**
         * Typed as Object, so any value fits and readers must cast it. For serialization to
         * succeed, the value held here must itself be Serializable or null.
         */
        private Object workSceneVideo;
        private int workLabelId;
        /**
         * workDate is a String, so no date format is checked when it is set.
         */
        private String workDate;
        /**
         * homeTown is an int paired with the String homeTownZn, and the two are set separately.
         */
        private int homeTown;
        private String homeTownZn;

        private String workAddress;
        /**
         * Both coordinates default to 0.0, so an unset position reads the same as the point 0.0,
         * 0.0.
         */
        private double longitude;
        private double latitude;
        private String factorZn;
        private int socialSecurity;
        private String socialSecurityZn;
        /**
         * ageBegin and ageEnd are set one at a time with no check between them, so the pair holds
         * whatever the caller gave, in either order.
         */
        private int ageBegin;
        private int ageEnd;
        private int gander;
        private String ganderZn;
        private int eEducation;
        /**
         * Like the age pair, salaryBegin and salaryEnd are stored independently and no ordering is
         * enforced here.
         */
        private int salaryBegin;
        private int salaryEnd;
        private String salaryStructure;
        private int salaryDate;
        private String restZn;
        /**
         * factor and rest are ints here, each with a separate String partner, factorZn and restZn.
         * HomeStationBean holds factor and rest as Strings instead, so values cannot be moved
         * between the two classes without conversion.
         */
        private int factor;
        private int rest;
        /**
         * Stored as a double and reads 0.0 when never set. It is independent of the group reward
         * values held in ExtdataBean.
         */
        private double referralReward;    //推荐奖励
        private double entryReward;
        /**
         * An int flag held apart from the contact String; setting contact does not change it.
         */
        private int contactStatus;//联系方式有否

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

        public List<String> getSalaryTypeZn() {
            return salaryTypeZn;
        }

        public void setSalaryTypeZn(List<String> salaryTypeZn) {
            this.salaryTypeZn = salaryTypeZn;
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

        public int getSocialSecurity() {
            return socialSecurity;
        }

        public void setSocialSecurity(int socialSecurity) {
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

        /**
         * The capital E in this accessor name marks the int field eEducation. getEeducation, with
         * a lower-case e, returns the String field.
         */
        public int getEEducation() {
            return eEducation;
        }

        public void setEEducation(int eEducation) {
            this.eEducation = eEducation;
        }

        public String getEWorkEX() {
            return eWorkEX;
        }

        public void setEWorkEX(String eWorkEX) {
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

        public int getHomeTown() {
            return homeTown;
        }

        public void setHomeTown(int homeTown) {
            this.homeTown = homeTown;
        }

        public String getHomeTownZn() {
            return homeTownZn;
        }

        public void setHomeTownZn(String homeTownZn) {
            this.homeTownZn = homeTownZn;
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

        public int getFactor() {
            return factor;
        }

        public void setFactor(int factor) {
            this.factor = factor;
        }

        public String getFactorZn() {
            return factorZn;
        }

        public void setFactorZn(String factorZn) {
            this.factorZn = factorZn;
        }

        public int getRest() {
            return rest;
        }

        public void setRest(int rest) {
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

        /**
         * Returns the stored Object as is; the caller decides what type to cast it to.
         */
        public Object getWorkSceneVideo() {
            return workSceneVideo;
        }

        public void setWorkSceneVideo(Object workSceneVideo) {
            this.workSceneVideo = workSceneVideo;
        }

        public ExtdataBean getExtdata() {
            return extdata;
        }

        public void setExtdata(ExtdataBean extdata) {
            this.extdata = extdata;
        }

        public String getEworkEX() {
            return eworkEX;
        }

        public void setEworkEX(String eworkEX) {
            this.eworkEX = eworkEX;
        }

        public int getWorkLabelId() {
            return workLabelId;
        }

        public void setWorkLabelId(int workLabelId) {
            this.workLabelId = workLabelId;
        }

        public String getEeducation() {
            return eeducation;
        }

        public void setEeducation(String eeducation) {
            this.eeducation = eeducation;
        }

        public String getWorkLabelIdZn() {
            return workLabelIdZn;
        }

        public void setWorkLabelIdZn(String workLabelIdZn) {
            this.workLabelIdZn = workLabelIdZn;
        }

        public String getEeducationZn() {
            return eeducationZn;
        }

        public void setEeducationZn(String eeducationZn) {
            this.eeducationZn = eeducationZn;
        }

        public int getBenterprisePositionId() {
            return benterprisePositionId;
        }

        public void setBenterprisePositionId(int benterprisePositionId) {
            this.benterprisePositionId = benterprisePositionId;
        }

        public String getEworkEXZn() {
            return eworkEXZn;
        }

        public void setEworkEXZn(String eworkEXZn) {
            this.eworkEXZn = eworkEXZn;
        }

        public List<String> getWelfareZn() {
            return welfareZn;
        }

        public void setWelfareZn(List<String> welfareZn) {
            this.welfareZn = welfareZn;
        }

        public List<String> getWorkSceneImageZn() {
            return workSceneImageZn;
        }

        public void setWorkSceneImageZn(List<String> workSceneImageZn) {
            this.workSceneImageZn = workSceneImageZn;
        }

        /**
         * Nested inside DataBean and a different type from HomeStationBean.ExtdataBean, although
         * many field names match. An instance of one cannot be assigned to the other.
         */
        public static class ExtdataBean implements Serializable {

            private String position;
            private int applyState;
            private String nikeName;
            private String icon;
            private int groupApplyId;
            private int collState;
            private int realPass;
            /**
             * Accessed through getbUserId and setbUserId, with a lower-case b after get and set.
             */
            private int bUserId;
            /**
             * These group reward values are separate from the referralReward and entryReward
             * fields of DataBean, and both default to 0.0.
             */
            private double groupReferralReward;
            private double groupEntryReward;    //entry入职
            private int openState;
            private int groupApplyState;
            private String shareUrl;
            /**
             * groupState, openState, groupApplyState, applyState, collState and realPass are plain
             * ints with no checks. Any int can be stored, and 0 is also the unset value.
             */
            private int groupState;

            public int getGroupState() {
                return groupState;
            }

            public void setGroupState(int groupState) {
                this.groupState = groupState;
            }

            public int getOpenState() {
                return openState;
            }

            public void setOpenState(int openState) {
                this.openState = openState;
            }

            public int getbUserId() {
                return bUserId;
            }

            public void setbUserId(int bUserId) {
                this.bUserId = bUserId;
            }

            public double getGroupEntryReward() {
                return groupEntryReward;
            }

            public void setGroupEntryReward(double groupEntryReward) {
                this.groupEntryReward = groupEntryReward;
            }

            public double getGroupReferralReward() {
                return groupReferralReward;
            }

            public void setGroupReferralReward(double groupReferralReward) {
                this.groupReferralReward = groupReferralReward;
            }

            public int getGroupApplyId() {
                return groupApplyId;
            }

            public void setGroupApplyId(int groupApplyId) {
                this.groupApplyId = groupApplyId;
            }

            public int getGroupApplyState() {
                return groupApplyState;
            }

            public void setGroupApplyState(int groupApplyState) {
                this.groupApplyState = groupApplyState;
            }
            /**
             * Any String, including null or empty, is stored unchanged.
             */
            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public int getRealPass() {
                return realPass;
            }

            public void setRealPass(int realPass) {
                this.realPass = realPass;
            }
            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
            public int getApplyState() {
                return applyState;
            }

            public void setApplyState(int applyState) {
                this.applyState = applyState;
            }

            public int getCollState() {
                return collState;
            }

            public void setCollState(int collState) {
                this.collState = collState;
            }

            public String getNikeName() {
                return nikeName;
            }

            public void setNikeName(String nikeName) {
                this.nikeName = nikeName;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

        }
    }
}
