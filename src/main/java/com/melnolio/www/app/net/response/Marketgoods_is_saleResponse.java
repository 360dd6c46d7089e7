/*
 * Holds an int status, a String info and an int is_sale behind plain getters and setters with no
 * checks; unset ints read as 0 and info reads as null.
 */
package com.melnolio.www.app.net.response;

public class Marketgoods_is_saleResponse {

    private int status;
    private String info;
    private int is_sale;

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

    public int getIs_sale() {
        return is_sale;
    }

    public void setIs_sale(int is_sale) {
        this.is_sale = is_sale;
    }
}
