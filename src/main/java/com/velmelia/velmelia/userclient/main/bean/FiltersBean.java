/*
 * Holds one record of listing data as plain serializable state: a flat set of number and text
 * fields plus three nested holders for a coordinate, a view count and a list of named welfare
 * entries. Every accessor reads or writes its field directly, with no checks, copying or defaults,
 * so object fields stay null and numeric fields stay zero until set. The nested types also
 * implement Serializable, so the whole object graph can go through Java serialization, as long as
 * the list passed to setWelfare is itself a serializable list type.
 */
package com.velmelia.velmelia.userclient.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Has no constructor of its own, so instances come from the implicit no-argument constructor and
 * are filled through the setters; nothing requires any field to be set.
 */
public class FiltersBean implements Serializable {

    /**
     * Two accessor pairs share this one field: getCoordinate/setCoordinate and
     * getCoordinate1/setCoordinate1. A write through either pair is seen by both getters.
     */
    private CoordinateBean coordinate;
    private String contactsPattern;
    private String contactsName;
    private String videoId;
    /**
     * As a primitive it defaults to 0.0, so a record with no distance set looks the same as one at
     * distance zero; the same holds for the other numeric fields.
     */
    private double distance;
    private int bonus;
    /**
     * Stored separately from salaryBegin and salaryEnd, and nothing here derives one from the
     * others or keeps them consistent, so a caller that changes one must update the others itself.
     */
    private String salaryRange;
    private long userId;
    private int state;
    private int bonusMoney;
    private HitsBean hits;
    private int positionTagHot;
    private int positionTagJi;
    private long id;
    private String companyName;
    private String headImg;
    private String positionName;
    private double salaryBegin;
    private double salaryEnd;
    private double referralBonus;
    /**
     * Null until setWelfare is called. The setter keeps the caller's list reference and the getter
     * returns that same reference, so later changes made to that list by the caller show up here.
     */
    private List<WelfareBean> welfare;


    public CoordinateBean getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(CoordinateBean coordinate) {
        this.coordinate = coordinate;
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

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getBonus() {
        return bonus;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    /**
     * Returns the same coordinate field as getCoordinate, so both getters always yield the same
     * object.
     */
    public CoordinateBean getCoordinate1() {
        return coordinate;
    }

    public void setCoordinate1(CoordinateBean coordinate) {
        this.coordinate = coordinate;
    }

    public String getSalaryRange() {
        return salaryRange;
    }

    public void setSalaryRange(String salaryRange) {
        this.salaryRange = salaryRange;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getBonusMoney() {
        return bonusMoney;
    }

    public void setBonusMoney(int bonusMoney) {
        this.bonusMoney = bonusMoney;
    }

    public HitsBean getHits() {
        return hits;
    }

    public void setHits(HitsBean hits) {
        this.hits = hits;
    }

    public int getPositionTagHot() {
        return positionTagHot;
    }

    public void setPositionTagHot(int positionTagHot) {
        this.positionTagHot = positionTagHot;
    }

    public int getPositionTagJi() {
        return positionTagJi;
    }

    public void setPositionTagJi(int positionTagJi) {
        this.positionTagJi = positionTagJi;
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

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public double getSalaryBegin() {
        return salaryBegin;
    }

    public void setSalaryBegin(double salaryBegin) {
        this.salaryBegin = salaryBegin;
    }

    public double getSalaryEnd() {
        return salaryEnd;
    }

    public void setSalaryEnd(double salaryEnd) {
        this.salaryEnd = salaryEnd;
    }

    public double getReferralBonus() {
        return referralBonus;
    }

    public void setReferralBonus(double referralBonus) {
        this.referralBonus = referralBonus;
    }

    public List<WelfareBean> getWelfare() {
        return welfare;
    }

    public void setWelfare(List<WelfareBean> welfare) {
        this.welfare = welfare;
    }

    /**
     * Nested holder for an id and two double axis values, each zero until set.
     */
    public static class CoordinateBean implements Serializable {

        private long id;
        private double abscissaAxis;
        private double verticalAxis;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public double getAbscissaAxis() {
            return abscissaAxis;
        }

        public void setAbscissaAxis(double abscissaAxis) {
            this.abscissaAxis = abscissaAxis;
        }

        public double getVerticalAxis() {
            return verticalAxis;
        }

        public void setVerticalAxis(double verticalAxis) {
            this.verticalAxis = verticalAxis;
        }
    }

    /**
     * Wraps a single view count; the enclosing hits field is null until setHits is called, so
     * callers must check it before calling getViews.
     */
    public static class HitsBean implements Serializable {

        private int views;

        public int getViews() {
            return views;
        }

        public void setViews(int views) {
            this.views = views;
        }
    }

    /**
     * One welfare entry, an integer banner type and a name, both stored exactly as given.
     */
    public static class WelfareBean implements Serializable {

        private int bannerType;
        private String name;

        public int getBannerType() {
            return bannerType;
        }

        public void setBannerType(int bannerType) {
            this.bannerType = bannerType;
        }

        public String getName() {
            return name;
        }

        /**
         * The parameter is named welfareName, but it is assigned straight to name, which getName
         * returns.
         */
        public void setName(String welfareName) {
            this.name = welfareName;
        }
    }
}
