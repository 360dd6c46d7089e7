/*
 * Holds the reply of tuoke/scanCode. The nested DataBean carries a name, title, price, create and
 * end times, an avatar, and a verification code with its numeric status. The outer class also
 * carries status and info, VIP and activity numbers, an invite code and picture, several page URLs
 * each paired with a title, and an InviteUrlShareBean for sharing. Only DataBean implements
 * Serializable, so it alone can travel through an Intent or Bundle as a Serializable extra. Every
 * value is stored as set, with no checks.
 */
package com.melnolio.www.mvp.model;

import java.io.Serializable;

/**
 * No constructor or initializer sets any field, so each starts at Java's default (null or 0) until
 * its setter runs.
 */
public class ScanCodeModel {

    /**
     * status and info sit at the top level next to data rather than in a separate wrapper class.
     */
    private int status;
    private String info;
    private String about_url;
    /**
     * activity_num is an int while counts is a String, so the two counts need different handling
     * when shown or compared.
     */
    private int activity_num;
    private String contact_url;
    private String counts;
    /**
     * Null until set. This is the only part of the reply that can be serialized.
     */
    private DataBean data;
    /**
     * Each page URL here has a matching *_title field, e.g. enterprise_url with
     * enterprise_url_title. Nothing ties a URL to its title beyond the names.
     */
    private String day_day_make_money_url;
    private String day_day_make_money_url_title;
    private String enterprise_url;
    private String enterprise_url_title;
    private String expire_bottom;
    private String expire_des;
    private String expire_state;
    private String gift_url;
    private String gift_url_title;
    private String headImg;
    private String invite_pic;
    /**
     * Null until set. It holds url, url_desc, url_pic and url_title together for one share.
     */
    private InviteUrlShareBean invite_url_share;
    /**
     * is_activity and is_vip are ints, not booleans, and are stored as given without range checks.
     */
    private int is_activity;
    private int is_vip;
    private String iv_code;
    /**
     * iv_code and iv_code_nub are two independent Strings; neither is derived from the other here.
     */
    private String iv_code_nub;
    private String nickName;
    private String recommend_url;
    private String rights_url;
    private String rights_url_title;
    private String use_url;
    private String view_data_url;
    private String view_data_url_title;
    private String vip_des;
    /**
     * vip_grade is an int and reads 0 when never set, which cannot be told apart from a set value
     * of 0.
     */
    private int vip_grade;
    private String vip_group_url;
    private String vip_url;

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

    public String getAbout_url() {
        return about_url;
    }

    public void setAbout_url(String about_url) {
        this.about_url = about_url;
    }

    public int getActivity_num() {
        return activity_num;
    }

    public void setActivity_num(int activity_num) {
        this.activity_num = activity_num;
    }

    public String getContact_url() {
        return contact_url;
    }

    public void setContact_url(String contact_url) {
        this.contact_url = contact_url;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    /**
     * Returns the held DataBean itself, so edits through its setters also change this reply, and
     * the same object can be passed on as a Serializable extra.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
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

    public String getExpire_bottom() {
        return expire_bottom;
    }

    public void setExpire_bottom(String expire_bottom) {
        this.expire_bottom = expire_bottom;
    }

    public String getExpire_des() {
        return expire_des;
    }

    public void setExpire_des(String expire_des) {
        this.expire_des = expire_des;
    }

    public String getExpire_state() {
        return expire_state;
    }

    public void setExpire_state(String expire_state) {
        this.expire_state = expire_state;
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

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getInvite_pic() {
        return invite_pic;
    }

    public void setInvite_pic(String invite_pic) {
        this.invite_pic = invite_pic;
    }

    /**
     * Returns the stored share bean by reference, or null when none was set.
     */
    public InviteUrlShareBean getInvite_url_share() {
        return invite_url_share;
    }

    public void setInvite_url_share(InviteUrlShareBean invite_url_share) {
        this.invite_url_share = invite_url_share;
    }

    public int getIs_activity() {
        return is_activity;
    }

    public void setIs_activity(int is_activity) {
        this.is_activity = is_activity;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public String getIv_code() {
        return iv_code;
    }

    public void setIv_code(String iv_code) {
        this.iv_code = iv_code;
    }

    public String getIv_code_nub() {
        return iv_code_nub;
    }

    public void setIv_code_nub(String iv_code_nub) {
        this.iv_code_nub = iv_code_nub;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRecommend_url() {
        return recommend_url;
    }

    public void setRecommend_url(String recommend_url) {
        this.recommend_url = recommend_url;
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

    public String getUse_url() {
        return use_url;
    }

    public void setUse_url(String use_url) {
        this.use_url = use_url;
    }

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

    public String getVip_des() {
        return vip_des;
    }

    public void setVip_des(String vip_des) {
        this.vip_des = vip_des;
    }

    public int getVip_grade() {
        return vip_grade;
    }

    public void setVip_grade(int vip_grade) {
        this.vip_grade = vip_grade;
    }

    public String getVip_group_url() {
        return vip_group_url;
    }

    public void setVip_group_url(String vip_group_url) {
        this.vip_group_url = vip_group_url;
    }

    public String getVip_url() {
        return vip_url;
    }

    public void setVip_url(String vip_url) {
        this.vip_url = vip_url;
    }

    /**
     * Static nested class and not Serializable, unlike DataBean, so it cannot be put into a Bundle
     * as a Serializable value.
     */
    public static class InviteUrlShareBean {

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
     * Implements Serializable without a serialVersionUID, so the JVM derives one from the class
     * shape. Adding or renaming a field changes that value and makes previously serialized copies
     * unreadable.
     */
    public static class DataBean implements Serializable {

        /**
         * Every field is a String or an int, so default Java serialization covers the whole object
         * with no extra code.
         */
        private String avatar;
        private String create_time;
        private String end_time;
        private String name;
        /**
         * price is text, so "9.90" is kept as written; parse it before doing any arithmetic.
         */
        private String price;
        private String title;
        /**
         * verification_code is a String. verification_status below is an int stored as given, with
         * no range check.
         */
        private String verification_code;
        private int verification_status;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVerification_code() {
            return verification_code;
        }

        public void setVerification_code(String verification_code) {
            this.verification_code = verification_code;
        }

        /**
         * Returns the raw int. A 0 may be a sent 0 or a field that was never set, since Java
         * starts int fields at 0.
         */
        public int getVerification_status() {
            return verification_status;
        }

        public void setVerification_status(int verification_status) {
            this.verification_status = verification_status;
        }
    }
}
