/*
 * Describes a user's home page: code and msg wrap a DataBean with nickname, avatar and background
 * images, city, profile, follower counts, relationship flags and a list of main images. Every
 * field is read-only, so any change in follow state after loading has to be tracked outside this
 * object.
 */
package com.velmelia.velmelia.userclient.entity;

import java.util.List;

/**
 * 用户主页
 */
public class HomePageBean {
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
        private String background;
        private int sex;  //1 男 2 女
        private String city;
        private String profile;  //个人简介
        /**
         * The three follow counters are separate fields; none is derived from another here, so
         * mutual follows are not subtracted from fans or follows.
         */
        private int fansCount;
        private int followCount;
        private int mutualFollowCount;
        private int topicCount;
        private int state;  //1 已关注 0 未关注 2 互相关注
        /**
         * Stored as an int rather than a boolean, so a check must compare it to a specific value.
         */
        private int inBlacklist;
        /**
         * Each MainImageBean wraps a single image address; the list is null when not set, so guard
         * before iterating.
         */
        private List<MainImageBean> mainImage;

        public String getNickname() {
            return nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getBackground() {
            return background;
        }

        public int getSex() {
            return sex;
        }

        public String getCity() {
            return city;
        }

        public String getProfile() {
            return profile;
        }

        public int getFansCount() {
            return fansCount;
        }

        public int getFollowCount() {
            return followCount;
        }

        public int getMutualFollowCount() {
            return mutualFollowCount;
        }

        public int getTopicCount() {
            return topicCount;
        }

        public int getState() {
            return state;
        }

        public int getInBlacklist() {
            return inBlacklist;
        }

        public List<MainImageBean> getMainImage() {
            return mainImage;
        }

        public static class MainImageBean {
            private String image;

            public String getImage() {
                return image;
            }
        }
    }
}
