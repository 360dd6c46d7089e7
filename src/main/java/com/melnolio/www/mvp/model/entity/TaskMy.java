/*
 * Describes a paged list: status and info, a type string, a page block and a list of DataBean
 * entries. Each entry has an id, title, state code and text, time text, an urgency value and an
 * overall percent, plus a des list of DesBean entries. Each DesBean holds n and v strings with its
 * own percent, percent text and state. No code here links these numbers: an entry's percent is
 * stored apart from its DesBean percents. Setters store the given references, so the lists are
 * shared with the caller.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class TaskMy {

    private int status;
    private String info;
    private List<DataBean> data;
    private PageBean page;
    /**
     * Free text; nothing here limits it to a fixed set of values.
     */
    private String type;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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

    public static class DataBean {

        /**
         * Stays null until setDes runs. Each DesBean is a separate object with the same percent,
         * percent_des and state fields as the entry that holds it.
         */
        private List<DesBean> des;
        private String id;
        /**
         * An int rather than a boolean, so any value can be stored; readers must decide which
         * values count.
         */
        private int is_urgent;
        private String state_des;
        private String time_des;
        private String title;
        private int state;
        /**
         * Stored apart from percent_des; setting one does not change the other.
         */
        private int percent;
        private String percent_des;

        public List<DesBean> getDes() {
            return des;
        }

        public void setDes(List<DesBean> des) {
            this.des = des;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIs_urgent() {
            return is_urgent;
        }

        public void setIs_urgent(int is_urgent) {
            this.is_urgent = is_urgent;
        }

        public String getState_des() {
            return state_des;
        }

        public void setState_des(String state_des) {
            this.state_des = state_des;
        }

        public String getTime_des() {
            return time_des;
        }

        public void setTime_des(String time_des) {
            this.time_des = time_des;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        public String getPercent_des() {
            return percent_des;
        }

        public void setPercent_des(String percent_des) {
            this.percent_des = percent_des;
        }

        public static class DesBean {

            /**
             * n and v are kept exactly as given; no method combines or checks them.
             */
            private String n;
            private int percent;
            private String percent_des;
            private int state;
            private String v;

            public String getN() {
                return n;
            }

            public void setN(String n) {
                this.n = n;
            }

            public int getPercent() {
                return percent;
            }

            public void setPercent(int percent) {
                this.percent = percent;
            }

            public String getPercent_des() {
                return percent_des;
            }

            public void setPercent_des(String percent_des) {
                this.percent_des = percent_des;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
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
