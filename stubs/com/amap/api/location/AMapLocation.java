/* Stand-in for the AMap location SDK (com.amap.api:location, needs device location and network): one position, or an error code (getErrorCode() != 0)
 * with its text. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /** No position could be had: this run gave none (system property app.location). */
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;

    int errorCode;
    String errorInfo = "success";
    String address = "";
    String province = "";
    String city = "";
    String district = "";
    String street = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }
}
