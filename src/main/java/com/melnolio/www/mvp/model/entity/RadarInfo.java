/*
 * Holds a response built from several title-and-value lists: ai_7day of Ai7dayBean, ai_hd of
 * AiHdBean and ai_myhd of AiMyhdBean, each pairing a title with a v value, plus ai_interest as a
 * list of Integer. Beside these sit the strings des, des_handover, headImg, im_id, mobile and
 * nickName, and a list of DataBean entries, each with color, style, is_before, text, title, year
 * and create_time. Every value is stored and returned through getter and setter pairs without
 * copying or checks.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class RadarInfo {

    private int status;
    private String info;
    /**
     * Ai7dayBean holds v as a float, while the other two title lists hold v as a String, so code
     * that shares logic across all three must convert between them.
     */
    private List<Ai7dayBean> ai_7day;
    private List<AiHdBean> ai_hd;
    /**
     * The elements are boxed Integer values, so an element can be null, and unboxing a null
     * element into an int throws NullPointerException.
     */
    private List<Integer> ai_interest;
    private List<AiMyhdBean> ai_myhd;
    private String des;
    private String des_handover;
    private String headImg;
    private String im_id;
    private String mobile;
    private String nickName;
    /**
     * Null until set and kept by reference, like every list in this class.
     */
    private List<DataBean> data;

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

    public List<Ai7dayBean> getAi_7day() {
        return ai_7day;
    }

    public void setAi_7day(List<Ai7dayBean> ai_7day) {
        this.ai_7day = ai_7day;
    }

    public List<AiHdBean> getAi_hd() {
        return ai_hd;
    }

    public void setAi_hd(List<AiHdBean> ai_hd) {
        this.ai_hd = ai_hd;
    }

    public List<Integer> getAi_interest() {
        return ai_interest;
    }

    public void setAi_interest(List<Integer> ai_interest) {
        this.ai_interest = ai_interest;
    }

    public List<AiMyhdBean> getAi_myhd() {
        return ai_myhd;
    }

    public void setAi_myhd(List<AiMyhdBean> ai_myhd) {
        this.ai_myhd = ai_myhd;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getDes_handover() {
        return des_handover;
    }

    public void setDes_handover(String des_handover) {
        this.des_handover = des_handover;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getIm_id() {
        return im_id;
    }

    public void setIm_id(String im_id) {
        this.im_id = im_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The only one of the three title types with a numeric v; as a float, it reads 0.0 when unset.
     */
    public static class Ai7dayBean {

        private String title;
        private float v;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public float getV() {
            return v;
        }

        public void setV(float v) {
            this.v = v;
        }
    }

    /**
     * Has the same shape as AiMyhdBean but is a separate type, so a List<AiHdBean> cannot be
     * passed where a List<AiMyhdBean> is expected.
     */
    public static class AiHdBean {

        private String title;
        private String v;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }
    }

    /**
     * Has the same fields as AiHdBean; since v is a String, numeric use needs parsing by the
     * caller.
     */
    public static class AiMyhdBean {

        private String title;
        private String v;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }
    }

    /**
     * Each entry has four strings and three ints, all stored as given, and no code here orders the
     * entries or groups them by year.
     */
    public static class DataBean {

        /**
         * A plain int with no range check; this class does not turn it into any color form.
         */
        private int color;
        private String create_time;
        /**
         * A plain int that reads 0 when unset; no code here restricts it to 0 or 1.
         */
        private int is_before;
        private int style;
        private String text;
        private String title;
        /**
         * year is a String held apart from create_time; nothing here derives one from the other.
         */
        private String year;

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getIs_before() {
            return is_before;
        }

        public void setIs_before(int is_before) {
            this.is_before = is_before;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }
}
