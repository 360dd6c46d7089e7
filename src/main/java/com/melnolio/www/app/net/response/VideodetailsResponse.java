/*
 * Holds a video detail reply: an int status, a String info and a DataBean with the video's title,
 * owner details, share text, counters and a list of GoodsListBean entries. Every field is public
 * and also has a getter and setter, so code may assign fields directly and skip the setters.
 * Nothing is validated or defaulted: ints start at 0, and every reference, including the goods
 * list, starts as null until something assigns it.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class VideodetailsResponse {

    /**
     * Public like its neighbours, so a direct write such as response.status = 1 has the same
     * effect as setStatus(1); the setters add no checks.
     */
    public int status;
    public String info;
    public DataBean data;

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

    /**
     * Has the same fourteen fields as VideoshareDetailsResponse.DataBean but is a separate class.
     * Values cannot be passed between the two without copying field by field, and the two
     * GoodsListBean types differ.
     */
    public static class DataBean {

        /**
         * can_delete and is_boss are plain ints rather than booleans, so any check reads them as
         * numbers; when never set they stay 0.
         */
        public int can_delete;
        /**
         * Null, not empty, when never set, so loops over it need a null check.
         */
        public List<GoodsListBean> goods_list;
        public String inform_url;
        public int is_boss;
        /**
         * The counters like_num, share_num and views_num are Strings, so arithmetic on them needs
         * parsing first, and parsing can fail on non-numeric text.
         */
        public String like_num;
        public String share_num;
        public String share_title;
        public String str;
        public String title;
        public String user_company_name;
        public String user_name;
        public String user_pic;
        public String video;
        public String views_num;

        public int getCan_delete() {
            return can_delete;
        }

        public void setCan_delete(int can_delete) {
            this.can_delete = can_delete;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing items through the
         * result changes this bean.
         */
        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        public String getInform_url() {
            return inform_url;
        }

        public void setInform_url(String inform_url) {
            this.inform_url = inform_url;
        }

        public int getIs_boss() {
            return is_boss;
        }

        public void setIs_boss(int is_boss) {
            this.is_boss = is_boss;
        }

        public String getLike_num() {
            return like_num;
        }

        public void setLike_num(String like_num) {
            this.like_num = like_num;
        }

        public String getShare_num() {
            return share_num;
        }

        public void setShare_num(String share_num) {
            this.share_num = share_num;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUser_company_name() {
            return user_company_name;
        }

        public void setUser_company_name(String user_company_name) {
            this.user_company_name = user_company_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_pic() {
            return user_pic;
        }

        public void setUser_pic(String user_pic) {
            this.user_pic = user_pic;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getViews_num() {
            return views_num;
        }

        public void setViews_num(String views_num) {
            this.views_num = views_num;
        }

        /**
         * Every field, including id and price, is a String, so comparing or summing prices
         * requires conversion first.
         */
        public static class GoodsListBean {

            public String id;
            public String img;
            public String price;
            /**
             * Named reference here but reference_price in
             * VideodoneResponse.DataBean.GoodsListBean, so the two item types do not line up by
             * field name.
             */
            public String reference;
            public String title;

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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getReference() {
                return reference;
            }

            public void setReference(String reference) {
                this.reference = reference;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
