/*
 * Holds a detailed task reply with flat text fields for title, state and countdown, plus int
 * is_urgent and int state. It also carries one ObjBean and three lists, of DataBean, DesBean and
 * TypeBean entries. Every member is a private field behind a getter and setter that neither copy
 * nor check values. Unset fields read 0 for ints and null for the rest, and the lists and ObjBean
 * can each be absent independently.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class TaskMySendInfoResponse {

    private int status;
    private String info;
    private String content_type;
    private String countdown_name;
    /**
     * countdown_percent is a String, so using it as a number needs parsing by the caller, and
     * nothing here limits it to 0 to 100.
     */
    private String countdown_percent;
    /**
     * data holds DataBean records, each with name, depart, position, two description strings, one
     * img and a list of imgs.
     */
    private List<DataBean> data;
    private List<DesBean> des;
    /**
     * is_urgent is an int, not a boolean, and reads 0 when never set.
     */
    private int is_urgent;
    private ObjBean obj;
    /**
     * state is an int separate from state_des. The two are set on their own and never kept in step
     * here.
     */
    private int state;
    private String state_des;
    private String time_des;
    private String title;
    /**
     * type holds TypeBean entries, each an n and v string pair.
     */
    private List<TypeBean> type;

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

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getCountdown_name() {
        return countdown_name;
    }

    public void setCountdown_name(String countdown_name) {
        this.countdown_name = countdown_name;
    }

    public String getCountdown_percent() {
        return countdown_percent;
    }

    public void setCountdown_percent(String countdown_percent) {
        this.countdown_percent = countdown_percent;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<DesBean> getDes() {
        return des;
    }

    public void setDes(List<DesBean> des) {
        this.des = des;
    }

    public int getIs_urgent() {
        return is_urgent;
    }

    public void setIs_urgent(int is_urgent) {
        this.is_urgent = is_urgent;
    }

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getState_des() {
        return state_des;
    }

    public void setState_des(String state_des) {
        this.state_des = state_des;
    }

    public String getTime_des() {
        return time_des;
    }

    public void setTime_des(String time_des) {
        this.time_des = time_des;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TypeBean> getType() {
        return type;
    }

    public void setType(List<TypeBean> type) {
        this.type = type;
    }

    /**
     * Has the same seven string fields as the ObjBean in TaskMyInfoResponse, but it is a separate
     * class, so an instance of one cannot be assigned to the other.
     */
    public static class ObjBean {

        private String des;
        private String img;
        private String item_id;
        private String jump;
        private String title;
        private String url;
        private String url_title;

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getJump() {
            return jump;
        }

        public void setJump(String jump) {
            this.jump = jump;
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
     * Record type for the data list. img and imgs are separate fields, so setting one leaves the
     * other unchanged, and either may be null.
     */
    public static class DataBean {

        private String depart;
        private String des1;
        private String des2;
        private String img;
        private String name;
        private String position;
        /**
         * List of image strings returned as stored. No copy is made, so changes to the returned
         * list show in this record.
         */
        private List<String> imgs;

        public String getDepart() {
            return depart;
        }

        public void setDepart(String depart) {
            this.depart = depart;
        }

        public String getDes1() {
            return des1;
        }

        public void setDes1(String des1) {
            this.des1 = des1;
        }

        public String getDes2() {
            return des2;
        }

        public void setDes2(String des2) {
            this.des2 = des2;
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

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }
    }

    /**
     * Entry type for des. Unlike the DesBean in TaskMyInfoResponse, it also carries img and an
     * imgs list alongside n and v.
     */
    public static class DesBean {

        private String img;
        private List<String> imgs;
        private String n;
        private String v;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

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
    }

    /**
     * Entry type for type, holding only n and v. It has the same shape as DesBean without the
     * image fields, yet it is a distinct class.
     */
    public static class TypeBean {

        private String n;
        private String v;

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
    }
}
