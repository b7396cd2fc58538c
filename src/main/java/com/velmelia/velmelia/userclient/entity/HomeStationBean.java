/*
 * Holds one position entry as flat mutable state: listing fields such as name, salary range,
 * distance, coordinates and images, plus an ExtdataBean for group-related values. Each method only
 * reads or writes one field, so the bean derives nothing, checks nothing and needs no call order.
 * Unset ints read 0, doubles read 0.0 and references read null.
 */
package com.velmelia.velmelia.userclient.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, and its nested ExtdataBean is too, which standard serialization needs whenever
 * extdata is non-null. No serialVersionUID is declared, so the runtime computes one from the
 * fields, and changing them can break reading older serialized copies.
 */
public class HomeStationBean implements Serializable {
    /**
     * distance is a String, so nothing here computes it from longitude and latitude or checks its
     * format.
     */
    private String distance;
    private int homeTown;
    private String homeTownZn;
    private String salaryType;
    private int id;
    private String positionName;
    /**
     * salaryBegin and salaryEnd are set separately, and no order between them is kept.
     */
    private int salaryBegin;
    private int salaryEnd;
    /**
     * factor and rest are Strings here, while CStationDetailsBean.DataBean stores them as ints
     * with separate Zn Strings. Copying between the two needs a conversion.
     */
    private String factor;
    private String rest;
    private String logoImage;
    /**
     * viewNumber is an int that changes only through setViewNumber; the bean never counts views
     * itself.
     */
    private int viewNumber;
    private int state;
    /**
     * The outer workLabelId and workLabelZn are separate from the fields of the same names in
     * ExtdataBean, so setting one pair leaves the other unchanged.
     */
    private int workLabelId;
    private String workLabelZn;
    private ExtdataBean extdata;
    /**
     * hotState and perState are plain ints with no range check. hotImage is stored apart from
     * hotState, so a hot image can be present whatever the state.
     */
    private int hotState;  //H模套状态
    private String hotImage;
    private String hotImageZn;
    private int perState;   //P模套状态
    /**
     * Both rewards default to 0.0 and are independent of groupReferralReward and groupEntryReward
     * in ExtdataBean.
     */
    private double referralReward;
    private double entryReward;
    /**
     * The coordinates default to 0.0, so an unset position cannot be told apart from the point
     * 0.0, 0.0.
     */
    private double longitude;
    private double latitude;

    private String welfare;
    /**
     * welfareZn and salaryTypeZn are lists beside the single Strings welfare and salaryType. The
     * setters keep the caller's list itself, so edits to it show through the getters, and an unset
     * list is null rather than empty.
     */
    private List<String> welfareZn;
    private List<String> salaryTypeZn;
    public int getHotState() {
        return hotState;
    }

    public void setHotState(int hotState) {
        this.hotState = hotState;
    }

    public int getPerState() {
        return perState;
    }

    public void setPerState(int perState) {
        this.perState = perState;
    }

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

    public String getWelfare() {
        return welfare;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public List<String> getWelfareZn() {
        return welfareZn;
    }

    public void setWelfareZn(List<String> welfareZn) {
        this.welfareZn = welfareZn;
    }

    public String getHotImage() {
        return hotImage;
    }

    public void setHotImage(String hotImage) {
        this.hotImage = hotImage;
    }

    public String getHotImageZn() {
        return hotImageZn;
    }

    public void setHotImageZn(String hotImageZn) {
        this.hotImageZn = hotImageZn;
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




    public ExtdataBean getExtdata() {
        return extdata;
    }

    public void setExtdata(ExtdataBean extdata) {
        this.extdata = extdata;
    }
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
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

    public String getLogoImage() {
        return logoImage;
    }

    public void setLogoImage(String logoImage) {
        this.logoImage = logoImage;
    }

    public int getViewNumber() {
        return viewNumber;
    }

    public void setViewNumber(int viewNumber) {
        this.viewNumber = viewNumber;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getWorkLabelId() {
        return workLabelId;
    }

    public void setWorkLabelId(int workLabelId) {
        this.workLabelId = workLabelId;
    }

    public String getWorkLabelZn() {
        return workLabelZn;
    }

    public void setWorkLabelZn(String workLabelZn) {
        this.workLabelZn = workLabelZn;
    }

    /**
     * Separate from CStationDetailsBean.DataBean.ExtdataBean even though several field names
     * match. It has no applyState, collState, realPass, bUserId, shareUrl or groupState, and it
     * adds workLabelId and workLabelZn, so an instance of one cannot stand in for the other.
     */
    public static class ExtdataBean implements Serializable{
        /**
         * position :
         * workLabelId :
         * groupApplyId : 2
         * icon :
         * nikeName :
         * workLabelZn :
         * groupReferralReward : 66   推荐给小组成员
         * groupEntryReward : 66    入职奖励
         * openState : 0
         * groupApplyState : 0 //集团申请有没有提交过
         */

        private String position;
        private int workLabelId;

        /**
         * groupApplyId is an int, so 0 serves both as a stored value and as the unset default.
         */
        private int groupApplyId;
        private String icon;
        private String nikeName;
        private String workLabelZn;
        /**
         * The setters accept any double, including negative values, with no check.
         */
        private double groupReferralReward;
        private double groupEntryReward;
        private int openState;  //职位是否开放给集团合伙人
        /**
         * Plain int with no range check; 0 is also what an unset value reads.
         */
        private int groupApplyState;

        public int getGroupApplyState() {
            return groupApplyState;
        }

        public void setGroupApplyState(int groupApplyState) {
            this.groupApplyState = groupApplyState;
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

        public int getWorkLabelId() {
            return workLabelId;
        }

        public void setWorkLabelId(int workLabelId) {
            this.workLabelId = workLabelId;
        }

        public String getWorkLabelZn() {
            return workLabelZn;
        }

        public void setWorkLabelZn(String workLabelZn) {
            this.workLabelZn = workLabelZn;
        }

        public int getOpenState() {
            return openState;
        }

        public void setOpenState(int openState) {
            this.openState = openState;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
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
