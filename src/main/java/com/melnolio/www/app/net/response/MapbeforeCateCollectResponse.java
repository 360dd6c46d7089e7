/*
 * Wraps a DataBean holding keywords_tab, a plain list of Strings. MapbeforeCateCollectResponse2
 * reads a similar shape as structured entries instead. Both data and its list can be null.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class MapbeforeCateCollectResponse {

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
     * The list holds raw Strings with no separate label and value.
     */
    public static class DataBean {

        private List<String> keywords_tab;

        public List<String> getKeywords_tab() {
            return keywords_tab;
        }

        public void setKeywords_tab(List<String> keywords_tab) {
            this.keywords_tab = keywords_tab;
        }
    }
}
