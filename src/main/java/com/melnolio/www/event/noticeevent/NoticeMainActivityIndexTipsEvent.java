/*
 * Pairs an index with a tips string and a refresh flag. The two-argument constructor leaves
 * isRefresh false, and the three-argument one sets all three. Getters and setters expose each
 * value, and toString prints them with tips in single quotes.
 */
package com.melnolio.www.event.noticeevent;

public class NoticeMainActivityIndexTipsEvent {
    int index = 0;
    String tips = "";
    boolean isRefresh = false;
    /**
     * A null tips argument replaces the empty-string default, and toString then prints it as null.
     */
    public NoticeMainActivityIndexTipsEvent(int index, String tips) {
        this.index = index;
        this.tips = tips;
    }

    public NoticeMainActivityIndexTipsEvent(int index, String tips,boolean isRefresh) {
        this.index = index;
        this.tips = tips;
        this.isRefresh = isRefresh;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }


    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    @Override
    public String toString() {
        return "NoticeMainActivityIndexTipsEvent{" +
                "index=" + index +
                ", tips='" + tips + '\'' +
                ", isRefresh=" + isRefresh +
                '}';
    }
}
