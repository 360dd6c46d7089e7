/*
 * Groups one response into seven parts held side by side: status and info, an AnchorInfoBean, a
 * list of appointment_user strings, a DataBean, a list of FormListBean and a list of GoodBean. The
 * parts do not reference one another, and no method computes anything; each getter returns the
 * stored reference and each setter overwrites it, so lists handed out are the live instances held
 * here. Fields left unset stay at their defaults: null for objects and lists, 0 for numeric
 * primitives.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class live_introduceResponse {

    private int status;
    private String info;
    /**
     * A single AnchorInfoBean, null until setAnchor_info runs.
     */
    private AnchorInfoBean anchor_info;
    /**
     * A list of plain strings rather than a bean type, so each entry carries one value with no
     * further structure.
     */
    private List<String> appointment_user;
    /**
     * One DataBean object here, not a list, unlike form_list and goods_list.
     */
    private DataBean data;
    private List<FormListBean> form_list;
    /**
     * The field is named goods_list while its element type is GoodBean; the getter and setter
     * names follow the field, as getGoods_list and setGoods_list.
     */
    private List<GoodBean> goods_list;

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

    public AnchorInfoBean getAnchor_info() {
        return anchor_info;
    }

    public void setAnchor_info(AnchorInfoBean anchor_info) {
        this.anchor_info = anchor_info;
    }

    public List<String> getAppointment_user() {
        return appointment_user;
    }

    public void setAppointment_user(List<String> appointment_user) {
        this.appointment_user = appointment_user;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public List<FormListBean> getForm_list() {
        return form_list;
    }

    public void setForm_list(List<FormListBean> form_list) {
        this.form_list = form_list;
    }

    public List<GoodBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodBean> goods_list) {
        this.goods_list = goods_list;
    }

    /**
     * AnchorInfoBean holds four strings, id included, with no numeric conversion; each is null
     * until its setter runs.
     */
    public static class AnchorInfoBean {

        private String avatar;
        private String id;
        private String name;
        private String position;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }
    }

    /**
     * DataBean mixes types: countdown, is_me and status are ints, start_time is a long, and the
     * remaining values, including counts such as appointment_num and browse_num, are Strings.
     */
    public static class DataBean {

        /**
         * Counts here are Strings, so comparing two of them as text orders "9" after "10"; parse
         * them to numbers before sorting or adding.
         */
        private String appointment_num;
        private String browse_num;
        private String btn_name;
        /**
         * An int, so it reads 0 both when never set and when set to zero.
         */
        private int countdown;
        private String cover_img;
        private String desc;
        private String goods_count;
        /**
         * One String rather than a list, so any split into separate ids has to happen outside this
         * class.
         */
        private String goods_ids;
        private String insert_type;
        /**
         * Held as an int while is_now is a String, so the two flags cannot be tested the same way.
         */
        private int is_me;
        private String is_now;
        private String playback_url;
        /**
         * A long, the only 64-bit field in this class; narrowing it to int would overflow for
         * values beyond 2147483647.
         */
        private long start_time;
        /**
         * Separate from the outer class's status field despite the shared name; setting one leaves
         * the other unchanged.
         */
        private int status;
        private String tag;
        private String title;
        private String user_tag;
        /**
         * Last of eighteen fields, each readable and writable on its own with no constraint
         * linking them.
         */
        private String view_condition;

        public String getAppointment_num() {
            return appointment_num;
        }

        public void setAppointment_num(String appointment_num) {
            this.appointment_num = appointment_num;
        }

        public String getBrowse_num() {
            return browse_num;
        }

        public void setBrowse_num(String browse_num) {
            this.browse_num = browse_num;
        }

        public String getBtn_name() {
            return btn_name;
        }

        public void setBtn_name(String btn_name) {
            this.btn_name = btn_name;
        }

        public int getCountdown() {
            return countdown;
        }

        public void setCountdown(int countdown) {
            this.countdown = countdown;
        }

        public String getCover_img() {
            return cover_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getGoods_count() {
            return goods_count;
        }

        public void setGoods_count(String goods_count) {
            this.goods_count = goods_count;
        }

        public String getGoods_ids() {
            return goods_ids;
        }

        public void setGoods_ids(String goods_ids) {
            this.goods_ids = goods_ids;
        }

        public String getInsert_type() {
            return insert_type;
        }

        public void setInsert_type(String insert_type) {
            this.insert_type = insert_type;
        }

        public int getIs_me() {
            return is_me;
        }

        public void setIs_me(int is_me) {
            this.is_me = is_me;
        }

        public String getIs_now() {
            return is_now;
        }

        public void setIs_now(String is_now) {
            this.is_now = is_now;
        }

        public String getPlayback_url() {
            return playback_url;
        }

        public void setPlayback_url(String playback_url) {
            this.playback_url = playback_url;
        }

        public long getStart_time() {
            return start_time;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUser_tag() {
            return user_tag;
        }

        public void setUser_tag(String user_tag) {
            this.user_tag = user_tag;
        }

        public String getView_condition() {
            return view_condition;
        }

        public void setView_condition(String view_condition) {
            this.view_condition = view_condition;
        }
    }

    /**
     * FormListBean keeps six strings, including both describe and des, each with its own getter
     * and setter and none derived from another.
     */
    public static class FormListBean {

        private String cover_img;
        private String title;
        private String form_id;
        private String describe;
        private String back_img;
        private String des;

        public String getCover_img() {
            return cover_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getForm_id() {
            return form_id;
        }

        public void setForm_id(String form_id) {
            this.form_id = form_id;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getBack_img() {
            return back_img;
        }

        public void setBack_img(String back_img) {
            this.back_img = back_img;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }
    }

    /**
     * GoodBean stores price as a String, so it must be parsed before any arithmetic, and keeps
     * cover_img and img as two independent strings.
     */
    public static class GoodBean {

        private String cover_img;
        private String title;
        private String img;
        /**
         * Null when never set, so parsing it without a guard would throw an exception.
         */
        private String price;
        private String img_des;

        public String getCover_img() {
            return cover_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public String getImg_des() {
            return img_des;
        }

        public void setImg_des(String img_des) {
            this.img_des = img_des;
        }
    }
}
