/*
 * Holds a goods-detail reply. The envelope carries status, info, a DataBean with the item's
 * fields, a top-level hot_list of HotListBean entries and an inform_url String. DataBean groups
 * the album, category, price, stock, seller and int flag fields, plus a ShareInfoBean of four url
 * Strings. Two classes named HotListBean exist: an outer one with id, goods_name and goods_thumb,
 * and an empty one nested in DataBean. Nothing is computed: each getter returns what its setter
 * stored.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class MarketgoodsDetailResponse {

    private int status;
    private String info;
    private DataBean data;
    /**
     * This list uses the outer HotListBean, whose entries carry id, goods_name and goods_thumb.
     */
    private List<HotListBean> hot_list;
    /**
     * inform_url sits on the envelope, not in DataBean, so it is read from the response itself.
     */
    private String inform_url;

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

    public List<HotListBean> getHot_list() {
        return hot_list;
    }

    public void setHot_list(List<HotListBean> hot_list) {
        this.hot_list = hot_list;
    }

    public String getInform_url() {
        return inform_url;
    }

    public void setInform_url(String inform_url) {
        this.inform_url = inform_url;
    }

    public static class DataBean {

        /**
         * album holds Strings and is null until set, so check it before iterating.
         */
        private List<String> album;
        private String app_user_id;
        private String goods_cate_city;
        private String goods_cate_id;
        /**
         * goods_cate_labels is a list of Strings that stays null until set, so check it before
         * iterating.
         */
        private List<String> goods_cate_labels;
        private String goods_desc;
        private String goods_id;
        private String goods_name;
        /**
         * goods_number_text is text kept apart from the String stock; nothing here keeps the two
         * in step.
         */
        private String goods_number_text;
        private String goods_thumb;
        private String im_id;
        /**
         * is_attention, is_fav, is_like and is_pay are ints rather than booleans. Each reads 0 on
         * a new instance until set, so callers compare numbers.
         */
        private int is_attention;
        private int is_fav;
        private int is_like;
        private int is_pay;
        private String name;
        private String pic;
        /**
         * Null until set, so check it before reading the share fields.
         */
        private ShareInfoBean share_info;
        /**
         * shop_price and shop_price_str are two separate Strings; nothing here derives one from
         * the other.
         */
        private String shop_price;
        private String shop_price_str;
        /**
         * sku is a list of the model package's SkuBean, named in full, and null until set.
         */
        private List<com.melnolio.www.mvp.model.entity.SkuBean> sku;
        /**
         * stock is a String, so a caller needing a number must parse it and handle text that does
         * not parse.
         */
        private String stock;
        private String taobao_url;
        /**
         * Inside DataBean the name HotListBean resolves to the nested DataBean.HotListBean, not
         * the outer class, so entries of this list have no fields to read.
         */
        private List<HotListBean> hot_list;

        public List<String> getAlbum() {
            return album;
        }

        public void setAlbum(List<String> album) {
            this.album = album;
        }

        public String getApp_user_id() {
            return app_user_id;
        }

        public void setApp_user_id(String app_user_id) {
            this.app_user_id = app_user_id;
        }

        public String getGoods_cate_city() {
            return goods_cate_city;
        }

        public void setGoods_cate_city(String goods_cate_city) {
            this.goods_cate_city = goods_cate_city;
        }

        public String getGoods_cate_id() {
            return goods_cate_id;
        }

        public void setGoods_cate_id(String goods_cate_id) {
            this.goods_cate_id = goods_cate_id;
        }

        public List<String> getGoods_cate_labels() {
            return goods_cate_labels;
        }

        public void setGoods_cate_labels(List<String> goods_cate_labels) {
            this.goods_cate_labels = goods_cate_labels;
        }

        public String getGoods_desc() {
            return goods_desc;
        }

        public void setGoods_desc(String goods_desc) {
            this.goods_desc = goods_desc;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_number_text() {
            return goods_number_text;
        }

        public void setGoods_number_text(String goods_number_text) {
            this.goods_number_text = goods_number_text;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public void setGoods_thumb(String goods_thumb) {
            this.goods_thumb = goods_thumb;
        }

        public String getIm_id() {
            return im_id;
        }

        public void setIm_id(String im_id) {
            this.im_id = im_id;
        }

        public int getIs_attention() {
            return is_attention;
        }

        public void setIs_attention(int is_attention) {
            this.is_attention = is_attention;
        }

        public int getIs_fav() {
            return is_fav;
        }

        public void setIs_fav(int is_fav) {
            this.is_fav = is_fav;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public int getIs_pay() {
            return is_pay;
        }

        public void setIs_pay(int is_pay) {
            this.is_pay = is_pay;
        }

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

        public ShareInfoBean getShare_info() {
            return share_info;
        }

        public void setShare_info(ShareInfoBean share_info) {
            this.share_info = share_info;
        }

        public String getShop_price() {
            return shop_price;
        }

        public void setShop_price(String shop_price) {
            this.shop_price = shop_price;
        }

        public String getShop_price_str() {
            return shop_price_str;
        }

        public void setShop_price_str(String shop_price_str) {
            this.shop_price_str = shop_price_str;
        }

        public List<com.melnolio.www.mvp.model.entity.SkuBean> getSku() {
            return sku;
        }

        public void setSku(List<com.melnolio.www.mvp.model.entity.SkuBean> sku) {
            this.sku = sku;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getTaobao_url() {
            return taobao_url;
        }

        public void setTaobao_url(String taobao_url) {
            this.taobao_url = taobao_url;
        }

        public List<HotListBean> getHot_list() {
            return hot_list;
        }

        public void setHot_list(List<HotListBean> hot_list) {
            this.hot_list = hot_list;
        }

        /**
         * Carries four Strings, url, url_desc, url_pic and url_title, each set and read on its own
         * with no checks.
         */
        public static class ShareInfoBean {

            private String url;
            private String url_desc;
            private String url_pic;
            private String url_title;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getUrl_desc() {
                return url_desc;
            }

            public void setUrl_desc(String url_desc) {
                this.url_desc = url_desc;
            }

            public String getUrl_pic() {
                return url_pic;
            }

            public void setUrl_pic(String url_pic) {
                this.url_pic = url_pic;
            }

            public String getUrl_title() {
                return url_title;
            }

            public void setUrl_title(String url_title) {
                this.url_title = url_title;
            }
        }

        /**
         * Nested HotListBean with no fields; inside DataBean it shadows the outer HotListBean.
         */
        public static class HotListBean {

        }
    }

    /**
     * Outer HotListBean used by the envelope's hot_list. Each entry holds an id, a goods_name and
     * a goods_thumb String.
     */
    public static class HotListBean {

        private String id;
        private String goods_name;
        private String goods_thumb;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public void setGoods_thumb(String goods_thumb) {
            this.goods_thumb = goods_thumb;
        }
    }
}
