/*
 * Declares no fields of its own; only the nested DataBean holds a token and a UserBean with id,
 * mobile, real name, nickname, password and code, each exposed by a getter.
 */
package com.velmelia.velmelia.userclient.entity;

/**
 * 忘记密码结果
 */
public class UpdateBean {

    public static class DataBean {
        /**
         * token and user come together in one DataBean; with no setters or constructors here,
         * their values are set only from outside normal construction.
         */
        private String token;
        private UserBean user;

        public String getToken() {
            return token;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            private int id;
            private String mobile;
            private String realname;
            private String nickname;
            private String password;
            private String code;

            public int getId() {
                return id;
            }

            public String getMobile() {
                return mobile;
            }

            public String getRealname() {
                return realname;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPassword() {
                return password;
            }

            public String getCode() {
                return code;
            }
        }
    }
}
