/*
 * Holds a reply with status, info and one DataBean holding content, defa, id and an int status of
 * its own.
 */
package com.melnolio.www.app.net.response;

public class Verbal_trickwelcomeResponse {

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

        private String content;
        /**
         * defa is kept as a String beside content, and this class reads and writes it without
         * interpretation.
         */
        private String defa;
        private String id;
        /**
         * This status belongs to the DataBean and is separate from the outer status field. The two
         * share a name but never affect each other.
         */
        private int status;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDefa() {
            return defa;
        }

        public void setDefa(String defa) {
            this.defa = defa;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
