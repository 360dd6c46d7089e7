/*
 * Holds a paged list of address entries plus a status and info pair. All three types are mutable
 * holders with plain getters and setters. Fields stay 0 or null until they are set, and the list
 * getter hands back the held list itself, not a copy. Only the entry type DataBean implements
 * Serializable. That means single entries can go through Java serialization, but the outer model
 * and PageBean cannot.
 */
package com.melnolio.www.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class AddressListModel {

    private int status;
    private String info;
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
     * It has the same two counts as the PageBean types in the other classes, but it is a separate
     * nested type, so instances of one cannot be assigned to another.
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

    /**
     * Every field is a String or an int, so Java serialization does not depend on any other class.
     */
    public static class DataBean implements Serializable {

        private String address;
        private String city;
        private String consignee;
        private String district;
        private int id;
        /**
         * An int, not a boolean, so callers compare it with a number. It defaults to 0 when never
         * set.
         */
        private int is_default;
        private String phone;
        private String province;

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

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIs_default() {
            return is_default;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }
    }
}
