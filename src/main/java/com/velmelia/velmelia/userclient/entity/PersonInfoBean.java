/*
 * Holds one profile response shared by job seekers and enterprise users, so some facts appear
 * twice under different names: nickname and nikeName, headimgurl and icon, sex and gander. A
 * caller must read the field that matches the kind of user. Every field is read-only, and status
 * values are plain ints rather than booleans or enums.
 */
package com.velmelia.velmelia.userclient.entity;

/**
 * 用户信息（求职者与企业用户共用）
 */
public class PersonInfoBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * id is a long here, while the other beans in this package use int for user ids. Narrowing
         * it to int overflows for ids above 2147483647.
         */
        private long id;
        private String nickname;
        /**
         * Kept separate from nickname; which of the two holds a value depends on the kind of user.
         */
        private String nikeName;  //企业用户昵称
        private String headimgurl;
        private String icon;  //企业用户头像
        private String realName;
        private String phoneNum;
        private String idCard;
        private String birthDate;
        /**
         * Both 0 and 3 mean not chosen, so a check for a picked sex must test for 1 or 2 rather
         * than for non-zero.
         */
        private int sex;  //1 男 2 女 0、3 未选
        /**
         * Enterprise counterpart of sex; its codes are not defined in this class.
         */
        private int gander;  //企业用户性别
        private String city;
        private String homeTown;
        private String wx;
        private String position;  //职位
        private String partner;
        private String partnerLevel;
        private int real;  //实名状态
        private int realPass;  //实名认证状态
        private int enterpriseState;  //企业认证状态
        private int isEnterprise;
        private int blockState;
        /**
         * Read it together with enterpriseState, which tells whether there is a rejection to
         * explain.
         */
        private String enterpriseCause;  //企业认证驳回原因
        private String enterpriseName;
        /**
         * An int flag rather than the name itself; the name is in enterpriseName.
         */
        private int entName;  //1 已填写企业名称
        private int notSeeNumber;  //未查看简历数

        public long getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getNikeName() {
            return nikeName;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getIcon() {
            return icon;
        }

        public String getRealName() {
            return realName;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getBirthDate() {
            return birthDate;
        }

        public int getSex() {
            return sex;
        }

        public int getGander() {
            return gander;
        }

        public String getCity() {
            return city;
        }

        public String getHomeTown() {
            return homeTown;
        }

        public String getWx() {
            return wx;
        }

        public String getPosition() {
            return position;
        }

        public String getPartner() {
            return partner;
        }

        public String getPartnerLevel() {
            return partnerLevel;
        }

        public int getReal() {
            return real;
        }

        public int getRealPass() {
            return realPass;
        }

        public int getEnterpriseState() {
            return enterpriseState;
        }

        public int getIsEnterprise() {
            return isEnterprise;
        }

        public int getBlockState() {
            return blockState;
        }

        public String getEnterpriseCause() {
            return enterpriseCause;
        }

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public int getEntName() {
            return entName;
        }

        public int getNotSeeNumber() {
            return notSeeNumber;
        }
    }
}
