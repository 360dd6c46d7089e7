package com.melnolio.www.event.noticeevent;

/**
 * Badge text for the helper entry at index in MyFragment. tips is a count as text, or "" for none.
 */
public class NoticeMyFragmentMsgTipsEvent {
    int index = 0;
    String tips = "";

    public NoticeMyFragmentMsgTipsEvent(int index, String tips) {
        this.index = index;
        this.tips = tips;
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

    @Override
    public String toString() {
        return "NoticeMyFragmentMsgTipsEvent{index=" + index + ", tips='" + tips + "'}";
    }
}
