/*
 * Holds status, info, msg and an adcode list of plain Strings, each set and read through direct
 * accessors.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class AdgetreplaceSubmitResponse {

    private int status;
    private String info;
    /**
     * Unlike the before response, the entries here are Strings, so AdcodeBean items can't be
     * copied across without conversion.
     */
    private List<String> adcode;
    private String msg;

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

    public List<String> getAdcode() {
        return adcode;
    }

    public void setAdcode(List<String> adcode) {
        this.adcode = adcode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
