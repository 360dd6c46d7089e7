/*
 * Wraps a DataBean holding two keyword lists, keywords_tab and keywords_hot_tab. Both lists share
 * the KeywordsTabBean element type, each with a String n and a String v, so one adapter or handler
 * can serve either list. data and both lists can each be null.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class MapbeforeCateCollectResponse2 {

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

    public static class DataBean {

        /**
         * Declared with the same element type as keywords_hot_tab, so entries can move between the
         * two without conversion.
         */
        private List<KeywordsTabBean> keywords_tab;
        private List<KeywordsTabBean> keywords_hot_tab;

        public List<KeywordsTabBean> getKeywords_tab() {
            return keywords_tab;
        }

        public void setKeywords_tab(List<KeywordsTabBean> keywords_tab) {
            this.keywords_tab = keywords_tab;
        }

        public List<KeywordsTabBean> getKeywords_hot_tab() {
            return keywords_hot_tab;
        }

        public void setKeywords_hot_tab(List<KeywordsTabBean> keywords_hot_tab) {
            this.keywords_hot_tab = keywords_hot_tab;
        }

        /**
         * Both fields are Strings; v is not parsed here, so any numeric use is up to the caller.
         */
        public static class KeywordsTabBean {

            private String n;
            private String v;

            public String getN() {
                return n;
            }

            public void setN(String n) {
                this.n = n;
            }

            public String getV() {
                return v;
            }

            public void setV(String v) {
                this.v = v;
            }
        }
    }
}
