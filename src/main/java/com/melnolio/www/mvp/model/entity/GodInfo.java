/*
 * Holds a status int and info string, several single strings (des, des_handover, headImg, im_id,
 * mobile, nickName), an int look, a list of DataBean entries and a PageBean. DataBean mixes four
 * int fields with eight strings, so an unset int reads 0 rather than null and cannot be told apart
 * from an explicit 0. PageBean has the same two fields as the paging types in the other classes
 * here but is a separate nested type, so they are not interchangeable. Setters store references
 * without copying.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class GodInfo {

    private int status;
    private String info;
    /**
     * Nothing here checks the size of data against page.pageSize or page.dataTotal; the list holds
     * exactly what was set.
     */
    private List<DataBean> data;
    private String des;
    private String des_handover;
    private String headImg;
    private String im_id;
    /**
     * look is a plain int with no range check; unset, it reads 0.
     */
    private int look;
    private String mobile;
    private String nickName;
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

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getDes_handover() {
        return des_handover;
    }

    public void setDes_handover(String des_handover) {
        this.des_handover = des_handover;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getIm_id() {
        return im_id;
    }

    public void setIm_id(String im_id) {
        this.im_id = im_id;
    }

    public int getLook() {
        return look;
    }

    public void setLook(int look) {
        this.look = look;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    /**
     * Holds the same pageSize and dataTotal pair as the other paging types, both 0 until set.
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

    public static class DataBean {

        private int color;
        private String create_time;
        /**
         * is_before is an int, not a boolean, so any integer is kept as given; only the code that
         * reads it decides what a non-zero value means.
         */
        private int is_before;
        private String item_id;
        /**
         * jump_type and style are raw ints with no enum or range check, so an unexpected code
         * passes through unchanged to whatever code branches on it.
         */
        private int jump_type;
        private String other;
        private int style;
        private String text;
        private String title;
        private String url;
        /**
         * url and url_title are independent strings; either can be null while the other is set.
         */
        private String url_title;
        /**
         * year is a String kept apart from create_time and is not derived from it.
         */
        private String year;

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getIs_before() {
            return is_before;
        }

        public void setIs_before(int is_before) {
            this.is_before = is_before;
        }

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public int getJump_type() {
            return jump_type;
        }

        public void setJump_type(int jump_type) {
            this.jump_type = jump_type;
        }

        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl_title() {
            return url_title;
        }

        public void setUrl_title(String url_title) {
            this.url_title = url_title;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }
}
