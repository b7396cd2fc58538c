/*
 * One response shape shared by several user lists: a status code, a message and a flat list of
 * user rows. Each row mixes profile fields, relation fields and chat-preview fields. Only the
 * follow state and the unread count can be changed after loading.
 */
package com.velmelia.velmelia.userclient.entity;

import java.util.List;

/**
 * 附近的人/关注/粉丝/黑名单/聊天列表
 */
public class NearDatingBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String nickname;
        private String headimgurl;
        private int sex;  //1 男 2 女
        private int state;  //1 已关注 0 未关注 2 互相关注
        private int inBlacklist;
        private String lastchat;  //最后一条聊天
        private String lastDate;
        private int unreadCount;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public int getSex() {
            return sex;
        }

        public int getState() {
            return state;
        }

        /**
         * Lets a row move between not following, following and mutual without reloading the list.
         */
        public void setState(int state) {
            this.state = state;
        }

        public int getInBlacklist() {
            return inBlacklist;
        }

        public String getLastchat() {
            return lastchat;
        }

        public String getLastDate() {
            return lastDate;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        /**
         * Has a setter, so the count can be changed (for example set to 0) without reloading the
         * list.
         */
        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
        }
    }
}
