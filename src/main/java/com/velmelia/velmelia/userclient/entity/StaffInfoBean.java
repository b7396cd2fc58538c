/*
 * Holds a Serializable record of an int code, a msg and a DataBean with name and idCard strings,
 * work and closing dates kept as text, wages and several int state fields, enterprise name and
 * director contact strings, and geoFences and coordinates strings. Only getters and setters exist,
 * each reading or replacing one field. No value is parsed, validated or derived from another.
 */
package com.velmelia.velmelia.userclient.entity;

import java.io.Serializable;

/**
 * Serializable together with its nested DataBean, whose fields are all Strings and ints, so
 * serializing an instance needs no other class to cooperate.
 */
public class StaffInfoBean implements Serializable{

    private int code;
    private DataBean data;
    private String msg;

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
     * Static nested, so it can be built without a StaffInfoBean through new
     * StaffInfoBean.DataBean(), and it also serializes on its own.
     */
    public static class DataBean implements Serializable{

        private String name;
        private String idCard;
        /**
         * workDate and closingDate are Strings, not date types, so comparing or sorting them needs
         * parsing elsewhere; a plain string compare orders them correctly only when every value
         * shares one fixed-width format.
         */
        private String workDate;
        private String closingDate;
        /**
         * An int, so fractional amounts cannot be held.
         */
        private int wages;
        /**
         * jobState, clockState, cashOut, model, intervalTime and moneyState are ints with no
         * constants or range checks here. Each defaults to 0 when never set, which looks the same
         * as a stored 0.
         */
        private int jobState;
        private int clockState;
        private int cashOut;
        private int id;

        private int model;
        private int intervalTime;

        private int moneyState;

        private String entName;
        private String shortEntName;
        /**
         * One declaration creates five separate String fields, each with its own getter and setter
         * below; entClosingDate, like closingDate, is text that is never parsed as a date.
         */
        private String entStandard,area,directorName,directorPhone,entClosingDate;
        /**
         * holdDay and enabled are declared together as ints; enabled is a number, not a boolean,
         * so callers compare it to a value instead of testing it directly.
         */
        private int holdDay,enabled;
        /**
         * geoFences and coordinates are kept as raw Strings; any structure inside them is neither
         * parsed nor checked here, so a malformed value is stored and returned unchanged.
         */
        private String geoFences;
        private String coordinates;

        public int getModel() {
            return model;
        }

        public void setModel(int model) {
            this.model = model;
        }

        public int getIntervalTime() {
            return intervalTime;
        }

        public void setIntervalTime(int intervalTime) {
            this.intervalTime = intervalTime;
        }

        public int getMoneyState() {
            return moneyState;
        }

        public void setMoneyState(int moneyState) {
            this.moneyState = moneyState;
        }

        public String getEntStandard() {
            return entStandard;
        }

        public void setEntStandard(String entStandard) {
            this.entStandard = entStandard;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getEntName() {
            return entName;
        }

        public String getShortEntName() {
            return shortEntName;
        }

        public void setShortEntName(String shortEntName) {
            this.shortEntName = shortEntName;
        }

        public void setEntName(String entName) {
            this.entName = entName;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public int getHoldDay() {
            return holdDay;
        }

        public void setHoldDay(int holdDay) {
            this.holdDay = holdDay;
        }

        public String getEntClosingDate() {
            return entClosingDate;
        }

        public void setEntClosingDate(String entClosingDate) {
            this.entClosingDate = entClosingDate;
        }

        public String getDirectorName() {
            return directorName;
        }

        public void setDirectorName(String directorName) {
            this.directorName = directorName;
        }

        public String getDirectorPhone() {
            return directorPhone;
        }

        public void setDirectorPhone(String directorPhone) {
            this.directorPhone = directorPhone;
        }

        public int getEnabled() {
            return enabled;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public String getGeoFences() {
            return geoFences;
        }

        public void setGeoFences(String geoFences) {
            this.geoFences = geoFences;
        }

        public String getCoordinates() {
            return coordinates;
        }

        public void setCoordinates(String coordinates) {
            this.coordinates = coordinates;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getWorkDate() {
            return workDate;
        }

        public void setWorkDate(String workDate) {
            this.workDate = workDate;
        }

        public String getClosingDate() {
            return closingDate;
        }

        public void setClosingDate(String closingDate) {
            this.closingDate = closingDate;
        }

        public int getWages() {
            return wages;
        }

        public void setWages(int wages) {
            this.wages = wages;
        }

        public int getJobState() {
            return jobState;
        }

        public void setJobState(int jobState) {
            this.jobState = jobState;
        }

        public int getClockState() {
            return clockState;
        }

        public void setClockState(int clockState) {
            this.clockState = clockState;
        }

        public int getCashOut() {
            return cashOut;
        }

        public void setCashOut(int cashOut) {
            this.cashOut = cashOut;
        }
    }
}
