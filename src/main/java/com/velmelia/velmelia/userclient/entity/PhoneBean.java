/*
 * Public-field holder for an int code and a nested Data carrying tel and worktime strings.
 */
package com.velmelia.velmelia.userclient.entity;

public class PhoneBean {

    public Data data;
    public int code;

    public static final class Data {

        public String tel;

        public String worktime;
    }

}
