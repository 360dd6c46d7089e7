/*
 * Builds an outgoing message from nested objects: a type String at the top and a DataDTO holding a
 * token, a MineDTO and a ToDTO. MineDTO carries an id, avatar, username, content text and a mine
 * flag; ToDTO carries an id, name, username, type and status. The three levels are filled with
 * setters before the object is used, and any level left unset stays null.
 */
package com.melnolio.www.mvp.model.entity;

public class WsMsgSend {

    private DataDTO data;
    /**
     * This top-level type and ToDTO's type are separate fields; setting one does not set the
     * other.
     */
    private String type;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static class DataDTO {

        private MineDTO mine;
        private ToDTO to;
        /**
         * Sits beside mine and to inside data, not at the top level, so it must be set on the
         * DataDTO.
         */
        private String token;

        public MineDTO getMine() {
            return mine;
        }

        public void setMine(MineDTO mine) {
            this.mine = mine;
        }

        public ToDTO getTo() {
            return to;
        }

        public void setTo(ToDTO to) {
            this.to = to;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public static class MineDTO {

            /**
             * A primitive int, so an unset id reads as 0 rather than null, unlike WsMsgReceive's
             * boxed Integer id.
             */
            private int id;
            private String content;
            private String avatar;
            private String username;
            /**
             * Defaults to false until setMine(true) is called.
             */
            private boolean mine;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public boolean isMine() {
                return mine;
            }

            public void setMine(boolean mine) {
                this.mine = mine;
            }
        }

        public static class ToDTO {

            private int id;
            private String name;
            private String username;
            private String type;
            /**
             * Text here, unlike the int status fields in the wrapper classes.
             */
            private String status;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
