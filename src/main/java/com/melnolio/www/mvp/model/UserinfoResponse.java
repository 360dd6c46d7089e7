/*
 * Holds the im/userinfo reply: a numeric code, a msg text and data, whose mine object carries id,
 * username and avatar. Reaching the user takes getData().getMine(), and either step can return
 * null.
 */
package com.melnolio.www.mvp.model;

public class UserinfoResponse {

    /**
     * Uses code and msg rather than the status and info pair found in the other reply classes
     * here.
     */
    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {

        private MineBean mine;

        public MineBean getMine() {
            return mine;
        }

        public void setMine(MineBean mine) {
            this.mine = mine;
        }

        public static class MineBean {

            private String avatar;
            /**
             * id is an int and reads 0 when unset.
             */
            private int id;
            private String username;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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
