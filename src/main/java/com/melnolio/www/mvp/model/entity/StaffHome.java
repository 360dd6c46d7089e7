/*
 * Wraps a paged list: an int status with its info text, a list of DataBean entries and a PageBean
 * of size and total counts. Each DataBean carries an image, name, position and id as Strings, plus
 * an isChoose flag that starts false. Setters store references directly, so the list passed to
 * setData is the same object that getData later returns.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class StaffHome {

    private int status;
    private String info;
    /**
     * Stays null until setData runs, so callers must handle null as well as an empty list.
     */
    private List<DataBean> data;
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

    public static class DataBean {

        private String img;
        /**
         * Starts false and lives only in this object; only setIsChoose changes it.
         */
        private boolean isChoose;
        private String name;
        private String position;
        private String id;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public boolean getIsChoose() {
            return isChoose;
        }

        public void setIsChoose(boolean isChoose) {
            this.isChoose = isChoose;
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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public static class PageBean {

        /**
         * Both counts default to 0 and are stored without checks; no page count is derived from
         * them here.
         */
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
}
