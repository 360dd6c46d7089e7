/*
 * Holds three strings that Gson maps from the JSON keys txt, user_url and policy_url; a key absent
 * from the JSON leaves its field null.
 */
package com.melnolio.www.mvp.model;

import com.google.gson.annotations.SerializedName;

public class UserpolicyModel {

    /**
     * Each SerializedName value matches its field name, so a field can be renamed without changing
     * its JSON key.
     */
    @SerializedName("txt")
    private String txt;
    @SerializedName("user_url")
    private String user_url;
    @SerializedName("policy_url")
    private String policy_url;

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getUser_url() {
        return user_url;
    }

    public void setUser_url(String user_url) {
        this.user_url = user_url;
    }

    public String getPolicy_url() {
        return policy_url;
    }

    public void setPolicy_url(String policy_url) {
        this.policy_url = policy_url;
    }
}
