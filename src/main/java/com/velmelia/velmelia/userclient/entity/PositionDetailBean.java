/*
 * Holds a Serializable record of a msg, an int code and a DataBean with one position's details.
 * These cover company and position text, salary bounds, counters and flags, three CommonImagBean
 * image lists, nested ContactBean entries and a relevantPosition list of FiltersBean from the main
 * bean package. Values only pass in through setters and out through getters, with nothing computed
 * or checked, so an unset field reads as 0, 0.0 or null.
 */
package com.velmelia.velmelia.userclient.entity;

import com.velmelia.velmelia.userclient.main.bean.FiltersBean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance walks into data and every list inside it, so it succeeds only if the
 * runtime objects held there, including the CommonImagBean and FiltersBean elements, are
 * serializable too; DataBean and ContactBean declare Serializable themselves.
 */
public class PositionDetailBean implements Serializable {

    private String msg;
    private int code;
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

    public static class DataBean implements Serializable{

        /**
         * A long, unlike the int ids in the other beans of this package, so values above
         * 2147483647 fit; narrowing it to int when passing it on would wrap such values.
         */
        private long id;
        private String companyName;
        private String positionName;
        /**
         * salaryBegin and salaryEnd are two independent ints, and salaryRange further down is a
         * separate String; nothing derives one from the others, so they can disagree if set
         * differently.
         */
        private int salaryBegin;
        private int salaryEnd;
        private long enrollmentNumber;
        /**
         * Stored as a double, so amounts such as 0.1 are binary approximations; the String fields
         * recommendAward and inReward below are not linked to this value.
         */
        private double referralBonus;
        /**
         * positionStrengths through companyIntroduce are free-text Strings with no length or
         * format checks here.
         */
        private String positionStrengths;
        private String positionRequire;
        private String salaryStructure;
        private String positionDuty;
        private String workingHours;
        private String workAddress;
        private String otherMessage;
        private String companyIntroduce;
        private String factor;
        /**
         * ensure, enroll, collect and msgCount are plain ints with no constants or checks here, so
         * any int is accepted and what each value means lies with the code that sets and reads it.
         */
        private int ensure;
        private int enroll;
        private int collect;
        private int msgCount;
        private String shareLink;
        /**
         * The three image lists and contact stay null until set, so a caller iterating them must
         * handle null as well as an empty list.
         */
        private List<CommonImagBean> ambientImg;
        private List<CommonImagBean> factorImg;
        private List<CommonImagBean> paySlipImg;
        private List<ContactBean> contact;

        private String inReward;
        private String salaryRange;
        private String recommendAward;

        /**
         * An int flag; no allowed set of values is enforced here.
         */
        private int isContact;
        private String videoId;

        private String contactsName;
        private String contactsPattern;
        private String interviewAddress;

        /**
         * Elements are FiltersBean from the main bean package, so a change to that class changes
         * what this position detail can carry and serialize.
         */
        private List<FiltersBean> relevantPosition;

        public String getInterviewAddress() {
            return interviewAddress;
        }

        public void setInterviewAddress(String interviewAddress) {
            this.interviewAddress = interviewAddress;
        }

        public String getContactsPattern() {
            return contactsPattern;
        }

        public void setContactsPattern(String contactsPattern) {
            this.contactsPattern = contactsPattern;
        }

        public String getContactsName() {
            return contactsName;
        }

