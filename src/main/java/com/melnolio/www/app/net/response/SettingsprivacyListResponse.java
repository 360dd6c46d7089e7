/*
 * Holds a reply carrying an int status, a String info, a close_account_url string and a list of
 * TypeBean entries, each exposed through plain getters and setters with no validation. TypeBean is
 * nested inside and is reached only through getType.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class SettingsprivacyListResponse {

    private int status;
    private String info;
    private String close_account_url;
    /**
     * Stored as given, and getType returns this same reference, so a list that was never set stays
     * null and edits to the returned list change this object.
     */
    private List<TypeBean> type;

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

    public String getClose_account_url() {
        return close_account_url;
    }

    public void setClose_account_url(String close_account_url) {
        this.close_account_url = close_account_url;
    }

    public List<TypeBean> getType() {
        return type;
    }

    public void setType(List<TypeBean> type) {
        this.type = type;
    }

    /**
     * One entry of the type list: an int act that reads 0 when never set, plus the intro and n
     * strings.
     */
    public static class TypeBean {

        private int act;
        private String intro;
        private String n;

        public int getAct() {
            return act;
        }

        public void setAct(int act) {
            this.act = act;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }
    }
}
