/*
 * Holds one candidate resume as a plain serializable record, and each private field has a getter
 * and setter that read or assign it directly with no validation, conversion or side effects. The
 * nested ExtdataBean carries extra position-related details of the resume and is reached through
 * getExtdata. ExtdataBean keeps worked, skills and wantWorks as Integer-keyed maps, while the
 * outer class keeps same-named values as plain strings. Nothing links the two copies, so a caller
 * that changes one must update the other itself.
 */
package com.velmelia.velmelia.enterpriseclient.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * No constructor or initializer assigns values, so unset int fields read as 0 and unset String or
 * object fields read as null. A caller therefore cannot tell an explicit 0 from a value that was
 * never set.
 */
public class BResumeBean implements Serializable {

    /**
     * distance
     */

    private String  distance;


    /**
     * status : 29
     */

    private int status;
    /**
     * belongUser
     */

    private String belongUser;

    private String account;
    /**
     * age : 17
     */

    private int age;
    /**
     * extdata : {"collectionStatus":0,"createDate":0,"applyStatus":0,"homeTownZn":"天津市市辖区东丽区","positionName":"前端","bPositionResumeId":2,"notSeeState":0,"worked":{"2":"2"},"skills":{"1":"1","5":"5"}}
     */

    private ExtdataBean extdata;
    /**
     * id : 18
     */

    private int id;
    /**
     * icon : test213
     */

    private String icon;

    private String name;
    /**
     * gander : 0
     */

    private int gander;
    /**
     * homeTown : 120110
     */

    private int homeTown;
    /**
     * birthDate : 2019-05-22
     */

    private String birthDate;
    /**
     * wx : WX
     */

    private String wx;
    /**
     * jobState : 0
     */

    private int jobState;
    /**
     * education : 1
     */

    private String education;
    /**
     * expectedSalary : 5000-6000/月
     */

    private String expectedSalary;
    /**
     * wantWorks : {"1":"钢材安装、石油钻采、化学工程现场流程"}
     */

    private String wantWorks;
    /**
     * worked : {"1":"1","2":"2"}
     */

    private String worked;
    /**
     * skills : {"1":"1","2":"2"}
     */

    private String skills;

    /**
     * Plain int with no bounds check, so setProgress stores any value as given, including
     * negatives.
     */
    private int progress;


    /**
     * Distance is kept as a String, so sorting or comparing by it requires the caller to parse it
     * first. A null value means it was never set.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBelongUser() {
        return belongUser;
    }

    public void setBelongUser(String belongUser) {
        this.belongUser = belongUser;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Returns the same nested object that was set, not a copy, so edits made through it change
     * this resume. It is null until setExtdata is called, so check it before chaining getters.
     */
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGander() {
        return gander;
    }

    public void setGander(int gander) {
        this.gander = gander;
    }

    /**
     * homeTown is numeric here, while the readable form lives only in ExtdataBean.homeTownZn.
     * Setting one does not update the other.
     */
    public int getHomeTown() {
        return homeTown;
    }

    public void setHomeTown(int homeTown) {
        this.homeTown = homeTown;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public int getJobState() {
        return jobState;
    }

    public void setJobState(int jobState) {
        this.jobState = jobState;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getExpectedSalary() {
        return expectedSalary;
    }

    public void setExpectedSalary(String expectedSalary) {
        this.expectedSalary = expectedSalary;
    }

    /**
     * Returns the stored string as is, and nothing in this class parses it.
     * ExtdataBean.getWantWorks holds the same kind of data already split into a map.
     */
    public String getWantWorks() {
        return wantWorks;
    }

    public void setWantWorks(String wantWorks) {
        this.wantWorks = wantWorks;
    }

    public String getWorked() {
        return worked;
    }

    public void setWorked(String worked) {
        this.worked = worked;
    }

    public String getSkills() {
        return skills;
    }

    public void setSkills(String skills) {
        this.skills = skills;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Static, so it can be created and serialized without an outer BResumeBean instance. It must
     * implement Serializable itself because the outer class holds a reference to it. Without that,
     * serializing a resume with a non-null extdata would throw NotSerializableException.
     */
    public static class ExtdataBean implements Serializable {

        /**
         * wantWorks : {"1":"钢材安装、石油钻采、化学工程现场流程"}
         */

        private Map<Integer,String> wantWorks;
        /**
         * collectionStatus : 0
         * createDate : 0
         * applyStatus : 0
         * homeTownZn : 天津市市辖区东丽区
         * positionName : 前端
         * bPositionResumeId : 2
         * notSeeState : 0
         * worked : {"2":"2"}
         * skills : {"1":"1","5":"5"}
         */




        private int collectionStatus;
        /**
         * long rather than int, so values beyond the int range fit. It reads 0 when never set.
         */
        private long createDate;
        private int applyStatus;
        private String homeTownZn;
        private String positionName;
        /**
         * The accessors for this field are getbPositionResumeId and setbPositionResumeId, with the
         * lowercase b kept as written. Renaming them changes the bean property name that JavaBeans
         * introspection derives.
         */
        private int bPositionResumeId;
        private int notSeeState;
        private Map<Integer,String> worked;
        private Map<Integer,String> skills;

        /**
         * Returns the stored map itself, so a caller that adds or removes entries changes this
         * bean. Keys are Integer, so a lookup with the String key "1" finds nothing, while get(1)
         * finds the entry.
         */
        public Map<Integer, String> getWantWorks() {
            return wantWorks;
        }

        public void setWantWorks(Map<Integer, String> wantWorks) {
            this.wantWorks = wantWorks;
        }

        public int getNotSeeState() {
            return notSeeState;
        }

        public void setNotSeeState(int notSeeState) {
            this.notSeeState = notSeeState;
        }

        public int getCollectionStatus() {
            return collectionStatus;
        }

        public void setCollectionStatus(int collectionStatus) {
            this.collectionStatus = collectionStatus;
        }

        public int getApplyStatus() {
            return applyStatus;
        }

        public void setApplyStatus(int applyStatus) {
            this.applyStatus = applyStatus;
        }

        public String getHomeTownZn() {
            return homeTownZn;
        }

        public void setHomeTownZn(String homeTownZn) {
            this.homeTownZn = homeTownZn;
        }

        public String getPositionName() {
            return positionName;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public int getbPositionResumeId() {
            return bPositionResumeId;
        }

        public void setbPositionResumeId(int bPositionResumeId) {
            this.bPositionResumeId = bPositionResumeId;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        /**
         * Like getWantWorks, this returns the shared map rather than a copy, and it is null until
         * setWorked is called.
         */
        public Map<Integer, String> getWorked() {
            return worked;
        }

        public void setWorked(Map<Integer, String> worked) {
            this.worked = worked;
        }

        public Map<Integer, String> getSkills() {
            return skills;
        }

        public void setSkills(Map<Integer, String> skills) {
            this.skills = skills;
        }
    }
}
