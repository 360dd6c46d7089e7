/*
 * Maps a reply in the code/data/msg shape whose data holds a list of ListDTO entries, each pairing
 * a RecordBean with a UserBean. RecordBean carries content and a time_text string, and UserBean
 * carries an id, avatar and nickname. A caller walks getData().getList() and then reads
 * getRecord() and getUser() for each entry. Any of these steps can be null when the reply lacks
 * that part.
 */
package com.melnolio.www.mvp.model;

import java.util.List;

public class HistoryResponse {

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
         * Null until setList runs, so an absent list and an empty one read differently.
         */
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        public static class ListDTO {

            /**
             * record and user are separate objects, so an entry can have one set without the
             * other.
             */
            private RecordBean record;
            private UserBean user;

            public RecordBean getRecord() {
                return record;
            }

            public void setRecord(RecordBean record) {
                this.record = record;
            }

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public static class RecordBean {

                private String content;
                /**
                 * A ready-made string rather than a number, so nothing here formats it or sorts by
                 * it.
                 */
                private String time_text;

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getTime_text() {
                    return time_text;
                }

                public void setTime_text(String time_text) {
                    this.time_text = time_text;
                }
            }

            public static class UserBean {

                /**
                 * The user id is a String here, unlike the int id of the chat log rows.
                 */
                private String id;
                private String avatar;
                private String nickname;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }
            }
        }
    }
}