        public void setContactsName(String contactsName) {
            this.contactsName = contactsName;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public int getIsContact() {
            return isContact;
        }

        public void setIsContact(int isContact) {
            this.isContact = isContact;
        }

        public String getInReward() {
            return inReward;
        }

        public void setInReward(String inReward) {
            this.inReward = inReward;
        }

        public String getSalaryRange() {
            return salaryRange;
        }

        public void setSalaryRange(String salaryRange) {
            this.salaryRange = salaryRange;
        }

        public String getRecommendAward() {
            return recommendAward;
        }

        public void setRecommendAward(String recommendAward) {
            this.recommendAward = recommendAward;
        }

        public String getFactor() {
            return factor;
        }

        public void setFactor(String factor) {
            this.factor = factor;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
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

        public long getEnrollmentNumber() {
            return enrollmentNumber;
        }

        public void setEnrollmentNumber(long enrollmentNumber) {
            this.enrollmentNumber = enrollmentNumber;
        }

        public double getReferralBonus() {
            return referralBonus;
        }

        public void setReferralBonus(double referralBonus) {
            this.referralBonus = referralBonus;
        }

        public String getPositionStrengths() {
            return positionStrengths;
        }

        public void setPositionStrengths(String positionStrengths) {
            this.positionStrengths = positionStrengths;
        }

        public String getPositionRequire() {
            return positionRequire;
        }

        public void setPositionRequire(String positionRequire) {
            this.positionRequire = positionRequire;
        }

        public String getSalaryStructure() {
            return salaryStructure;
        }

        public void setSalaryStructure(String salaryStructure) {
            this.salaryStructure = salaryStructure;
        }

        public String getPositionDuty() {
            return positionDuty;
        }

        public void setPositionDuty(String positionDuty) {
            this.positionDuty = positionDuty;
        }

        public String getWorkingHours() {
            return workingHours;
        }

        public void setWorkingHours(String workingHours) {
            this.workingHours = workingHours;
        }

        public String getWorkAddress() {
            return workAddress;
        }

        public void setWorkAddress(String workAddress) {
            this.workAddress = workAddress;
        }

        public String getOtherMessage() {
            return otherMessage;
        }

        public void setOtherMessage(String otherMessage) {
            this.otherMessage = otherMessage;
        }

        public String getCompanyIntroduce() {
            return companyIntroduce;
        }

        public void setCompanyIntroduce(String companyIntroduce) {
            this.companyIntroduce = companyIntroduce;
        }


        public int getEnsure() {
            return ensure;
        }

        public void setEnsure(int ensure) {
            this.ensure = ensure;
        }

        public int getEnroll() {
            return enroll;
        }

        public void setEnroll(int enroll) {
            this.enroll = enroll;
        }

        public int getCollect() {
            return collect;
        }

        public void setCollect(int collect) {
            this.collect = collect;
        }

        public int getMsgCount() {
            return msgCount;
        }

        public void setMsgCount(int msgCount) {
            this.msgCount = msgCount;
        }

        public String getShareLink() {
            return shareLink;
        }

        public void setShareLink(String shareLink) {
            this.shareLink = shareLink;
        }

        /**
         * Returns the stored list rather than a copy, as do the getters for factorImg, paySlipImg,
         * contact and relevantPosition, so edits through any of them alter this DataBean.
         */
        public List<CommonImagBean> getAmbientImg() {
            return ambientImg;
        }

        public void setAmbientImg(List<CommonImagBean> ambientImg) {
            this.ambientImg = ambientImg;
        }

        public List<CommonImagBean> getFactorImg() {
            return factorImg;
        }

        public void setFactorImg(List<CommonImagBean> factorImg) {
            this.factorImg = factorImg;
        }

        public List<CommonImagBean> getPaySlipImg() {
            return paySlipImg;
        }

        public void setPaySlipImg(List<CommonImagBean> paySlipImg) {
            this.paySlipImg = paySlipImg;
        }

        public List<ContactBean> getContact() {
            return contact;
        }

        /**
         * The capitalized parameter Contact is a different name from the field contact, and
         * this.contact makes the target explicit.
         */
        public void setContact(List<ContactBean> Contact) {
            this.contact = Contact;
        }

        public List<FiltersBean> getRelevantPosition() {
            return relevantPosition;
        }

        public void setRelevantPosition(List<FiltersBean> relevantPosition) {
            this.relevantPosition = relevantPosition;
        }

        /**
         * One contact entry with a long id, headImg, name, a float starLevel and phone; it is
         * Serializable, which the contact list needs when a DataBean is serialized.
         */
        public static class ContactBean implements Serializable{

            private long id;
            private String headImg;
            private String name;
            /**
             * A float, so a rating like 4.5 is stored exactly while 4.3 is approximated; no range
             * is enforced.
             */
            private float starLevel;
            private String phone;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getHeadImg() {
                return headImg;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public float getStarLevel() {
                return starLevel;
            }

            public void setStarLevel(float starLevel) {
                this.starLevel = starLevel;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }

    }
}
