/*
 * Holds an int status, an info string and one nested ShareBean. Every field is a mutable value
 * that its setter writes and its getter reads back, with no checks. The ShareBean keeps eight
 * String fields in two parallel sets, one named share… and one named url…, and nothing keeps the
 * two sets in step.
 */
package com.melnolio.www.app.net.response;

/**
 * Read share only after checking for null, because it holds no object until setShare is called.
 */
public class AdgetgetshareurlResponse {

    /**
     * Reads 0 when never set, and no range is checked.
     */
    private int status;
    private String info;
    private ShareBean share;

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

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    /**
     * Being static, ShareBean can be created without an instance of the outer class.
     */
    public static class ShareBean {

        private String shareDes;
        private String shareImg;
        private String shareTitle;
        /**
         * shareUrl and url are separate fields, so setting one leaves the other unchanged.
         */
        private String shareUrl;
        private String url;
        private String url_desc;
        private String url_pic;
        private String url_title;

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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl_desc() {
            return url_desc;
        }

        public void setUrl_desc(String url_desc) {
            this.url_desc = url_desc;
        }

        public String getUrl_pic() {
            return url_pic;
        }

        public void setUrl_pic(String url_pic) {
            this.url_pic = url_pic;
        }

        public String getUrl_title() {
            return url_title;
        }

        public void setUrl_title(String url_title) {
            this.url_title = url_title;
        }
    }
}
