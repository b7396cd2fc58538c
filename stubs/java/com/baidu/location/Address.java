package com.baidu.location;

/** Stand-in for Baidu Location SDK's Address (not served here): the address parts of a fix. */
public class Address {

    public final String province;
    public final String city;
    public final String district;
    public final String street;
    public final String streetNumber;

    Address(String province, String city, String district, String street, String streetNumber) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
    }
}
