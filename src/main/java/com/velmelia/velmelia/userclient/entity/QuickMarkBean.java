/*
 * Wraps the data for a share-code screen: status code, message and one DataBean with the sharer's
 * profile, rank, points, links and the text to encode. All fields are read-only.
 */
package com.velmelia.velmelia.userclient.entity;

/**
 * 分享二维码
 */
public class QuickMarkBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String headimgurl;
        private String phoneNum;
        private String roleName;  //等级
        /**
         * Points are stored as an int, so only whole values are held.
         */
        private int integral;  //积分值
        private String shareUrl;
        private String partnerUrl;
        /**
         * Held as plain text, separate from shareUrl and partnerUrl; this class does not parse it.
         */
        private String createQRJson;  //二维码内容

        public String getNickname() {
            return nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public String getRoleName() {
            return roleName;
        }

        public int getIntegral() {
            return integral;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getPartnerUrl() {
            return partnerUrl;
        }

        public String getCreateQRJson() {
            return createQRJson;
        }
    }
}
