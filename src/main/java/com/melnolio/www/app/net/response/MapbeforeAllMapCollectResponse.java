/*
 * Wraps a single DataBean that holds one city string, next to status and info. data is null when
 * unset, so reading the city needs a null check on data first.
 */
package com.melnolio.www.app.net.response;

public class MapbeforeAllMapCollectResponse {

    private int status;
    private String info;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Carries only city, which reads null when unset.
     */
    public static class DataBean {

        private String city;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }
}
