/*
 * Holds a reply that bundles six lists beside status and info: articles, banners, getTab entries,
 * materials, posters and videos, each with its own nested class. Nothing is derived here: each
 * getter returns the stored list or field. A missing key leaves a list null and an int 0, and the
 * nested classes keep the reply's underscore names so they line up with its keys. VideoBean alone
 * nests further, through PicBean, whose h and w arrive as strings.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class IndexindexResponse {

    private int status;
    private String info;
    /**
     * The six lists are independent. Any of them may be null when its key is absent, or empty when
     * the reply sends an empty array, so each needs its own check.
     */
    private List<ArticleBean> article;
    private List<BannerBean> banner;
    /**
     * Because the field is named getTab, its accessors read getGetTab and setGetTab. Renaming the
     * field to tidy this would stop its key from matching.
     */
    private List<GetTabBean> getTab;
    private List<MaterialBean> material;
    private List<PosterBean> poster;
    private List<VideoBean> video;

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

    public List<ArticleBean> getArticle() {
        return article;
    }

    public void setArticle(List<ArticleBean> article) {
        this.article = article;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public List<GetTabBean> getGetTab() {
        return getTab;
    }

    public void setGetTab(List<GetTabBean> getTab) {
        this.getTab = getTab;
    }

    public List<MaterialBean> getMaterial() {
        return material;
    }

    public void setMaterial(List<MaterialBean> material) {
        this.material = material;
    }

    public List<PosterBean> getPoster() {
        return poster;
    }

    public void setPoster(List<PosterBean> poster) {
        this.poster = poster;
    }

    public List<VideoBean> getVideo() {
        return video;
    }

    public void setVideo(List<VideoBean> video) {
        this.video = video;
    }

    /**
     * Each article entry holds img, des, url and url_title strings side by side, all returned as
     * given.
     */
    public static class ArticleBean {

        /**
         * create_time is a string, so no date parsing happens here and any formatting is left to
         * the caller.
         */
        private String create_time;
        private String des;
        private String id;
        private String img;
        private String title;
        private String url;
        private String url_title;

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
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

    /**
     * Banner entries pair an int code with img, url and url_title strings.
     */
    public static class BannerBean {

        /**
         * Reads 0 when absent, so a missing code and a sent 0 look the same to a caller.
         */
        private int code;
        private String img;
        private String url;
        private String url_title;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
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

    /**
     * getTab entries hold img, jump and name strings plus two ints, status and vip_grade.
     */
    public static class GetTabBean {

        private String img;
        private String jump;
        private String name;
        /**
         * This status belongs to each entry and is separate from the reply's top-level status;
         * both read 0 when absent.
         */
        private int status;
        /**
         * An int that reads 0 whenever the entry leaves the key out.
         */
        private int vip_grade;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getJump() {
            return jump;
        }

        public void setJump(String jump) {
            this.jump = jump;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getVip_grade() {
            return vip_grade;
        }

        public void setVip_grade(int vip_grade) {
            this.vip_grade = vip_grade;
        }
    }

    /**
     * Material entries carry two image lists, imgs and pic, along with content, user_name and
     * user_pic strings.
     */
    public static class MaterialBean {

        /**
         * Unlike the string ids of ArticleBean, PosterBean and VideoBean, this id is an int. A
         * non-numeric id fails parsing and an absent one reads 0.
         */
        private int id;
        private String content;
        private String create_time;
        /**
         * imgs and pic are separate lists of strings, and imgs_des is a single string. Nothing
         * here keeps their lengths or contents in step.
         */
        private List<String> imgs;
        private String imgs_des;
        private List<String> pic;
        private String user_name;
        private String user_pic;

        public int getId() {
            return id;
        }

        public void setId(int id) {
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

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public String getImgs_des() {
            return imgs_des;
        }

        public void setImgs_des(String imgs_des) {
            this.imgs_des = imgs_des;
        }

        public List<String> getPic() {
            return pic;
        }

        public void setPic(List<String> pic) {
            this.pic = pic;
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
    }

    /**
     * Poster entries hold only strings. use_num is text, so a caller needing it as a number must
     * parse it and handle text that is not numeric.
     */
    public static class PosterBean {

        private String id;
        private String img;
        private String use_des;
        private String use_num;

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
    }

    /**
     * Video entries hold the most fields in this reply: counts, user details, two int flags and a
     * nested PicBean.
     */
    public static class VideoBean {

        /**
         * Fields are declared in a different order from the accessors below. Since the reply is
         * matched by name, field order has no effect on parsing.
         */
        private String bg_pic;
        private PicBean pic;
        /**
         * share_num, views_num and like_num are strings, so they keep whatever formatting the
         * reply uses and cannot be summed or compared numerically without parsing.
         */
        private String share_num;
        private String title;
        private String views_num;
        /**
         * can_delete and is_boss are ints rather than booleans, and both read 0 when their keys
         * are absent.
         */
        private int can_delete;
        private String id;
        private String inform_url;
        private int is_boss;
        private String like_num;
        private String str;
        private String user_company_name;
        private String user_name;
        private String user_pic;
        /**
         * video is a string held beside bg_pic and the url inside pic. The three are stored
         * separately and none is derived from another.
         */
        private String video;

        public int getCan_delete() {
            return can_delete;
        }

        public void setCan_delete(int can_delete) {
            this.can_delete = can_delete;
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

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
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

        public String getBg_pic() {
            return bg_pic;
        }

        public void setBg_pic(String bg_pic) {
            this.bg_pic = bg_pic;
        }

        public PicBean getPic() {
            return pic;
        }

        public void setPic(PicBean pic) {
            this.pic = pic;
        }

        public String getShare_num() {
            return share_num;
        }

        public void setShare_num(String share_num) {
            this.share_num = share_num;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getViews_num() {
            return views_num;
        }

        public void setViews_num(String views_num) {
            this.views_num = views_num;
        }

        /**
         * Holds h, url and w as strings. A caller needing h or w as numbers must parse them, and a
         * non-numeric value would fail at that point rather than while the reply is read.
         */
        public static class PicBean {

            private String h;
            private String url;
            private String w;

            public String getH() {
                return h;
            }

            public void setH(String h) {
                this.h = h;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getW() {
                return w;
            }

            public void setW(String w) {
                this.w = w;
            }
        }
    }
}
