/*
 * Response for the user's extra services: data holds a blacklist flag, a job list string, the
 * score page address, team and unread counts, and a tip count with a tip link made of type, image
 * path and url, all read through getters.
 */
package com.velmelia.velmelia.userclient.entity;

/**
 * 我的增值服务
 */
public class UsersExtendData {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int blacklisted;  //是否被限制
        private String jobList;
        private String myScore;  //我的积分页地址
        private int teamCount;  //团队数量
        private int unreadCount;
        /**
         * Going by the field note, the popup depends only on tip being above zero; tip 0 or
         * negative means no popup, whatever tipLink holds.
         */
        private int tip;  //大于 0 时弹出 tipLink
        private TipLinkBean tipLink;

        public int getBlacklisted() {
            return blacklisted;
        }

        public String getJobList() {
            return jobList;
        }

        public String getMyScore() {
            return myScore;
        }

        public int getTeamCount() {
            return teamCount;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        public int getTip() {
            return tip;
        }

        public TipLinkBean getTipLink() {
            return tipLink;
        }

        public static class TipLinkBean {
            private int type;
            private String imagePath;
            private String url;

            public int getType() {
                return type;
            }

            public String getImagePath() {
                return imagePath;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
