/*
 * Carries a status and info pair plus order_info, a single string that is stored and returned
 * unchanged.
 */
package com.melnolio.www.app.net.response;

public class Pay_alipayResponse {

    private int status;
    private String info;
    private String order_info;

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
     * Returns null until setOrder_info has run, so callers check it before use.
     */
    public String getOrder_info() {
        return order_info;
    }

    public void setOrder_info(String order_info) {
        this.order_info = order_info;
    }
}
