/*
 * Holds one date string, null until setDate is called, since no constructor sets it.
 */
package com.melnolio.www.event;

/**
 * 选择日期,刷新数据
 *
 */

public class MyOrderFragmentEvent {

    String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
