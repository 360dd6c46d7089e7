/*
 * Holds one detail result: an int status, a String info, a DataBean with the main post, a list of
 * SayList entries, a ShareObjBean and a list of ZanData entries. Each nested object and each list
 * stays null until its setter runs, so a caller must null-check getData, getSayList, getZanList
 * and getShare_obj before reading through them. Getters return the stored references directly, so
 * edits through a returned list or object change this model. The four nested classes are
 * independent holders with plain accessors and no logic.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class DyDetailModel {

    private int status;
    private String info;
    private DataBean data;
    /**
     * Each entry pairs a content text with a nickName; the list keeps whatever order the list
     * passed to setSayList has.
     */
    private List<SayList> sayList;
    private ShareObjBean share_obj;
    /**
     * Each ZanData holds only a pic String, so this list carries pictures with no names or ids.
     */
    private List<ZanData> zanList;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public List<SayList> getSayList() {
        return sayList;
    }

    public void setSayList(List<SayList> sayList) {
        this.sayList = sayList;
    }

    public ShareObjBean getShare_obj() {
        return share_obj;
    }

    public void setShare_obj(ShareObjBean share_obj) {
        this.share_obj = share_obj;
    }

    public List<ZanData> getZanList() {
        return zanList;
    }

    public void setZanList(List<ZanData> zanList) {
        this.zanList = zanList;
    }

    public static class DataBean {

        private String comment;
        private String content;
        /**
         * Unlike the single pic String in ZanData, this is a list of Strings and may be null or
         * empty; callers should check both before indexing into it.
         */
        private List<String> pic;
        /**
         * The time is kept as text with no parsing, so any sort on it compares strings, not points
         * in time.
         */
        private String subTime;
        private String userName;
        private String userPic;

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getPic() {
            return pic;
        }

        public void setPic(List<String> pic) {
            this.pic = pic;
        }

        public String getSubTime() {
            return subTime;
        }

        public void setSubTime(String subTime) {
            this.subTime = subTime;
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

    public static class ShareObjBean {

        /**
         * Six Strings, all stored as given; userName repeats a name also held in DataBean, and
         * nothing here keeps the two in step.
         */
        private String path;
        private String shareDes;
        private String shareImg;
        private String shareTitle;
        private String shareUrl;
        private String userName;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getShareDes() {
            return shareDes;
        }

        public void setShareDes(String shareDes) {
            this.shareDes = shareDes;
        }

        public String getShareImg() {
            return shareImg;
        }

        public void setShareImg(String shareImg) {
            this.shareImg = shareImg;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    public static class SayList {

        private String content;
        private String nickName;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }

    public static class ZanData {

        private String pic;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
