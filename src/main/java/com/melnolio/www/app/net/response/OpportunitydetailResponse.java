/*
 * Holds a status and info pair and a single DataBean describing one item: its id, title and money
 * as strings, an int stage, and a list of CustomerBean entries. Each CustomerBean has an avatar,
 * an int id and a nickName. Reading a customer goes through getData, then getCustomer, then an
 * index, and either object on the way may be null.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class OpportunitydetailResponse {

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

        private List<CustomerBean> customer;
        private String id;
        /**
         * Money is text, so sums or comparisons need parsing first; compared as strings, "9" sorts
         * after "10".
         */
        private String money;
        /**
         * A primitive int, so a missing stage reads 0 rather than null.
         */
        private int stage;
        private String title;

        public List<CustomerBean> getCustomer() {
            return customer;
        }

        public void setCustomer(List<CustomerBean> customer) {
            this.customer = customer;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getStage() {
            return stage;
        }

        public void setStage(int stage) {
            this.stage = stage;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public static class CustomerBean {

            private String avatar;
            /**
             * This id is an int while the enclosing DataBean.id is a String, so comparing the two
             * needs a conversion.
             */
            private int id;
            private String nickName;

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

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }
        }
    }
}
