package com.melnolio.www.event;

/**
 * One choice row of the collected-data category popups: the label, its value, and whether it is
 * the chosen one.
 */
public class CjdtManageBean {
    String title = "";
    String v = "";
    boolean isChoose = false;

    public CjdtManageBean(String title, String v, boolean isChoose) {
        this.title = title;
        this.v = v;
        this.isChoose = isChoose;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }
}
