/*
 * Holds a reply of status, info and a DataBean of per-section counts plus one tip text. All of
 * these are read and written through plain accessors, and no field is derived from another.
 */
package com.melnolio.www.app.net.response;

public class MytipnumResponse {

    /**
     * data : {"articleNum":1,"posterNum":10,"goodsNum":3,"radarNum":3,"radarTips":"你有3个线索未处理","myNum":0,"msgNum":28}
     * status : 1
     * info :
     */

    private DataBean data;
    /**
     * 0 when unset; the sample gives 1 with an empty info.
     */
    private int status;
    private String info;

    /**
     * Null until set, so callers check it before reading any count.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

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

    /**
     * In the sample, radarTips contains the number 3, the same as radarNum, but nothing here links
     * them: changing radarNum leaves radarTips as it was.
     */
    public static class DataBean {

        /**
         * articleNum : 1
         * posterNum : 10
         * goodsNum : 3
         * radarNum : 3
         * radarTips : 你有3个线索未处理
         * myNum : 0
         * msgNum : 28
         */

        private int articleNum;
        private int posterNum;
        private int goodsNum;
        private int radarNum;
        private String radarTips;
        private int myNum;
        /**
         * The sample value 28 is stored as is; no cap applies.
         */
        private int msgNum;

        /**
         * Not in the sample; as an int it reads 0 until set.
         */
        private int vip_grade;

        public int getVip_grade() {
            return vip_grade;
        }

        public void setVip_grade(int vip_grade) {
            this.vip_grade = vip_grade;
        }

        public int getArticleNum() {
            return articleNum;
        }

        public void setArticleNum(int articleNum) {
            this.articleNum = articleNum;
        }

        public int getPosterNum() {
            return posterNum;
        }

        public void setPosterNum(int posterNum) {
            this.posterNum = posterNum;
        }

        public int getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
        }

        public int getRadarNum() {
            return radarNum;
        }

        public void setRadarNum(int radarNum) {
            this.radarNum = radarNum;
        }

        public String getRadarTips() {
            return radarTips;
        }

        public void setRadarTips(String radarTips) {
            this.radarTips = radarTips;
        }

        public int getMyNum() {
            return myNum;
        }

        public void setMyNum(int myNum) {
            this.myNum = myNum;
        }

        public int getMsgNum() {
            return msgNum;
        }

        public void setMsgNum(int msgNum) {
            this.msgNum = msgNum;
        }
    }
}
