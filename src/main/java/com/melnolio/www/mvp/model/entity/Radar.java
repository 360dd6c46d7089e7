/*
 * Holds one page of a response: top-level status, info and text fields, a counts string, a
 * CountsDesBean with headimg, img and title strings, a goApply int, a PageBean with paging totals,
 * and a list of DataBean entries. Each DataBean carries its own nested list of ListBean name and
 * pic pairs, plus a list of DesInfoData items. All state lives in fields set and read through
 * getter and setter pairs. Nothing is computed, copied or validated, so callers must handle nulls
 * at every level.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class Radar {

    private int status;
    private String info;
    private String bottom_des;
    /**
     * counts is a String, while dataTotal in PageBean is an int; this class does not reconcile or
     * compare the two.
     */
    private String counts;
    private CountsDesBean counts_des;
    /**
     * Null until setData runs; the stored list is the caller's own, so adding or removing items
     * through that reference later changes this object as well.
     */
    private List<DataBean> data;
    /**
     * A plain int that reads 0 when unset, with no range enforced here.
     */
    private int goApply;
    private String mobile_tips;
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

    public String getBottom_des() {
        return bottom_des;
    }

    public void setBottom_des(String bottom_des) {
        this.bottom_des = bottom_des;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public CountsDesBean getCounts_des() {
        return counts_des;
    }

    public void setCounts_des(CountsDesBean counts_des) {
        this.counts_des = counts_des;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getGoApply() {
        return goApply;
    }

    public void setGoApply(int goApply) {
        this.goApply = goApply;
    }

    public String getMobile_tips() {
        return mobile_tips;
    }

    public void setMobile_tips(String mobile_tips) {
        this.mobile_tips = mobile_tips;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    /**
     * Three independent strings, each null until set; nothing checks that any of them is present.
     */
    public static class CountsDesBean {

        private String headimg;
        private String img;
        private String title;

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Two ints, both 0 until set, so an unset page and a page that reports zero totals look the
     * same to readers.
     */
    public static class PageBean {

        private int dataTotal;
        private int pageSize;

        public int getDataTotal() {
            return dataTotal;
        }

        public void setDataTotal(int dataTotal) {
            this.dataTotal = dataTotal;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    /**
     * In this entry look is a boolean, but RadarClue.DataBean holds look as an int, so a value
     * cannot be moved between them without a conversion.
     */
    public static class DataBean {

        private String create_time;
        /**
         * This field shares the name data with the outer list but holds DesInfoData elements, so
         * getData on an entry and getData on Radar return different list types.
         */
        private List<DesInfoData> data;
        private String des;
        private String id;
        private String im_id;
        private String img;
        private boolean look;
        private int is_god;
        /**
         * A nested per-entry list, null until set and kept by reference like the outer lists.
         */
        private List<ListBean> list;
        private String mobile;
        private String nickName;
        private String nodes;
        /**
         * sex and is_god are plain ints with no allowed set of values enforced here; each reads 0
         * when unset.
         */
        private int sex;

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public List<DesInfoData> getData() {
            return data;
        }

        public void setData(List<DesInfoData> data) {
            this.data = data;
        }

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

        public String getIm_id() {
            return im_id;
        }

        public void setIm_id(String im_id) {
            this.im_id = im_id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public boolean isLook() {
            return look;
        }

        public void setLook(boolean look) {
            this.look = look;
        }

        public int getIs_god() {
            return is_god;
        }

        public void setIs_god(int is_god) {
            this.is_god = is_god;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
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

        public String getNodes() {
            return nodes;
        }

        public void setNodes(String nodes) {
            this.nodes = nodes;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        /**
         * A name and pic string pair held in an entry's list, with both strings null until set.
         */
        public static class ListBean {

            private String name;
            private String pic;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }
    }
}
