/*
 * Holds a reply made of status, info, an int count and a list of DataBean records, each with
 * address, category, id, coordinates, location, type, name, phone and an int repeat. The outer
 * object and each record are plain mutable beans. Nothing is computed, checked or copied: setters
 * store the given reference and getters return it.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class MaprangeCollectResponse {

    private int status;
    private String info;
    /**
     * count is stored apart from data, and nothing here ties it to the list's size, so use the
     * list's own size when iterating.
     */
    private int count;
    /**
     * Null until set, so a caller must check it before iterating.
     */
    private List<DataBean> data;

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String address;
        private String cate;
        private String id;
        /**
         * lat and lng are Strings, so a caller needing numbers must parse them and handle text
         * that does not parse.
         */
        private String lat;
        private String lng;
        private String location;
        private String map_type;
        private String name;
        private String tel;
        /**
         * repeat is an int, so a new instance reads 0 until it is set, and an absent value looks
         * the same as an explicit 0.
         */
        private int repeat;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCate() {
            return cate;
        }

        public void setCate(String cate) {
            this.cate = cate;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getMap_type() {
            return map_type;
        }

        public void setMap_type(String map_type) {
            this.map_type = map_type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public int getRepeat() {
            return repeat;
        }

        public void setRepeat(int repeat) {
            this.repeat = repeat;
        }
    }
}
