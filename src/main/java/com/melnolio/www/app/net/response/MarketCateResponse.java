/*
 * Holds a category reply nested three levels deep. The envelope's DataBean holds a cate_tab list,
 * and each CateTabBean holds an id, two int flags, a label n and a list v of CateTabBeanV entries.
 * Each entry holds four Strings: c, n, thumb and v. Every level is a plain mutable bean with no
 * logic, so callers walk data, then cate_tab, then v, checking each for null.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class MarketCateResponse {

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
         * Null until set, so data.getCate_tab() needs a null check before use.
         */
        private List<CateTabBean> cate_tab;

        public List<CateTabBean> getCate_tab() {
            return cate_tab;
        }

        public void setCate_tab(List<CateTabBean> cate_tab) {
            this.cate_tab = cate_tab;
        }

        public static class CateTabBean {

            private String id;
            /**
             * act and circularStatus are ints, so each reads 0 until set.
             */
            private int act;
            private int circularStatus;
            private String n;
            /**
             * Here v is a list of entries, while CateTabBeanV.v is a single String; the same name
             * has a different type at the two levels.
             */
            private List<CateTabBeanV> v;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getAct() {
                return act;
            }

            public void setAct(int act) {
                this.act = act;
            }

            public int getCircularStatus() {
                return circularStatus;
            }

            public void setCircularStatus(int circularStatus) {
                this.circularStatus = circularStatus;
            }

            public String getN() {
                return n;
            }

            public void setN(String n) {
                this.n = n;
            }

            public List<CateTabBeanV> getV() {
                return v;
            }

            public void setV(List<CateTabBeanV> v) {
                this.v = v;
            }

            /**
             * Leaf entry of a tab. Its n and v share names with its parent's fields but are
             * separate values.
             */
            public static class CateTabBeanV {

                private String c;
                private String n;
                private String thumb;
                private String v;

                public String getC() {
                    return c;
                }

                public void setC(String c) {
                    this.c = c;
                }

                public String getN() {
                    return n;
                }

                public void setN(String n) {
                    this.n = n;
                }

                public String getThumb() {
                    return thumb;
                }

                public void setThumb(String thumb) {
                    this.thumb = thumb;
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
}
