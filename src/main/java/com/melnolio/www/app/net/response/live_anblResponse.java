/*
 * Holds status, info, a DataBean list, a PageBean and a TabBean, all stored as given and returned
 * by getters with no checks or computation; unset object fields stay null and unset ints stay 0.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class live_anblResponse {

    private int status;
    private String info;
    private List<DataBean> data;
    private PageBean page;
    /**
     * A single TabBean object, not a list, unlike data.
     */
    private TabBean tab;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public TabBean getTab() {
        return tab;
    }

    public void setTab(TabBean tab) {
        this.tab = tab;
    }

    /**
     * Its two int fields read 0 when never set, which cannot be told apart from a stored zero.
     */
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

    /**
     * DataBean holds only a nickname and an avatar string, both null until set.
     */
    public static class DataBean {

        private String nickname;
        private String avatar;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    /**
     * TabBean keeps people_num as a String rather than a number, so a count must be parsed before
     * comparison or arithmetic; type is likewise free text with no allowed values enforced here.
     */
    public static class TabBean {

        private String name;
        private String people_num;
        private String type;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPeople_num() {
            return people_num;
        }

        public void setPeople_num(String people_num) {
            this.people_num = people_num;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
