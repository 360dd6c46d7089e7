/*
 * Holds a detailed task reply: flat fields for title, state and countdown text, three int flags, a
 * single ObjBean, and two lists of small entries, DesBean and TaskDesBean. Every member is a
 * private field with a getter and setter that store and return it unchanged. The object therefore
 * carries data but enforces no relation between fields. Int fields read 0 when never set, and
 * object and list fields read null.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class TaskMyInfoResponse {

    private int status;
    private String info;
    private String content_type;
    /**
     * countdown is a String, not a number, so any timing based on it needs parsing by the caller.
     * countdown_name sits beside it as separate text.
     */
    private String countdown;
    private String countdown_name;
    /**
     * des holds DesBean items with two strings, n and v. It is a separate list from task_des
     * below, whose entries add a third string.
     */
    private List<DesBean> des;
    /**
     * is_countdown, is_taskinfo and is_urgent are ints rather than booleans, so they can hold any
     * integer and read 0 when never set.
     */
    private int is_countdown;
    private int is_taskinfo;
    private int is_urgent;
    /**
     * A single nested object, null until set. Its fields are reached through getObj, which returns
     * the stored reference.
     */
    private ObjBean obj;
    /**
     * state is an int kept apart from the state_des string, and setting one never updates the
     * other.
     */
    private int state;
    private String state_des;
    private List<TaskDesBean> task_des;
    private String time_des;
    private String title;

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

    public String getCountdown() {
        return countdown;
    }

    public void setCountdown(String countdown) {
        this.countdown = countdown;
    }

    public String getCountdown_name() {
        return countdown_name;
    }

    public void setCountdown_name(String countdown_name) {
        this.countdown_name = countdown_name;
    }

    public List<DesBean> getDes() {
        return des;
    }

    public void setDes(List<DesBean> des) {
        this.des = des;
    }

    public int getIs_countdown() {
        return is_countdown;
    }

    public void setIs_countdown(int is_countdown) {
        this.is_countdown = is_countdown;
    }

    public int getIs_taskinfo() {
        return is_taskinfo;
    }

    public void setIs_taskinfo(int is_taskinfo) {
        this.is_taskinfo = is_taskinfo;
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

    public List<TaskDesBean> getTask_des() {
        return task_des;
    }

    public void setTask_des(List<TaskDesBean> task_des) {
        this.task_des = task_des;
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

    /**
     * Nested object with seven strings. item_id and url are plain text here, so nothing checks
     * their format or that url_title matches url.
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
     * Two-string entry type used by the des list; n and v are stored and returned without change.
     */
    public static class DesBean {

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

    /**
     * Entry type for task_des. It has the same n and v as DesBean plus des, but it is a distinct
     * class, so the two lists cannot share items.
     */
    public static class TaskDesBean {

        private String des;
        private String n;
        private String v;

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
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
}
