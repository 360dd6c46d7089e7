/*
 * Holds a user page result: status and info, a list of DataBean entries, inform_url, one
 * ShareInfoBean, a list of TabBean entries and one UserInfoBean. Its nested classes are mutable
 * holders whose accessors store and return references unchanged, so lists set on them are shared,
 * not copied. DataBean offers two setters for is_like, one taking an int and one taking a boolean.
 * Unset ints read as 0 and unset references as null, so each nested bean and list needs a null
 * check before use.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class Marketuser_indexResponse {

    private int status;
    private String info;
    private List<DataBean> data;
    private String inform_url;
    /**
     * One ShareInfoBean for the whole result, separate from the per-entry data; it is null when
     * not set.
     */
    private ShareInfoBean share_info;
    /**
     * tab is a list of TabBean wrappers, each holding one name, rather than a plain list of
     * Strings.
     */
    private List<TabBean> tab;
    private UserInfoBean user_info;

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

    public String getInform_url() {
        return inform_url;
    }

    public void setInform_url(String inform_url) {
        this.inform_url = inform_url;
    }

    public ShareInfoBean getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareInfoBean share_info) {
        this.share_info = share_info;
    }

    public List<TabBean> getTab() {
        return tab;
    }

    public void setTab(List<TabBean> tab) {
        this.tab = tab;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    /**
     * A distinct nested type from the ShareInfoBean inside Marketsupply_detailResponse.DataBean;
     * it has the same four String fields but no shared supertype.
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
     * attention_count, fans_count and like_count are Strings, so comparing them needs parsing; as
     * text, "10" sorts before "9" because '1' precedes '9'.
     */
    public static class UserInfoBean {

        private String app_user_id;
        private String attention_count;
        private String bg;
        private String fans_count;
        private String im_id;
        private String introduction;
        /**
         * is_attention and is_me are ints with no range check and default to 0.
         */
        private int is_attention;
        private int is_me;
        private String like_count;
        private String name;
        private String phone;
        private String pic;
        private String store_name;

        public String getApp_user_id() {
            return app_user_id;
        }

        public void setApp_user_id(String app_user_id) {
            this.app_user_id = app_user_id;
        }

        public String getAttention_count() {
            return attention_count;
        }

        public void setAttention_count(String attention_count) {
            this.attention_count = attention_count;
        }

        public String getBg() {
            return bg;
        }

        public void setBg(String bg) {
            this.bg = bg;
        }

        public String getFans_count() {
            return fans_count;
        }

        public void setFans_count(String fans_count) {
            this.fans_count = fans_count;
        }

        public String getIm_id() {
            return im_id;
        }

        public void setIm_id(String im_id) {
            this.im_id = im_id;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public int getIs_attention() {
            return is_attention;
        }

        public void setIs_attention(int is_attention) {
            this.is_attention = is_attention;
        }

        public int getIs_me() {
            return is_me;
        }

        public void setIs_me(int is_me) {
            this.is_me = is_me;
        }

        public String getLike_count() {
            return like_count;
        }

        public void setLike_count(String like_count) {
            this.like_count = like_count;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }
    }

    /**
     * Combines the item fields of MarketindexResponse.DataBean (goods_name, goods_thumb,
     * shop_price, like_counts, is_like) with content, title, create_time and a pics list in one
     * type; fields an entry does not receive stay null or 0.
     */
    public static class DataBean {

        private String id;
        private String content;
        private String create_time;
        private String goods_name;
        private String goods_thumb;
        private int is_attention;
        private int is_like;
        private String like_counts;
        private String pic;
        /**
         * pics is a list, while pic is a single String; both are kept exactly as given.
         */
        private List<String> pics;
        private String shop_price;
        private String store_name;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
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

        public int getIs_attention() {
            return is_attention;
        }

        public void setIs_attention(int is_attention) {
            this.is_attention = is_attention;
        }

        public int getIs_like() {
            return is_like;
        }

        /**
         * Stores the int unchanged, so values other than 0 and 1, such as 5, are kept as they are.
         */
        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        /**
         * Overload that maps true to 1 and false to 0, so setIs_like(true) makes getIs_like()
         * return 1. A literal argument of 1 selects the int overload, and true selects this one.
         */
        public void setIs_like(boolean liked) {
            this.is_like = liked ? 1 : 0;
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

        public List<String> getPics() {
            return pics;
        }

        public void setPics(List<String> pics) {
            this.pics = pics;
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Wraps a single name String; each tab is a separate object in the tab list.
     */
    public static class TabBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
