/*
 * Carries an integer goApply and an applyMsg text, each stored and returned unchanged; goApply
 * reads 0 until set.
 */
package com.melnolio.www.app.net.response;

public class AuthenticationstatusResponse {

    private int goApply;
    private String applyMsg;

    public int getGoApply() {
        return goApply;
    }

    public void setGoApply(int goApply) {
        this.goApply = goApply;
    }

    public String getApplyMsg() {
        return applyMsg;
    }

    public void setApplyMsg(String applyMsg) {
        this.applyMsg = applyMsg;
    }
}
