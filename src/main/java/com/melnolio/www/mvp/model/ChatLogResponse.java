/*
 * Maps a reply that uses code and msg rather than status and info, with the rows two levels down:
 * data is a DataDTO whose own data field is the list of Data2DTO entries. Each entry has an int
 * id, a long timestamp and avatar, content and username strings. A caller reaches the rows through
 * getData().getData(), and either step can be null.
 */
package com.melnolio.www.mvp.model;

import java.util.List;

public class ChatLogResponse {

    private int code;
    private DataDTO data;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataDTO {

        /**
         * Same name as the outer field but a different type: the outer data is this wrapper, and
         * this one is the row list.
         */
        private List<Data2DTO> data;

        public List<Data2DTO> getData() {
            return data;
        }

        public void setData(List<Data2DTO> data) {
            this.data = data;
        }

        public static class Data2DTO {

            private String avatar;
            private String content;
            private int id;
            /**
             * Kept as a long, so values past 2147483647 fit without the overflow an int would hit.
             */
            private long timestamp;
            private String username;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public long getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(long timestamp) {
                this.timestamp = timestamp;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }
    }
}
