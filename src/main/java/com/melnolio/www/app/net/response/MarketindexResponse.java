/*
 * Holds one market index result as a tree of mutable beans: a top-level status and info, lists of
 * BannerBean, CateBean, DataBean and HotListBean entries, and one PageBean. Accessors read or
 * write their fields directly, with no checks or copies, so a list handed to a setter is the same
 * list its getter returns, and changes to it show through. The one exception is
 * DataBean.setIs_like, which turns a boolean into an int. The nested classes are static, so each
 * can be built without an outer instance. Unset ints read as 0 and unset references as null, so
 * callers must null-check lists before iterating them.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class MarketindexResponse {

    private int status;
    private String info;
    private List<BannerBean> banner;
    private List<CateBean> cate;
    private List<DataBean> data;
    private List<HotListBean> hot_list;
    /**
     * Paging counts for the data list; if this was never set it is null, so
     * getPage().getPageSize() would throw NullPointerException.
     */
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

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public List<CateBean> getCate() {
        return cate;
    }

    public void setCate(List<CateBean> cate) {
        this.cate = cate;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<HotListBean> getHot_list() {
        return hot_list;
    }

    public void setHot_list(List<HotListBean> hot_list) {
        this.hot_list = hot_list;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    /**
     * A separate type from MarketsupplyResponse.PageBean even though the fields match, so an
     * instance of one cannot be passed where the other is expected.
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

    public static class CateBean {

        private String n;
        private String v;
        private String thumb;

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }

    /**
     * Price and like count are held as Strings, so sorting or summing them needs parsing first.
     */
    public static class DataBean {

        private String id;
        private String app_user_id;
        private int is_like;
        private String goods_name;
        private String goods_thumb;
        /**
         * is_hot and is_rec are plain ints with no range check, so any value a caller sets is kept
         * as given.
         */
        private int is_hot;
        private int is_rec;
        private String like_counts;
        private String pic;
        private String shop_price;
        private String store_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getApp_user_id() {
            return app_user_id;
        }

        public void setApp_user_id(String app_user_id) {
            this.app_user_id = app_user_id;
        }

        public int getIs_like() {
            return is_like;
        }

        /**
         * This is the only is_like setter in this class, and it converts its argument:
         * setIs_like(true) makes getIs_like() return 1, and setIs_like(false) makes it return 0.
         * No other int, such as 2, can be stored through it.
         */
        public void setIs_like(boolean liked) {
            this.is_like = liked ? 1 : 0;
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

        public int getIs_hot() {
            return is_hot;
        }

        public void setIs_hot(int is_hot) {
            this.is_hot = is_hot;
        }

        public int getIs_rec() {
            return is_rec;
        }

        public void setIs_rec(int is_rec) {
            this.is_rec = is_rec;
        }

        public String getLike_counts() {
            return like_counts;
        }

        public void setLike_counts(String like_counts) {
            this.like_counts = like_counts;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getShop_price() {
            return shop_price;
        }

        public void setShop_price(String shop_price) {
            this.shop_price = shop_price;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }
    }

    /**
     * Carries id, goods_name and goods_thumb, a subset of DataBean's fields, in a separate type,
     * so a HotListBean cannot stand in for a DataBean without copying fields.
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

    /**
     * Four independent String fields; nothing here ties url to url_title or checks either one, so
     * any of them may be null while the others are set.
     */
    public static class BannerBean {

        private String img;
        private String code;
        private String url;
        private String url_title;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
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
    }
}
