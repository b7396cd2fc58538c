/*
 * Models the result of a password login or registration. The outer class has no fields of its own
 * and only groups DataBean, which pairs a token with a UserBean. Both nested types are built
 * through constructors and expose only getters, so their values are fixed once created.
 */
package com.velmelia.velmelia.userclient.entity;

/**
 * 密码登录/注册结果
 */
public class PasswordLoginBean {

    public static class DataBean {
        private String token;
        private UserBean user;

        /**
         * Both arguments are stored as given; neither is checked for null.
         */
        public DataBean(String token, UserBean user) {
            this.token = token;
            this.user = user;
        }

        public String getToken() {
            return token;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            private int id;
            private int userId;
            private String mobile;
            private String realname;
            private String nickname;
            private String password;
            private String code;
            private String idNum;  //身份证号

            /**
             * The constructor takes no userId or password, so objects built through it keep 0 and
             * null for those. getUserId and getPassword only return other values if the fields are
             * filled from outside the constructor.
             */
            public UserBean(int id, String mobile, String realname, String nickname, String code, String idNum) {
                this.id = id;
                this.mobile = mobile;
                this.realname = realname;
                this.nickname = nickname;
                this.code = code;
                this.idNum = idNum;
            }

            public int getId() {
                return id;
            }

            public int getUserId() {
                return userId;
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

            public String getIdNum() {
                return idNum;
            }
        }
    }
}
