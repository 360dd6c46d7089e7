/*
 * Models a reply with status and info, two loose strings (app_admin and count), a list of DataBean
 * entries, a list of DesBean names, a PageBean and a two-level tree in subdata. Each subdata item
 * is a SubdataBeanX with an id, a name and its own list of SubdataBean leaves. All classes only
 * store and return values. Nothing is derived or checked, and setters keep the references they
 * receive.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class MycompanyResponse {

    private int status;
    private String info;
    private String app_admin;
    /**
     * count is a String, not an int, and nothing ties it to the size of data or to
     * PageBean.dataTotal.
     */
    private String count;
    private List<DataBean> data;
    private List<DesBean> des;
    private PageBean page;
    /**
     * Outer level of the tree. A leaf description is reached as
     * getSubdata().get(i).getSubdata().get(j).getDes(), and any level may be null when unset.
     */
    private List<SubdataBeanX> subdata;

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

    public String getApp_admin() {
        return app_admin;
    }

    public void setApp_admin(String app_admin) {
        this.app_admin = app_admin;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<DesBean> getDes() {
        return des;
    }

    public void setDes(List<DesBean> des) {
        this.des = des;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public List<SubdataBeanX> getSubdata() {
        return subdata;
    }

    public void setSubdata(List<SubdataBeanX> subdata) {
        this.subdata = subdata;
    }

    /**
     * Paging ints that read 0 when not set.
     */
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

    /**
     * Five independent strings per entry; url and url_title are not checked against each other.
     */
    public static class DataBean {

        private String url_title;
        private String url;
        private String img;
        private String name;
        private String position;

        public String getUrl_title() {
            return url_title;
        }

        public void setUrl_title(String url_title) {
            this.url_title = url_title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }
    }

    /**
     * Outer node type, with an id, a name and a child list; the nested SubdataBean leaf has an id,
     * a name and des, but no children.
     */
    public static class SubdataBeanX {

        private String id;
        private String name;
        private List<SubdataBean> subdata;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<SubdataBean> getSubdata() {
            return subdata;
        }

        public void setSubdata(List<SubdataBean> subdata) {
            this.subdata = subdata;
        }

        /**
         * Leaf type. Both ids are Strings, and nothing checks that a leaf's id differs from its
         * parent's or its siblings'.
         */
        public static class SubdataBean {

            private String des;
            private String id;
            private String name;

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * Holds only a name; the des list of the outer class and the des field of SubdataBean are
     * separate and unrelated here.
     */
    public static class DesBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
