/*
 * Models a wallet reply: status and info, one DataBean (not a list) holding balances and a list of
 * entries, and a PageBean for paging. DataBean's list uses the top-level ListBean. Java finds that
 * type through the enclosing class because no ListBean is nested inside DataBean. Every class only
 * stores and returns values, and nothing is computed from the balances.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class My_walletResponse {

    private int status;
    private String info;
    /**
     * A single object here, unlike the list-typed data of the other paged replies, so entries are
     * read through getData().getList().
     */
    private DataBean data;
    private PageBean page;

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

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class DataBean {

        /**
         * can_withdraw_count and income are ints, while money and total_income are Strings.
         * Combining them needs parsing, and an int left unset reads 0.
         */
        private int can_withdraw_count;
        private int income;
        /**
         * Typed as My_walletResponse.ListBean; null until setList is called.
         */
        private List<ListBean> list;
        private String money;
        /**
         * Its nested PhoneInfoBean holds one text string and nothing else.
         */
        private PhoneInfoBean phone_info;
        private String text1;
        private String total_income;

        public int getCan_withdraw_count() {
            return can_withdraw_count;
        }

        public void setCan_withdraw_count(int can_withdraw_count) {
            this.can_withdraw_count = can_withdraw_count;
        }

        public int getIncome() {
            return income;
        }

        public void setIncome(int income) {
            this.income = income;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public PhoneInfoBean getPhone_info() {
            return phone_info;
        }

        public void setPhone_info(PhoneInfoBean phone_info) {
            this.phone_info = phone_info;
        }

        public String getText1() {
            return text1;
        }

        public void setText1(String text1) {
            this.text1 = text1;
        }

        public String getTotal_income() {
            return total_income;
        }

        public void setTotal_income(String total_income) {
            this.total_income = total_income;
        }

        public static class PhoneInfoBean {

            private String text;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }

    /**
     * Both counts default to 0 when unset.
     */
    public static class PageBean {

        private int pageSize;
        private int dataTotal;

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getDataTotal() {
            return dataTotal;
        }

        public void setDataTotal(int dataTotal) {
            this.dataTotal = dataTotal;
        }
    }

    /**
     * The entry type used by DataBean.list. It is declared at the outer level, so it can be built
     * without a DataBean.
     */
    public static class ListBean {

        /**
         * id is a String with no uniqueness check; entries with the same id are kept as separate
         * list items.
         */
        private String id;
        private String cover_img;
        private String create_time;
        /**
         * select and ischoose are plain booleans that start false on each new instance and change
         * only through their setters. Their getters use the is-prefix: isSelect and isIschoose.
         */
        private boolean select;
        private boolean ischoose;
        /**
         * money is text, unlike the int income in DataBean, so a total over entries requires
         * parsing each value.
         */
        private String money;
        private String remark;
        private String type_text;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCover_img() {
            return cover_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isIschoose() {
            return ischoose;
        }

        public void setIschoose(boolean ischoose) {
            this.ischoose = ischoose;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getType_text() {
            return type_text;
        }

        public void setType_text(String type_text) {
            this.type_text = type_text;
        }
    }
}
