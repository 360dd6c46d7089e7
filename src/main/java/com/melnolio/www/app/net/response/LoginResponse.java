/*
 * Holds a login reply: status and info, an int is_card and a String ustoken. is_card defaults to 0
 * and ustoken to null, so a caller should check status before storing the token.
 */
package com.melnolio.www.app.net.response;

public class LoginResponse {

    private int status;
    private String info;
    private int is_card;
    private String ustoken;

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

    public int getIs_card() {
        return is_card;
    }

    public void setIs_card(int is_card) {
        this.is_card = is_card;
    }

    public String getUstoken() {
        return ustoken;
    }

    public void setUstoken(String ustoken) {
        this.ustoken = ustoken;
    }
}
