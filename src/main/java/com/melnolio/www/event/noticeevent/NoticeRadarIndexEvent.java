package com.melnolio.www.event.noticeevent;

/**
 * Asks RadarFragment to show the page at index. Posted sticky.
 */
public class NoticeRadarIndexEvent {
    int index = 0;

    public NoticeRadarIndexEvent(int index) {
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
        return "NoticeRadarIndexEvent{index=" + index + "}";
    }
}
