/*
 * Holds a status code, an info string and one DataBean, which pairs a ShareBean with a list of url
 * strings. ShareBean keeps url, url_desc, url_pic and url_title as plain strings that are stored
 * and returned unchanged.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class My_extCodeResponse {

    private int status;
    private String info;
    /**
     * A single object that is null until setData is called, so getData().getShare() needs a null
     * check.
     */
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

    public static class DataBean {

        /**
         * getShare returns the stored ShareBean itself, so changes made through it alter this
         * DataBean.
         */
        private ShareBean share;
        /**
         * A list, unlike ShareBean.url, which is a single String; both are named url but they are
         * different fields with different types.
         */
        private List<String> url;

        public ShareBean getShare() {
            return share;
        }

        public void setShare(ShareBean share) {
            this.share = share;
        }

        public List<String> getUrl() {
            return url;
        }

        public void setUrl(List<String> url) {
            this.url = url;
        }

        public static class ShareBean {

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
}
