/*
 * Team response: DataBean carries first and second level head counts and a teamList of members,
 * each with nickname, avatar, phone, join time, level and state.
 */
package com.velmelia.velmelia.userclient.entity;

import java.util.List;

/**
 * 我的团队
 */
public class MyTeamBean {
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
        /**
         * Counts come as their own fields, not from teamList's size, so they can differ from the
         * number of entries in the list.
         */
        private int oneLevelSize;  //一级团队人数
        private int twoLevelSize;  //二级团队人数
        /**
         * The list is null when unset; guard before iterating.
         */
        private List<TeamListBean> teamList;

        public int getOneLevelSize() {
            return oneLevelSize;
        }

        public int getTwoLevelSize() {
            return twoLevelSize;
        }

        public List<TeamListBean> getTeamList() {
            return teamList;
        }

        public static class TeamListBean {
            private String nickname;
            private String headimgurl;
            private String phoneNum;
            private String createTime;
            /**
             * A String, so compare it with "1", not the int 1.
             */
            private String level;  //"1" 一级
            private int state;  //-1 不显示状态

            public String getNickname() {
                return nickname;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public String getPhoneNum() {
                return phoneNum;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getLevel() {
                return level;
            }

            public int getState() {
                return state;
            }
        }
    }
}
