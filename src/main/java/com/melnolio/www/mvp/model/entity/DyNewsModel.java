/*
 * Holds a result with an int status, a String info and a list of Lists items, each with four
 * String fields: str, time, userName and userPic. The list is returned by reference and is null
 * until set.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class DyNewsModel {

    private int status;
    private String info;
    private List<Lists> lists;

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

    public List<Lists> getLists() {
        return lists;
    }

    public void setLists(List<Lists> lists) {
        this.lists = lists;
    }

    /**
     * The same four values appear in DynamicnoReadResponse.DataBean.ListsBean under snake_case
     * names such as user_name and user_pic, so the two classes are not interchangeable.
     */
    public static class Lists {

        private String str;
        private String time;
        private String userName;
        private String userPic;

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPic() {
            return userPic;
        }

        public void setUserPic(String userPic) {
            this.userPic = userPic;
        }
    }
}
