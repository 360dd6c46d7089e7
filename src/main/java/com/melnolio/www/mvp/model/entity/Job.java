/*
 * Carries one response with a status code, info text, a title and description, an int flag, four
 * pairs of link and link-title strings and six lists of nested entries: articles, four kinds of
 * tab entry, posters and videos. Each nested type is a static class, so its instances can be built
 * and put into lists without any Job around them. Every field starts at its Java default, null for
 * strings and lists and 0 for the two ints, and stays so until the matching setter runs. Getters
 * hand back the stored references, so changing a returned list changes the Job's own list.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class Job {

    private int status;
    private String info;
    /**
     * Each *_url field has a *_url_title partner, but nothing here checks that both are set
     * together, so either one may be null on its own.
     */
    private String ai_url;
    private String ai_url_title;
    private List<ArticleBean> article;
    private List<BossTabBean> bossTab;
    private List<CardTabBean> cardTab;
    private List<CountTabBean> countTab;
    private String data_url;
    private String data_url_title;
    private String des;
    private List<GetTabBean> getTab;
    /**
     * An int, not a boolean; it reads 0 until setIs_boss is called, and no value is checked or
     * limited here.
     */
    private int is_boss;
    private List<PosterBean> poster;
    private String small_url;
    private String small_url_title;
    private String team_url;
    private String team_url_title;
    private String title;
    /**
     * Like the other five lists, this is null rather than empty until set, so a missing list and
     * an empty one look different to callers.
     */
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

    public String getAi_url() {
        return ai_url;
    }

    public void setAi_url(String ai_url) {
        this.ai_url = ai_url;
    }

    public String getAi_url_title() {
        return ai_url_title;
    }

    public void setAi_url_title(String ai_url_title) {
        this.ai_url_title = ai_url_title;
    }

    public List<ArticleBean> getArticle() {
        return article;
    }

    public void setArticle(List<ArticleBean> article) {
        this.article = article;
    }

    public List<BossTabBean> getBossTab() {
        return bossTab;
    }

    public void setBossTab(List<BossTabBean> bossTab) {
        this.bossTab = bossTab;
    }

    public List<CardTabBean> getCardTab() {
        return cardTab;
    }

    public void setCardTab(List<CardTabBean> cardTab) {
        this.cardTab = cardTab;
    }

    public List<CountTabBean> getCountTab() {
        return countTab;
    }

    public void setCountTab(List<CountTabBean> countTab) {
        this.countTab = countTab;
    }

    public String getData_url() {
        return data_url;
    }

    public void setData_url(String data_url) {
        this.data_url = data_url;
    }

    public String getData_url_title() {
        return data_url_title;
    }

    public void setData_url_title(String data_url_title) {
        this.data_url_title = data_url_title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public List<GetTabBean> getGetTab() {
        return getTab;
    }

    public void setGetTab(List<GetTabBean> getTab) {
        this.getTab = getTab;
    }

    public int getIs_boss() {
        return is_boss;
    }

    public void setIs_boss(int is_boss) {
        this.is_boss = is_boss;
    }

    public List<PosterBean> getPoster() {
        return poster;
    }

    public void setPoster(List<PosterBean> poster) {
        this.poster = poster;
    }

    public String getSmall_url() {
        return small_url;
    }

    public void setSmall_url(String small_url) {
        this.small_url = small_url;
    }

    public String getSmall_url_title() {
        return small_url_title;
    }

    public void setSmall_url_title(String small_url_title) {
        this.small_url_title = small_url_title;
    }

    public String getTeam_url() {
        return team_url;
    }

    public void setTeam_url(String team_url) {
        this.team_url = team_url;
    }

    public String getTeam_url_title() {
        return team_url_title;
    }

    public void setTeam_url_title(String team_url_title) {
        this.team_url_title = team_url_title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<VideoBean> getVideo() {
        return video;
    }

    public void setVideo(List<VideoBean> video) {
        this.video = video;
    }

    /**
     * Has the same seven String fields as JobHotResponse.DataBean, but the two types share no
     * parent, so turning one into the other means copying field by field.
     */
    public static class ArticleBean {

        /**
         * Kept as a String; no parsing or ordering is done here, so any date handling falls to the
         * caller.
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
     * Three strings with plain accessors; jump is kept as raw text and nothing here checks its
     * content.
     */
    public static class BossTabBean {

        private String des;
        private String jump;
        private String name;

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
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
    }

    /**
     * Declares no fields, so an instance carries no data; a list of these tells a caller only how
     * many entries it has and whether any are null.
     */
    public static class CardTabBean {

    }

    /**
     * Also fieldless, so its list likewise gives only a count of entries.
     */
    public static class CountTabBean {

    }

    public static class GetTabBean {

        /**
         * count is text, so showing it needs no work but adding it up needs parsing first.
         */
        private String count;
        private String img;
        private String name;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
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
     * Holds the same four String fields as MainPoster.DataBean.SubDataBean; use_num is text, not a
     * number.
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
     * Unlike the other nested types, its fields are public, so code may set them directly and skip
     * the setters; both paths touch the same fields, so each sees the other's writes.
     */
    public static class VideoBean {

        public String id;
        public String img;
        /**
         * share_num and views_num are Strings, so ordering them as text goes wrong for counts of
         * different length: "9".compareTo("10") is positive because '9' comes after '1'.
         */
        public String share_num;
        public String title;
        public String views_num;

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
    }
}
