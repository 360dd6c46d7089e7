/*
 * Holds a status and info pair and a list of LocationDataBean entries. Each entry has a title, an
 * address, an AdInfoBean of adcode, city, district and province strings, a LocationBean with lat
 * and lng doubles, and a choose flag. The flag is the only selection state: isChoose reads it, and
 * both setChoose and setIsChoose write it.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class PublbsqqResponse {

    private int status;
    private String info;
    private List<LocationDataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<LocationDataBean> getData() {
        return data;
    }

    public void setData(List<LocationDataBean> data) {
        this.data = data;
    }

    public static class LocationDataBean {

        private AdInfoBean ad_info;
        private String address;
        /**
         * Starts false; setting it on one entry changes no other entry in the list.
         */
        private boolean choose;
        /**
         * getLocation returns null when absent, so check it before calling getLat or getLng.
         */
        private LocationBean location;
        private String title;

        public AdInfoBean getAd_info() {
            return ad_info;
        }

        public void setAd_info(AdInfoBean ad_info) {
            this.ad_info = ad_info;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        /**
         * Writes the same choose field as setChoose, so either name changes the flag.
         */
        public void setIsChoose(boolean choose) {
            this.choose = choose;
        }

        public LocationBean getLocation() {
            return location;
        }

        public void setLocation(LocationBean location) {
            this.location = location;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public static class AdInfoBean {

            /**
             * Fields match the AdInfoBean in PublatlngResponse, but the two types are distinct and
             * not interchangeable.
             */
            private String adcode;
            private String city;
            private String district;
            private String province;

            public String getAdcode() {
                return adcode;
            }

            public void setAdcode(String adcode) {
                this.adcode = adcode;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getDistrict() {
                return district;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }
        }

        /**
         * lat and lng are primitive doubles, so a missing location reads 0.0, 0.0, which is itself
         * a valid point and cannot be told apart from real data.
         */
        public static class LocationBean {

            private double lat;
            private double lng;

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public double getLng() {
                return lng;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }
        }
    }
}
