package com.melnolio.www.event;

/**
 * The market category picked on a category screen; "" means all categories.
 */
public class MarketCateEvnet {
    String cate = "";

    public MarketCateEvnet(String cate) {
        this.cate = cate;
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }
}
