/*
 * Carries a status code, an info string and one nested DataBean. The DataBean holds a list of
 * CustomerBean entries plus string fields for id, memo_time, remark and title. Every class here
 * only stores and returns values: nothing is validated, converted or copied, so the list passed to
 * setCustomer is the same object that getCustomer later returns.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class MemodetailResponse {

    private int status;
    private String info;
    /**
     * Stays null until setData is called, so a caller reading getData().getTitle() must check it
     * first.
     */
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

        /**
         * The getter and setter share this reference, so changes made through the returned list
         * show up in the bean.
         */
        private List<CustomerBean> customer;
        private String id;
        /**
         * Kept as a String with no parsing, so whatever date format is stored is passed through
         * unchanged.
         */
        private String memo_time;
        private String remark;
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

        public String getMemo_time() {
            return memo_time;
        }

        public void setMemo_time(String memo_time) {
            this.memo_time = memo_time;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public static class CustomerBean {

            private String avatar;
            private String nickName;
            /**
             * An int here, while DataBean.id is a String; the two ids cannot be compared without
             * converting one of them.
             */
            private int id;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
