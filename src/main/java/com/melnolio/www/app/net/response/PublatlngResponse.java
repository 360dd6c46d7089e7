/*
 * Holds a status and info pair and one ResultBean. The ResultBean has an address string, an
 * AdInfoBean carrying adcode, city, district and province, and an AddressComponentBean holding
 * only a city. Reading a field goes through getResult, then getAd_info or getAddress_component,
 * then the getter, and each step returns null if that part was never set.
 */
package com.melnolio.www.app.net.response;

public class PublatlngResponse {

    private int status;
    private String info;
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * A separate type from PublbsqqResponse.LocationDataBean.AdInfoBean even though the fields
         * match, so values must be copied field by field to move between them.
         */
        private AdInfoBean ad_info;
        private String address;
        /**
         * Holds a second city value apart from ad_info.city; the class does nothing to keep the
         * two equal.
         */
        private AddressComponentBean address_component;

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

        public AddressComponentBean getAddress_component() {
            return address_component;
        }

        public void setAddress_component(AddressComponentBean address_component) {
            this.address_component = address_component;
        }

        public static class AdInfoBean {

            /**
             * adcode is a String, so any leading zeros in it are kept, which a numeric parse would
             * drop.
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

        public static class AddressComponentBean {

            private String city;

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }
        }
    }
}
