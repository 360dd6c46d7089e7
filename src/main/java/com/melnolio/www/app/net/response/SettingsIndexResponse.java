/*
 * Holds a status and info pair and a list of TabBean entries, each a string n paired with a url
 * string.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class SettingsIndexResponse {

    private int status;
    private String info;
    /**
     * Entries keep the order of the list passed to setTab.
     */
    private List<TabBean> tab;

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

    public List<TabBean> getTab() {
        return tab;
    }

    public void setTab(List<TabBean> tab) {
        this.tab = tab;
    }

    public static class TabBean {

        private String n;
        /**
         * Url is stored as given; nothing here checks that it is well formed or non-empty.
         */
        private String url;

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
