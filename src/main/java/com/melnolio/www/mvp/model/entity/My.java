/*
 * Flat data holder for a response carrying a head image and nick name, VIP fields, invite and
 * share data, several url/title string pairs, int counters and a status with info text. Each field
 * is private and has a getter and setter that neither validate nor convert, so a value comes back
 * exactly as it was stored. Two static nested classes each group the four string parts of a share
 * link: one for the invite, one for the VIP group. Field declarations are spread through the
 * class, and some appear after their accessors.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class My {

    /**
     * String fields stay null until set; the int fields in this class read 0 when they are never
     * set.
     */
    private String about_url;
    private String apply_tips;
    private String contact_url; // 联系客服
    private String headImg;
    private String invite_url;
    /**
     * This is an int, so a missing value reads 0, not null.
     */
    private int msg_num;
    private String nickName;
    /**
     * An int status; its companion text is the info string declared further down.
     */
    private int status;
    private String use_url;

    /**
     * This accessor comes before the view_data_url field; that is legal because Java field names
     * are in scope across the whole class body.
     */
    public String getView_data_url() {
        return view_data_url;
    }

    public void setView_data_url(String view_data_url) {
        this.view_data_url = view_data_url;
    }

    public String getView_data_url_title() {
        return view_data_url_title;
    }

    public void setView_data_url_title(String view_data_url_title) {
        this.view_data_url_title = view_data_url_title;
    }

    /**
     * activity_num is an int counter; the strings that follow come as url/title pairs.
     */
    private int activity_num;
    /**
     * Each url here has a matching title string, but the two are stored separately, so setting one
     * never fills in the other.
     */
    private String gift_url;
    private String gift_url_title;
    private String day_day_make_money_url;
    private String day_day_make_money_url_title;
    private String enterprise_url;
    private String enterprise_url_title;
    /**
     * In the rights pair the title is declared first, yet its accessors work like those of the
     * other pairs.
     */
    private String rights_url_title;
    private String rights_url;

    private String view_data_url;
    private String view_data_url_title;
    /**
     * Stays null until set, and getCounts returns this same list rather than a copy.
     */
    private List<String> counts;

    public int getActivity_num() {
        return activity_num;
    }

    public void setActivity_num(int activity_num) {
        this.activity_num = activity_num;
    }

    public String getGift_url() {
        return gift_url;
    }

    public void setGift_url(String gift_url) {
        this.gift_url = gift_url;
    }

    public String getGift_url_title() {
        return gift_url_title;
    }

    public void setGift_url_title(String gift_url_title) {
        this.gift_url_title = gift_url_title;
    }

    public String getDay_day_make_money_url() {
        return day_day_make_money_url;
    }

    public void setDay_day_make_money_url(String day_day_make_money_url) {
        this.day_day_make_money_url = day_day_make_money_url;
    }

    public String getDay_day_make_money_url_title() {
        return day_day_make_money_url_title;
    }

    public void setDay_day_make_money_url_title(String day_day_make_money_url_title) {
        this.day_day_make_money_url_title = day_day_make_money_url_title;
    }

    public String getEnterprise_url() {
        return enterprise_url;
    }

    public void setEnterprise_url(String enterprise_url) {
        this.enterprise_url = enterprise_url;
    }

    public String getEnterprise_url_title() {
        return enterprise_url_title;
    }

    public void setEnterprise_url_title(String enterprise_url_title) {
        this.enterprise_url_title = enterprise_url_title;
    }


    public String getRights_url() {
        return rights_url;
    }

    public void setRights_url(String rights_url) {
        this.rights_url = rights_url;
    }

    public String getRights_url_title() {
        return rights_url_title;
    }

    public void setRights_url_title(String rights_url_title) {
        this.rights_url_title = rights_url_title;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }



    /**
     * This accessor precedes the vip_des field, which is declared among the VIP fields below.
     */
    public String getVip_des() {
        return vip_des;
    }

    public void setVip_des(String vip_des) {
        this.vip_des = vip_des;
    }

    /**
     * is_vip and vip_grade are ints, so both read 0 when they are never set.
     */
    private int is_vip;
    private int vip_grade;
    /**
     * Kept as strings, so the stored text comes back unchanged and is never parsed as a number.
     */
    private String iv_code;

    private String iv_code_nub;
    private String expire_des;
    private String expire_bottom;
    private String vip_des;
    /**
     * Unlike is_vip and vip_grade, expire_state is a String, so code that checks it must compare
     * text with equals rather than ==.
     */
    private String expire_state;


    public String getExpire_state() {
        return expire_state;
    }

    public void setExpire_state(String expire_state) {
        this.expire_state = expire_state;
    }

    public int getVip_grade() {
        return vip_grade;
    }

    public void setVip_grade(int vip_grade) {
        this.vip_grade = vip_grade;
    }

    public String getIv_code_nub() {
        return iv_code_nub;
    }

    public void setIv_code_nub(String iv_code_nub) {
        this.iv_code_nub = iv_code_nub;
    }

    public String getExpire_des() {
        return expire_des;
    }

    public void setExpire_des(String expire_des) {
        this.expire_des = expire_des;
    }

    public String getExpire_bottom() {
        return expire_bottom;
    }

    public void setExpire_bottom(String expire_bottom) {
        this.expire_bottom = expire_bottom;
    }

    public String getIv_code() {
        return iv_code;
    }

    public void setIv_code(String iv_code) {
        this.iv_code = iv_code;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getMsg_num() {
        return msg_num;
    }

    public void setMsg_num(int msg_num) {
        this.msg_num = msg_num;
    }

    public String getApply_tips() {
        return apply_tips;
    }

    public void setApply_tips(String apply_tips) {
        this.apply_tips = apply_tips;
    }

    /**
     * The text that goes with the int status declared near the top of the class.
     */
    private String info;

    private String vip_url;
    /**
     * An int, so it reads 0 when it is never set.
     */
    private int is_activity;
    private String vip_group_url;
    /**
     * Stays null unless it is set, so callers must check it before reading its url, title,
     * description or picture.
     */
    private VipGroupShareUrlBean vip_group_share_url;

    public String getVip_url() {
        return vip_url;
    }

    public void setVip_url(String vip_url) {
        this.vip_url = vip_url;
    }

    public int getIs_activity() {
        return is_activity;
    }

    public void setIs_activity(int is_activity) {
        this.is_activity = is_activity;
    }

    public String getVip_group_url() {
        return vip_group_url;
    }

    public void setVip_group_url(String vip_group_url) {
        this.vip_group_url = vip_group_url;
    }

    public VipGroupShareUrlBean getVip_group_share_url() {
        return vip_group_share_url;
    }

    public void setVip_group_share_url(VipGroupShareUrlBean vip_group_share_url) {
        this.vip_group_share_url = vip_group_share_url;
    }

    public String getAbout_url() {
        return about_url;
    }

    public void setAbout_url(String about_url) {
        this.about_url = about_url;
    }


    public String getContact_url() {
        return contact_url;
    }

    public void setContact_url(String contact_url) {
        this.contact_url = contact_url;
    }

    public String getUse_url() {
        return use_url;
    }

    public void setUse_url(String use_url) {
        this.use_url = use_url;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }


    /**
     * A String, separate from the InviteUrlShareBean below, so the two can hold unrelated values.
     */
    private String invite_pic;

    public String getInvite_pic() {
        return invite_pic;
    }

    public void setInvite_pic(String invite_pic) {
        this.invite_pic = invite_pic;
    }

    /**
     * 分享
     */
    private String invite_title;

    public String getInvite_title() {
        return invite_title;
    }

    public void setInvite_title(String invite_title) {
        this.invite_title = invite_title;
    }

    /**
     * A nested object, separate from the plain invite_url string; each is set on its own, and this
     * one stays null when it is never set.
     */
    private InviteUrlShareBean invite_url_share;

    public InviteUrlShareBean getInvite_url_share() {
        return invite_url_share;
    }

    public void setInvite_url_share(InviteUrlShareBean invite_url_share) {
        this.invite_url_share = invite_url_share;
    }

    /**
     * This accessor precedes the recommend_url field, which is declared just below it.
     */
    public String getRecommend_url() {
        return recommend_url;
    }

    public void setRecommend_url(String recommend_url) {
        this.recommend_url = recommend_url;
    }

    private String recommend_url;
    /**
     * An int, so it reads 0 when it is never set.
     */
    private int ios_baby;

    public int getIos_baby() {
        return ios_baby;
    }

    public void setIos_baby(int ios_baby) {
        this.ios_baby = ios_baby;
    }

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

    /**
     * Returns the stored list itself, so changes made through it also change this object.
     */
    public List<String> getCounts() {
        return counts;
    }

    public void setCounts(List<String> counts) {
        this.counts = counts;
    }


    /**
     * Four independent strings for a share link: the url, its title, its description and a
     * picture; each stays null until set.
     */
    public static class InviteUrlShareBean {

        private String url;
        private String url_title;
        private String url_desc;
        private String url_pic;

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
    }

    /**
     * It has the same four string fields as InviteUrlShareBean but is a distinct type, so a value
     * of one cannot be assigned to a field of the other.
     */
    public static class VipGroupShareUrlBean {
        private String url;
        private String url_title;
        private String url_desc;
        private String url_pic;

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
    }
}
