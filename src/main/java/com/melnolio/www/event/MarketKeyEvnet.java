package com.melnolio.www.event;

/**
 * A market search keyword; "" clears the search.
 */
public class MarketKeyEvnet {
    String key = "";

    public MarketKeyEvnet(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
