/*
 * Holds five public tip strings, each empty at first and open to direct assignment since there is
 * no constructor or setter; toString lists all five in quotes.
 */
package com.melnolio.www.event.noticeevent;

/**
 * WorkFragment需要使用的通知事件
 *
 */

public class WorkFragmentNotificEvent {
    public String wenzhang_tip = "";
    public String haibao_tip = "";
    public String shangpin_tip = "";
    public String shiping_tip = "";
    public String shucai_tip = "";

    @Override
    public String toString() {
        return "WorkFragmentNotificEvent{" +
                "wenzhang_tip='" + wenzhang_tip + '\'' +
                ", haibao_tip='" + haibao_tip + '\'' +
                ", shangpin_tip='" + shangpin_tip + '\'' +
                ", shiping_tip='" + shiping_tip + '\'' +
                ", shucai_tip='" + shucai_tip + '\'' +
                '}';
    }
}
