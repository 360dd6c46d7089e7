package com.melnolio.www.app.net.response;

import java.util.List;

public class myOrderindexResponse {

    private int status;
    private String info;
    private List<String> cancel_reason_list;
    private List<CateBean> cate;
    private List<DataBean> data;
    private PageBean page;
    private List<SubCateBean> sub_cate;
    private List<SubCateBean> tab_cate;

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

    public List<String> getCancel_reason_list() {
        return cancel_reason_list;
    }

    public void setCancel_reason_list(List<String> cancel_reason_list) {
        this.cancel_reason_list = cancel_reason_list;
    }

    public List<CateBean> getCate() {
        return cate;
    }

    public void setCate(List<CateBean> cate) {
        this.cate = cate;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public List<SubCateBean> getSub_cate() {
        return sub_cate;
    }

    public void setSub_cate(List<SubCateBean> sub_cate) {
        this.sub_cate = sub_cate;
    }

    public List<SubCateBean> getTab_cate() {
        return tab_cate;
    }

    public void setTab_cate(List<SubCateBean> tab_cate) {
        this.tab_cate = tab_cate;
    }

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

    public class CancelBean {

        private boolean select;
        private String reason;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }

    public static class CateBean {

        private String n;
        private String v;

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }
    }

    public static class DataBean {

        private String confirm_goods_show;
        private String counts;
        private String create_time;
        private String goods_name;
        private String goods_thumb;
        private String id;
        private List<InfoListBean> info_list;
        private String msg;
        private String name;
        private int not_read;
        private String phone;
        private String pic;
        private String price;
        private String refund_price;
        private String refund_text;
        private String refund_title;
        private String shipping_url;
        private String sku_select_text;
        private String sn;
        private int state;
        private String state_text;
        private String store_name;
        private String total_price;

        public String getConfirm_goods_show() {
            return confirm_goods_show;
        }

        public void setConfirm_goods_show(String confirm_goods_show) {
            this.confirm_goods_show = confirm_goods_show;
        }

        public String getCounts() {
            return counts;
        }

        public void setCounts(String counts) {
            this.counts = counts;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public void setGoods_thumb(String goods_thumb) {
            this.goods_thumb = goods_thumb;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<InfoListBean> getInfo_list() {
            return info_list;
        }

        public void setInfo_list(List<InfoListBean> info_list) {
            this.info_list = info_list;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNot_read() {
            return not_read;
        }

        public void setNot_read(int not_read) {
            this.not_read = not_read;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRefund_price() {
            return refund_price;
        }

        public void setRefund_price(String refund_price) {
            this.refund_price = refund_price;
        }

        public String getRefund_text() {
            return refund_text;
        }

        public void setRefund_text(String refund_text) {
            this.refund_text = refund_text;
        }

        public String getRefund_title() {
            return refund_title;
        }

        public void setRefund_title(String refund_title) {
            this.refund_title = refund_title;
        }

        public String getShipping_url() {
            return shipping_url;
        }

        public void setShipping_url(String shipping_url) {
            this.shipping_url = shipping_url;
        }

        public String getSku_select_text() {
            return sku_select_text;
        }

        public void setSku_select_text(String sku_select_text) {
            this.sku_select_text = sku_select_text;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getState_text() {
            return state_text;
        }

        public void setState_text(String state_text) {
            this.state_text = state_text;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public static class InfoListBean {

            private String n;
            private String v;

            public String getN() {
                return n;
            }

            public void setN(String n) {
                this.n = n;
            }

            public String getV() {
                return v;
            }

            public void setV(String v) {
                this.v = v;
            }
        }
    }

    public static class SubCateBean {

        private int count;
        private String n;
        private String v;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }
    }
}
