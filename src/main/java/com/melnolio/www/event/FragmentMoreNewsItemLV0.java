/*
 * Holds one expandable group entry for a multi-type list. getItemType always returns 0, which sets
 * it apart from the type-1 member rows. Members are appended through addSubItem into a list that
 * getSubItems returns by reference. The expanded and isCheck flags are plain fields the caller
 * flips, and setCheck changes only this row's flag, leaving every member's own isCheck as it was.
 */
package com.melnolio.www.event;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Group row (item type 0) of the department/member picker: a department with its members as
 * sub-items. dataCode is the department id.
 */
public class FragmentMoreNewsItemLV0 implements MultiItemEntity {
    public static final int TYPE = 0;

    String title = "";
    String dataCode = "";
    boolean isCheck = false;
    boolean expanded = false;
    /**
     * Starts empty, so hasSubItem is false until the first addSubItem; add does no duplicate
     * check, so the same member can appear twice.
     */
    List<FragmentMoreNewsItemLV1> subItems = new ArrayList<>();

    public FragmentMoreNewsItemLV0(String title, String dataCode) {
        this.title = title;
        this.dataCode = dataCode;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }

    public void addSubItem(FragmentMoreNewsItemLV1 item) {
        subItems.add(item);
    }

    /**
     * Returns the live list, so items added or removed through it show up in hasSubItem and later
     * reads.
     */
    public List<FragmentMoreNewsItemLV1> getSubItems() {
        return subItems;
    }

    public boolean hasSubItem() {
        return !subItems.isEmpty();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDataCode() {
        return dataCode;
    }

    public void setDataCode(String dataCode) {
        this.dataCode = dataCode;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
