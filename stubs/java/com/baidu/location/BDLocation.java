package com.baidu.location;

/**
 * Stand-in for Baidu Location SDK's BDLocation (not served here): one position fix as the app
 * reads it. Built by {@link StubLocation}; a failed fix has locType 167 and no address.
 */
public class BDLocation {

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final Address address;
    private final long time = System.currentTimeMillis();

    BDLocation(int locType, double latitude, double longitude, String province, String city,
               String district, String street, String streetNumber) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = new Address(province, city, district, street, streetNumber);
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        // Fixed at 30 for a successful fix and 0 otherwise, where the Baidu SDK reports each fix's
        // own accuracy radius.
        return locType == StubLocation.TYPE_OK ? 30f : 0f;
    }

    public long getTime() {
        return time;
    }

    public String getCoorType() {
        // Always bd09ll here, whatever LocationClientOption.setCoorType asked for, while the Baidu
        // SDK reports the coordinate type the fix was made in.
        return "bd09ll";
    }

    public Address getAddress() {
        return address;
    }

    public String getAddrStr() {
        if (address.province == null && address.city == null) {
            return null;
        }
        return nz(address.province) + (nz(address.province).equals(nz(address.city)) ? "" : nz(address.city))
                + nz(address.district) + nz(address.street) + nz(address.streetNumber);
    }

    public String getProvince() {
        return address.province;
    }

    public String getCity() {
        return address.city;
    }

    public String getCityCode() {
        // Always null in this stub, while the Baidu SDK gives the city code of a fix that has an
        // address.
        return null;
    }

    public String getDistrict() {
        return address.district;
    }

    public String getStreet() {
        return address.street;
    }

    public String getStreetNumber() {
        return address.streetNumber;
    }

    /** 模拟定位检测：这里从不报模拟位置 */
    public int getMockGpsStrategy() {
        return 0;
    }

    public BDLocation getReallLocation() {
        return null;
    }

    public float getDisToRealLocation() {
        return 0f;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
