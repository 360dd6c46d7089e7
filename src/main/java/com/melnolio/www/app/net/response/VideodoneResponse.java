/*
 * Holds a reply whose DataBean carries a video's details in private fields reached only through
 * getters and setters. Compared with VideodetailsResponse.DataBean, it adds id, file and pic, and
 * its GoodsListBean names the second price reference_price instead of reference. Ints default to
 * 0, and every String and the goods list default to null until set. No setter validates or copies
 * its argument.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class VideodoneResponse {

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

    /**
     * Holds seventeen private fields; outside code changes them only through the setters, each of
     * which stores its argument unchanged.
     */
    public static class DataBean {

        private int can_delete;
        private String file;
        private List<GoodsListBean> goods_list;
        /**
         * id is a String here, unlike the int id of card_showStyleResponse.DataBean.ArticleBean,
         * so comparisons must use equals and mixing the two needs conversion.
         */
        private String id;
        private String inform_url;
        /**
         * is_boss and can_delete are ints. A missing value reads as 0, the same as an explicit 0,
         * so the two cases cannot be told apart.
         */
        private int is_boss;
        /**
         * Counts such as like_num and views_num are kept as text, and turning them into numbers is
         * left to the caller; Integer.parseInt throws on empty or non-digit text.
         */
        private String like_num;
        private String pic;
        private String share_num;
        private String share_title;
        private String str;
        private String title;
        private String user_company_name;
        private String user_name;
        private String user_pic;
        private String video;
        private String views_num;

        public int getCan_delete() {
            return can_delete;
        }

        public void setCan_delete(int can_delete) {
            this.can_delete = can_delete;
        }

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }

        /**
         * Returns the held list reference directly, or null if setGoods_list was never called.
         */
        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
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
         * Five private String fields; id and price stay text, so sorting by price needs parsing.
         */
        public static class GoodsListBean {

            private String id;
            private String img;
            private String price;
            /**
             * If a mapper fills fields by name, this one matches only a key spelled
             * reference_price, not the reference used by the sibling item classes.
             */
            private String reference_price;
            private String title;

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

            public String getReference_price() {
                return reference_price;
            }

            public void setReference_price(String reference_price) {
                this.reference_price = reference_price;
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
