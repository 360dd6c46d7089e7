/*
 * Maps a reply whose data holds two lists, list1 and list2, of the same ListBean type, which pairs
 * an n and a v string. Because ListBean is nested in DataBean, both lists share one element type,
 * so code written for one list reads the other unchanged.
 */
package com.melnolio.www.mvp.model;

import java.util.List;

public class ArticlegetCateResponse {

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
         * Either list is null until its own setter runs, and the two are set independently.
         */
        private List<ListBean> list1;
        private List<ListBean> list2;

        public List<ListBean> getList1() {
            return list1;
        }

        public void setList1(List<ListBean> list1) {
            this.list1 = list1;
        }

        public List<ListBean> getList2() {
            return list2;
        }

        public void setList2(List<ListBean> list2) {
            this.list2 = list2;
        }

        public static class ListBean {

            /**
             * n and v are independent strings, and nothing checks that either is set or that they
             * match.
             */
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
