package com.melnolio.www.event.noticeevent;

/**
 * Asks MainActivity to switch to the bottom tab at index (0 拓客 ... 4 我的). Posted sticky.
 */
public class NoticeMainActivityIndexEvent {
    int index = 0;

    public NoticeMainActivityIndexEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return "NoticeMainActivityIndexEvent{index=" + index + "}";
    }
}
