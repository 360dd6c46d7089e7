/*
 * Holds a reply with a title, a title_bottom and three groups. Each group is a heading string, t1,
 * t2 or t3, paired with a list of n and v string entries in t1_list, t2_list or t3_list. The three
 * entry classes have identical fields but are separate types, so code that walks all groups must
 * handle each list on its own or copy values across. Getters return the stored references and
 * nothing is computed.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class IndexgetInterestLabelResponse {

    private int status;
    private String info;
    /**
     * Each heading string sits apart from its list, so a heading may arrive with a null or empty
     * list, and a list may arrive without its heading.
     */
    private String t1;
    /**
     * Null when the key is absent, so code showing this group should check it before iterating.
     */
    private List<T1ListBean> t1_list;
    private String t2;
    private List<T2ListBean> t2_list;
    private String t3;
    private List<T3ListBean> t3_list;
    private String title;
    private String title_bottom;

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

    public String getT1() {
        return t1;
    }

    public void setT1(String t1) {
        this.t1 = t1;
    }

    public List<T1ListBean> getT1_list() {
        return t1_list;
    }

    public void setT1_list(List<T1ListBean> t1_list) {
        this.t1_list = t1_list;
    }

    public String getT2() {
        return t2;
    }

    public void setT2(String t2) {
        this.t2 = t2;
    }

    public List<T2ListBean> getT2_list() {
        return t2_list;
    }

    public void setT2_list(List<T2ListBean> t2_list) {
        this.t2_list = t2_list;
    }

    public String getT3() {
        return t3;
    }

    public void setT3(String t3) {
        this.t3 = t3;
    }

    public List<T3ListBean> getT3_list() {
        return t3_list;
    }

    public void setT3_list(List<T3ListBean> t3_list) {
        this.t3_list = t3_list;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_bottom() {
        return title_bottom;
    }

    public void setTitle_bottom(String title_bottom) {
        this.title_bottom = title_bottom;
    }

    /**
     * Entries of t1_list, each an n and v string pair returned as given.
     */
    public static class T1ListBean {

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

    /**
     * Same n and v shape as T1ListBean but a distinct type, so a list of T1ListBean cannot be
     * stored in t2_list.
     */
    public static class T2ListBean {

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

    /**
     * A third copy of the pair shape, used only by t3_list.
     */
    public static class T3ListBean {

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
