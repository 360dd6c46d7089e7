/*
 * Holds a two-level list reply: status and info, then DataBean groups. Each group has a name and a
 * list of SubDataBean items carrying name, content and id strings.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class VerbalTricklistsResponse {

    private int status;
    private String info;
    private List<DataBean> data;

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

    /**
     * A group that holds its subData list by reference. An empty or null subData is accepted,
     * since nothing here checks it.
     */
    public static class DataBean {

        private String name;
        private List<SubDataBean> subData;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<SubDataBean> getSubData() {
            return subData;
        }

        public void setSubData(List<SubDataBean> subData) {
            this.subData = subData;
        }

        /**
         * Nested inside DataBean rather than beside it, so code outside refers to it as
         * DataBean.SubDataBean. Its id is a String, not an int.
         */
        public static class SubDataBean {

            private String name;
            private String content;
            private String id;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
