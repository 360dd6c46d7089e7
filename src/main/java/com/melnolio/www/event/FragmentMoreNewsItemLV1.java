/*
 * Holds one leaf entry of the same multi-type list: getItemType always returns 1, and title, des,
 * id and isCheck are plain fields with getters and setters. The entry keeps no link back to the
 * group it sits under.
 */
package com.melnolio.www.event;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Member row (item type 1) of the department/member picker: name, description and member id.
 */
public class FragmentMoreNewsItemLV1 implements MultiItemEntity {
    public static final int TYPE = 1;

    String title = "";
    String des = "";
    String id = "";
    /**
     * Starts unchecked; only setCheck changes it, and nothing here updates the group's flag to
     * match.
     */
    boolean isCheck = false;

    public FragmentMoreNewsItemLV1(String title, String des, String id) {
        this.title = title;
        this.des = des;
        this.id = id;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
