/*
 * Holds one page of address entries plus a page descriptor. Each DataBean carries text fields
 * name, address and city and a position as lat and lng. Coordinates are Strings, so map use needs
 * parsing first.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class MapaddressListResponse {

    private int status;
    private String info;
    /**
     * Null when never set; check before iterating.
     */
    private List<DataBean> data;
    private PageBean page;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    /**
     * A page count comes from ceiling division: dataTotal 23 with pageSize 10 gives (23 + 9) / 10
     * = 3 pages. pageSize defaults to 0, so guard before dividing.
     */
    public static class PageBean {

        private int pageSize;
        private int dataTotal;

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getDataTotal() {
            return dataTotal;
        }

        public void setDataTotal(int dataTotal) {
            this.dataTotal = dataTotal;
        }
    }

    public static class DataBean {

        private String address;
        private String city;
        /**
         * Kept as text; Double.parseDouble turns it into a number and throws NumberFormatException
         * on empty or malformed input, so parse both lat and lng before building a coordinate.
         */
        private String lat;
        private String lng;
        private String name;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
