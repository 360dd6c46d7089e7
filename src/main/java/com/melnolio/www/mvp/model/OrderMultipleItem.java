/*
 * Pairs one order row from the my-order list reply with a view-type number, so a multi-type list
 * adapter can pick a layout per row.
 */
package com.melnolio.www.mvp.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melnolio.www.app.net.response.myOrderindexResponse;

public class OrderMultipleItem implements MultiItemEntity {

    private myOrderindexResponse.DataBean dataBean;
    private int itemType;

    public OrderMultipleItem(int itemType, myOrderindexResponse.DataBean dataBean) {
        this.itemType = itemType;
        this.dataBean = dataBean;
    }

    public myOrderindexResponse.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(myOrderindexResponse.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    /**
     * Required by MultiItemEntity. It returns the stored number with no check against known types.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
