/*
 * Plain holder of a payment outcome, created by WXPayEntryActivity with the success flag and a
 * message to show. Both values are set in the constructor and can be replaced later through the
 * setters.
 */
package com.melnolio.www.wxapi;

/**
 * Result of a WeChat or Alipay payment, posted on EventBus for the paying screen.
 */
public class WXPayRetBean {
    /**
     * True only when the payment reported ERR_OK.
     */
    boolean isScuuess = false;
    String message = "";

    public WXPayRetBean(boolean isScuuess, String message) {
        this.isScuuess = isScuuess;
        this.message = message;
    }

    public boolean isScuuess() {
        return isScuuess;
    }

    public void setScuuess(boolean scuuess) {
        isScuuess = scuuess;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "WXPayRetBean{isScuuess=" + isScuuess + ", message='" + message + "'}";
    }
}
