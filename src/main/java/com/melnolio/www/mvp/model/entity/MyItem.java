/*
 * List item for a multi-type adapter: it holds a title, an int res and an itemType, which
 * getItemType reports so the adapter can choose a layout for each type. It also holds a tip count
 * that starts at zero.
 */
package com.melnolio.www.mvp.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MyItem implements MultiItemEntity {

    /**
     * The constructor does not set tipNumber, so it stays 0 until setTipNumber is called.
     */
    public MyItem(String title, int res, int itemType) {
        this.title = title;
        this.res = res;
        this.itemType = itemType;
    }

    /**
     * 消息个数
     */
    private int tipNumber = 0;
    private int itemType;
    private String title;
    private int res;

    public int getTipNumber() {
        return tipNumber;
    }

    public void setTipNumber(int tipNumber) {
        this.tipNumber = tipNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    /**
     * After this call getItemType returns the new value, so the item can switch to another view
     * type.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
