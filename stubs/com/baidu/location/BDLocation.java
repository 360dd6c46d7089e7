/* Stand-in for the Baidu location SDK (com.baidu.lbsyun:BaiduMapSDK_Location, not served, needs device location): one position with its address parts. */
package com.baidu.location;

public class BDLocation {
    double latitude;
    double longitude;
    /**
     * Never set by this stub's location client, so it stays 0, where Baidu reports the fix's
     * accuracy in metres.
     */
    float radius;
    String addrStr = "";
    String province = "";
    String city = "";
    String district = "";
    String street = "";

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getAddrStr() {
        return addrStr;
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

    @Override
    public String toString() {
        return "BDLocation{latitude=" + latitude + ", longitude=" + longitude + ", radius=" + radius
                + ", addrStr=" + addrStr + "}";
    }
}
