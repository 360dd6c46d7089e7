/*
 * Holds a result with an int status, a String info, an int is_bgm and a list of MusicBean entries.
 * The list is stored and returned by reference, so a caller that changes the returned list, or the
 * play flag of an item in it, changes the state held here.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class BgmBean {

    private int status;
    private String info;
    /**
     * An int rather than a boolean; it reads 0 until set and no range is enforced.
     */
    private int is_bgm;
    private List<MusicBean> list;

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

    public int getIs_bgm() {
        return is_bgm;
    }

    public void setIs_bgm(int is_bgm) {
        this.is_bgm = is_bgm;
    }

    public List<MusicBean> getList() {
        return list;
    }

    public void setList(List<MusicBean> list) {
        this.list = list;
    }

    public static class MusicBean {
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }


        private int act;
        /**
         * The only boolean in the item; it defaults to false and, unlike the other fields, is read
         * through isPlay rather than a get method.
         */
        private boolean play;
        private String name;
        private String pic;
        /**
         * Stored as text, with no parsing into a duration.
         */
        private String time;
        private String url;

        public int getAct() {
            return act;
        }

        public void setAct(int act) {
            this.act = act;
        }

        public boolean isPlay() {
            return play;
        }

        public void setPlay(boolean play) {
            this.play = play;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
