/*
 * Holds a result whose payload sits two levels deep: the top-level DataBean holds one InfoBean,
 * which carries content, format_content, a pic list and a title. A caller reaches those fields
 * through getData().getInfo(), and each link is null until set, so both need a check. The
 * top-level getInfo returns a String while DataBean.getInfo returns an InfoBean, so the same
 * method name yields different types at the two levels.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class DynamicdetailResponse {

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

    public static class DataBean {

        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public static class InfoBean {

            private String content;
            /**
             * Content and format_content are two separate Strings; nothing here derives one from
             * the other or keeps them in step.
             */
            private String format_content;
            private List<String> pic;
            private String title;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getFormat_content() {
                return format_content;
            }

            public void setFormat_content(String format_content) {
                this.format_content = format_content;
            }

            public List<String> getPic() {
                return pic;
            }

            public void setPic(List<String> pic) {
                this.pic = pic;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
