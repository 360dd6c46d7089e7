/*
 * Holds a card display reply. Besides status and info, the top level carries the styling values
 * bgimg, div_color and font_color and an int type, while a DataBean holds the card's content.
 * DataBean pairs content parts with eight int fields ending in _is_ok, keeps a percent and a
 * better_than_str string, and lists articles as ArticleBean and goods as
 * MarketgoodsDetailResponse.HotListBean. Every field is private behind plain getters and setters
 * that store and return values unchanged, with ints defaulting to 0 and references to null.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class card_showStyleResponse {

    private int status;
    private String info;
    /**
     * The styling fields sit beside data rather than inside it, so they are read from the response
     * object itself; colours are Strings and are not parsed or checked here.
     */
    private String bgimg;
    private DataBean data;
    private String div_color;
    private String font_color;
    /**
     * type is an int with no named constants here, so any branching on it compares raw numbers,
     * and a missing value reads as 0.
     */
    private int type;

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

    public String getBgimg() {
        return bgimg;
    }

    public void setBgimg(String bgimg) {
        this.bgimg = bgimg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getDiv_color() {
        return div_color;
    }

    public void setDiv_color(String div_color) {
        this.div_color = div_color;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Thirty private fields, none linked by code. Setting video does not change video_is_ok, so
     * each flag and its content field are set independently.
     */
    public static class DataBean {

        private String address;
        /**
         * Each *_is_ok flag is an int, not a boolean, and it is 0 both when absent and when
         * explicitly 0.
         */
        private int album_is_ok;
        private int article_is_ok;
        private List<ArticleBean> article_list;
        private String better_than_str;
        private int card_is_ok;
        private String company_name;
        private String desc;
        private int goods_is_ok;
        /**
         * The element type comes from MarketgoodsDetailResponse, so changing HotListBean there
         * changes what this list holds; the list is null when never set.
         */
        private List<MarketgoodsDetailResponse.HotListBean> goods_list;
        private String img;
        private int intro_is_ok;
        private String introduction;
        private String name;
        /**
         * percent is an int with no range check, so values outside 0 to 100 are stored as given.
         */
        private int percent;
        private String phone;
        /**
         * photos and tags are lists of plain Strings. Both are null until set, and their getters
         * return the same list object, not copies.
         */
        private List<String> photos;
        private int photos_is_ok;
        private String pic;
        private String position;
        private int show_add_now;
        private List<String> tags;
        private String title;
        private String video;
        private int video_is_ok;
        private String video_pic;
        private String voice;
        private int vr_is_ok;
        private String vr_pic;
        private String vr_url;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getAlbum_is_ok() {
            return album_is_ok;
        }

        public void setAlbum_is_ok(int album_is_ok) {
            this.album_is_ok = album_is_ok;
        }

        public int getArticle_is_ok() {
            return article_is_ok;
        }

        public void setArticle_is_ok(int article_is_ok) {
            this.article_is_ok = article_is_ok;
        }

        public List<ArticleBean> getArticle_list() {
            return article_list;
        }

        public void setArticle_list(List<ArticleBean> article_list) {
            this.article_list = article_list;
        }

        public String getBetter_than_str() {
            return better_than_str;
        }

        public void setBetter_than_str(String better_than_str) {
            this.better_than_str = better_than_str;
        }

        public int getCard_is_ok() {
            return card_is_ok;
        }

        public void setCard_is_ok(int card_is_ok) {
            this.card_is_ok = card_is_ok;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getGoods_is_ok() {
            return goods_is_ok;
        }

        public void setGoods_is_ok(int goods_is_ok) {
            this.goods_is_ok = goods_is_ok;
        }

        public List<MarketgoodsDetailResponse.HotListBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<MarketgoodsDetailResponse.HotListBean> goods_list) {
            this.goods_list = goods_list;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getIntro_is_ok() {
            return intro_is_ok;
        }

        public void setIntro_is_ok(int intro_is_ok) {
            this.intro_is_ok = intro_is_ok;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public List<String> getPhotos() {
            return photos;
        }

        public void setPhotos(List<String> photos) {
            this.photos = photos;
        }

        public int getPhotos_is_ok() {
            return photos_is_ok;
        }

        public void setPhotos_is_ok(int photos_is_ok) {
            this.photos_is_ok = photos_is_ok;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        /**
         * show_add_now is an int like the flags above and defaults to 0.
         */
        public int getShow_add_now() {
            return show_add_now;
        }

        public void setShow_add_now(int show_add_now) {
            this.show_add_now = show_add_now;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public int getVideo_is_ok() {
            return video_is_ok;
        }

        public void setVideo_is_ok(int video_is_ok) {
            this.video_is_ok = video_is_ok;
        }

        public String getVideo_pic() {
            return video_pic;
        }

        public void setVideo_pic(String video_pic) {
            this.video_pic = video_pic;
        }

        public String getVoice() {
            return voice;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }

        public int getVr_is_ok() {
            return vr_is_ok;
        }

        public void setVr_is_ok(int vr_is_ok) {
            this.vr_is_ok = vr_is_ok;
        }

        public String getVr_pic() {
            return vr_pic;
        }

        public void setVr_pic(String vr_pic) {
            this.vr_pic = vr_pic;
        }

        public String getVr_url() {
            return vr_url;
        }

        public void setVr_url(String vr_url) {
            this.vr_url = vr_url;
        }

        /**
         * Four private fields; id is an int while create_time stays a String, so dates are not
         * parsed here.
         */
        public static class ArticleBean {

            private String create_time;
            private int id;
            private String img;
            private String title;

            /**
             * The getters and setters follow a different order from the fields, but they still map
             * one to one onto the four fields.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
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
}
