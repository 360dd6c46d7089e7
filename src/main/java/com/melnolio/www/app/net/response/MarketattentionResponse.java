/*
 * Holds a reply of status and info plus an int read from the key is_attention.
 */
package com.melnolio.www.app.net.response;

import com.google.gson.annotations.SerializedName;

public class MarketattentionResponse {

    private int status;
    private String info;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Gson fills this public field from the key is_attention. It has no setter, and its getter
     * returns an int, not a boolean.
     */
    @SerializedName("is_attention")
    public int isIs_attention;

    public int isIs_attention() {
        return isIs_attention;
    }
}
