package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for Baidu Map SDK's ReverseGeoCodeResult (not served here): the address parts of the
 * stand-in location (com.baidu.location.StubLocation) for the point asked about.
 */
public class ReverseGeoCodeResult extends SearchResult {

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
        public String streetNumber;
    }

    private String address;
    private AddressComponent addressDetail;
    private LatLng location;

    ReverseGeoCodeResult(LatLng location, AddressComponent detail) {
        this.location = location;
        if (detail != null) {
            error = ERRORNO.NO_ERROR;
            addressDetail = detail;
            // The address is joined from the parts, leaving out province when it equals city; the
            // SDK instead returns the service's formatted address.
            address = (detail.province.equals(detail.city) ? "" : detail.province) + detail.city
                    + detail.district + detail.street + detail.streetNumber;
        }
    }

    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public LatLng getLocation() {
        return location;
    }
}
