/*
 * Wraps an outcome made of a message, a numeric code and an enterprise record held in data, and
 * each part is exposed through direct getters and setters with no checks. Most DataBean fields are
 * strings and numbers, but several are typed as Object, so callers must test and cast them before
 * use. Both classes are Serializable, so the outer bean and its record can be written together
 * through Java serialization.
 */
package com.velmelia.velmelia.enterpriseclient.bean;

import java.io.Serializable;

public class BUserEnterpriseBean implements Serializable {


    /**
     * msg : 操作成功
     * code : 0
     */

    private String msg;
    /**
     * Nothing here gives meaning to particular code values. Callers decide which codes count as
     * success before they read data, which may be null.
     */
    private int code;
    /**
     * auditState : 1
     * businessLicense : wwww.baidu.com
     * selfEemployed : false
     * refreshCount : 3
     * category : 1
     * categoryZn : 111
     * id : 1
     * cause :
     * effectiveStartTime : 1557679538000
     * oc : www.baidu.com
     * initBindingUserNumber : 1
     * initPositionNumber : 10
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

    /**
     * Returns the nested record itself, not a copy. It is null until setData is called, so check
     * it before chaining getters.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static and Serializable on its own, so serializing the outer bean with a non-null data also
     * writes this record instead of failing.
     */
    public static class DataBean implements Serializable {
        private int auditState;
        private String businessLicense;
        private String legalPerson;
        private boolean selfEemployed;
        /**
         * Typed as Object, so whatever is set is stored unchanged. A caller that expects a number
         * must check with instanceof before casting, or a ClassCastException follows.
         */
        private Object refreshCount;
        private int category;
        private String categoryZn;
        private int id;
        private String cause;
        private String name;
        /**
         * long so values beyond the int range fit. It reads 0 when never set.
         */
        private long effectiveStartTime;
        private String oc;
        private String nameAs;
        private int initBindingUserNumber;
        private Object initPositionNumber;

        private String introduce;
        private String scale;
        private String scaleZn;
        /**
         * laborLicense and serviceLicense are Object-typed, like refreshCount and
         * initPositionNumber, so their getters return exactly what was set, with no conversion.
         */
        private Object laborLicense;
        private Object serviceLicense;
        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getCategoryZn() {
            return categoryZn;
        }

        public void setCategoryZn(String categoryZn) {
            this.categoryZn = categoryZn;
        }


        public String getOc() {
            return oc;
        }

        public void setOc(String oc) {
            this.oc = oc;
        }

        public String getLegalPerson() {
            return legalPerson;
        }

        public void setLegalPerson(String legalPerson) {
            this.legalPerson = legalPerson;
        }

        public String getBusinessLicense() {
            return businessLicense;
        }

        public void setBusinessLicense(String businessLicense) {
            this.businessLicense = businessLicense;
        }

        public Object getServiceLicense() {
            return serviceLicense;
        }

        public void setServiceLicense(Object serviceLicense) {
            this.serviceLicense = serviceLicense;
        }

        public Object getLaborLicense() {
            return laborLicense;
        }

        public void setLaborLicense(Object laborLicense) {
            this.laborLicense = laborLicense;
        }


        public int getAuditState() {
            return auditState;
        }

        public void setAuditState(int auditState) {
            this.auditState = auditState;
        }


        /**
         * The boolean property is read through an is-prefixed getter. It defaults to false, so an
         * unset value cannot be told apart from an explicit false.
         */
        public boolean isSelfEemployed() {
            return this.selfEemployed;
        }

        public void setSelfEemployed(boolean selfEemployed) {
            this.selfEemployed = selfEemployed;
        }

        public Object getRefreshCount() {
            return refreshCount;
        }

        public void setRefreshCount(Object refreshCount) {
            this.refreshCount = refreshCount;
        }


        public Object getInitPositionNumber() {
            return initPositionNumber;
        }

        public void setInitPositionNumber(Object initPositionNumber) {
            this.initPositionNumber = initPositionNumber;
        }

        public long getEffectiveStartTime() {
            return effectiveStartTime;
        }

        public void setEffectiveStartTime(long effectiveStartTime) {
            this.effectiveStartTime = effectiveStartTime;
        }

        public int getInitBindingUserNumber() {
            return initBindingUserNumber;
        }

        public void setInitBindingUserNumber(int initBindingUserNumber) {
            this.initBindingUserNumber = initBindingUserNumber;
        }

        public String getNameAs() {
            return nameAs;
        }

        public void setNameAs(String nameAs) {
            this.nameAs = nameAs;
        }

        public String getScale() {
            return scale;
        }

        public void setScale(String scale) {
            this.scale = scale;
        }

        public String getScaleZn() {
            return scaleZn;
        }

        public void setScaleZn(String scaleZn) {
            this.scaleZn = scaleZn;
        }

        public String getCause() {
            return cause;
        }

        public void setCause(String cause) {
            this.cause = cause;
        }
    }
}
