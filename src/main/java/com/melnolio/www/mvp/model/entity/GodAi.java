/*
 * Groups a status int and info string with four lists: title and float value pairs, two lists of
 * title and string value pairs, and a list of integers. AiHdBean and AiMyhdBean have the same
 * shape but are distinct types, so one cannot be assigned where the other is declared. Setters
 * store the given references without copying.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class GodAi {

    private int status;
    private String info;
    private List<Ai7dayBean> ai_7day;
    private List<AiHdBean> ai_hd;
    /**
     * Elements are boxed Integer, so the list may hold a null entry, and unboxing that entry to
     * int throws NullPointerException.
     */
    private List<Integer> ai_interest;
    private List<AiMyhdBean> ai_myhd;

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

    public static class Ai7dayBean {

        private String title;
        /**
         * Held as float, which keeps about seven significant digits: 123456.789 is stored as
         * 123456.7890625 and prints as 123456.79.
         */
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
}
