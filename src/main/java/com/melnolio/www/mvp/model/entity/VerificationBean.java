/*
 * Wraps a paged list of ListBean rows with an int status and info text. Each row holds an avatar,
 * end_time, nickname, tell and verification_code, all Strings stored exactly as set. The PageBean
 * carries pageSize and dataTotal, both 0 until set.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class VerificationBean {

    private int status;
    private String info;
    /**
     * Stays null until setList runs. getList returns that same list object, so changes made
     * through it show up here.
     */
    private List<ListBean> list;
    private PageBean page;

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

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class PageBean {

        private int pageSize;
        private int dataTotal;

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getDataTotal() {
            return dataTotal;
        }

        public void setDataTotal(int dataTotal) {
            this.dataTotal = dataTotal;
        }
    }

    public static class ListBean {

        private String avatar;
        /**
         * Text, not a date, so comparing it with the current time needs parsing first; no format
         * is enforced.
         */
        private String end_time;
        private String nickname;
        /**
         * Stored as given, with no format check.
         */
        private String tell;
        /**
         * Kept as text, so leading zeros survive; a value like "0042" would lose them if stored as
         * an int.
         */
        private String verification_code;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getTell() {
            return tell;
        }

        public void setTell(String tell) {
            this.tell = tell;
        }

        public String getVerification_code() {
            return verification_code;
        }

        public void setVerification_code(String verification_code) {
            this.verification_code = verification_code;
        }
    }
}
