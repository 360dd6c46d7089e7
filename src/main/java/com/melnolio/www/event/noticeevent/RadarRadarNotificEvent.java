/*
 * Carries one public tips string that the constructor sets, empty by default.
 */
package com.melnolio.www.event.noticeevent;

public class RadarRadarNotificEvent {
    public String tips = "";

    public RadarRadarNotificEvent(String tips) {
        this.tips = tips;
    }
}
