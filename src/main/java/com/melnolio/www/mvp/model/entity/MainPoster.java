/*
 * Holds a status code, info text and three lists: plain banners, grouped entries and top banners.
 * Grouped entries nest two deep, each group keeping a name, an id and its own list of sub-entries.
 * Only the plain banner type implements Serializable; the outer class and the other nested types
 * do not. Every list is null until its setter runs.
 */
package com.melnolio.www.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class MainPoster {

    private int status;
    private String info;
    /**
     * banner and top_banner hold different types with different fields, so code for one cannot
     * read the other.
     */
    private List<BannerBean> banner;
    private List<DataBean> data;
    /**
     * The accessors keep the underscore as getTop_banner and setTop_banner.
     */
    private List<TopBanner> top_banner;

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

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<TopBanner> getTop_banner() {
        return top_banner;
    }

    public void setTop_banner(List<TopBanner> top_banner) {
        this.top_banner = top_banner;
    }

    /**
     * All three fields are Strings, so an instance can be written with Java serialization. No
     * serialVersionUID is declared, so the JVM computes one from the class shape, and adding,
     * removing or renaming a field changes it and stops older written instances from being read
     * back.
     */
    public static class BannerBean implements Serializable {

        private String id;
        private String img;
        private String name;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * A group with its own name and id; its sub_data list is null until setSub_data runs.
     */
    public static class DataBean {

        private String name;
        private String id;
        /**
         * Reaching an image goes data, then group, then sub_data, then entry, and each step can be
         * null, so each needs a check.
         */
        private List<SubDataBean> sub_data;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<SubDataBean> getSub_data() {
            return sub_data;
        }

        public void setSub_data(List<SubDataBean> sub_data) {
            this.sub_data = sub_data;
        }

        /**
         * Has the same four String fields as Job.PosterBean, though the types are unrelated;
         * use_num stays text, not a number.
         */
        public static class SubDataBean {

            private String img;
            private String use_des;
            private String use_num;
            private String id;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getUse_des() {
                return use_des;
            }

            public void setUse_des(String use_des) {
                this.use_des = use_des;
            }

            public String getUse_num() {
                return use_num;
            }

            public void setUse_num(String use_num) {
                this.use_num = use_num;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }

    /**
     * Not Serializable, unlike BannerBean, so it cannot travel the same serialized path; cate_id
     * is kept as a String.
     */
    public static class TopBanner {

        private String cate_id;
        private String desc;
        private String img;
        private String title;

        public String getCate_id() {
            return cate_id;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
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
}
