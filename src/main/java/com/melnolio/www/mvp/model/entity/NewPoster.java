/*
 * Holds a status code, info text, a list of categories, a list of entries with id and image
 * strings, and a paging object with two ints. Each category nests its own list of sub-categories.
 * Category ids are ints while entry ids are Strings.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class NewPoster {

    private int status;
    private String info;
    /**
     * The two lists are set apart, and nothing in an entry points to a category, so grouping
     * entries by category needs data from elsewhere.
     */
    private List<CateBean> cateList;
    private List<DataBean> dataList;
    private PageBean page;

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

    public List<CateBean> getCateList() {
        return cateList;
    }

    public void setCateList(List<CateBean> cateList) {
        this.cateList = cateList;
    }

    public List<DataBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataBean> dataList) {
        this.dataList = dataList;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    /**
     * Both ints read 0 until set, so pageSize must be checked before dividing by it.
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
     * id is an int that reads 0 until set, so a category with an unset id looks like one with id
     * 0.
     */
    public static class CateBean {

        private int id;
        private String name;
        private List<SubCateBean> subCateList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<SubCateBean> getSubCateList() {
            return subCateList;
        }

        public void setSubCateList(List<SubCateBean> subCateList) {
            this.subCateList = subCateList;
        }

        public static class SubCateBean {

            /**
             * Both ints read 0 until set; no range is checked.
             */
            private int act;
            private int circularStatus;
            private String name;
            private int id;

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

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }

    /**
     * id is a String while category ids are ints, so matching them needs a conversion;
     * Integer.parseInt throws NumberFormatException on text that is not a whole number.
     */
    public static class DataBean {

        private String id;
        private String img;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
