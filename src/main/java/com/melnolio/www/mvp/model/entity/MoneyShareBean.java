/*
 * Holds a status code, info text and one nested object with link, description, picture and title
 * strings. That object is null until setShare_obj runs, so its fields can be read only after a
 * null check on it.
 */
package com.melnolio.www.mvp.model.entity;

public class MoneyShareBean {

    private int status;
    private String info;
    private ShareObjBean share_obj;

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

    public ShareObjBean getShare_obj() {
        return share_obj;
    }

    public void setShare_obj(ShareObjBean share_obj) {
        this.share_obj = share_obj;
    }

    /**
     * None of the four strings is checked or required here, and url_pic is kept as plain text like
     * the others, so any of them may be null when read.
     */
    public static class ShareObjBean {

        private String url;
        private String url_desc;
        private String url_pic;
        private String url_title;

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
