/*
 * Holds status, info and one DataBean of four share strings; every accessor stores or returns its
 * field unchanged, and the DataBean stays null until setData runs.
 */
package com.melnolio.www.app.net.response;

public class live_shareUrlResponse {

    private int status;
    private String info;
    private DataBean data;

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

    /**
     * DataBean fields are camelCase here, unlike the snake_case names in the sibling response
     * classes, and all four are independent strings with no checks on content.
     */
    public static class DataBean {

        private String shareDes;
        private String shareImg;
        private String shareTitle;
        /**
         * Kept as a String; nothing here verifies that it is a well-formed URL.
         */
        private String shareUrl;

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
    }
}
