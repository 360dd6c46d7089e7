/*
 * Carries two int codes (code and status), two message texts (info and msg) and a path. Each is
 * set separately, and nothing ties them together.
 */
package com.melnolio.www.mvp.model.entity;

public class UploadImageFile {

    private int code;
    private String info;
    private String path;
    private int status;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
