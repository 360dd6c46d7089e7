/*
 * Holds a reply with status and info and four strings: app_user_id, id, mobile and wx. All are
 * passed through unchanged. id and app_user_id are separate fields, so a caller must read the one
 * it needs.
 */
package com.melnolio.www.app.net.response;

public class ImgodinfoResponse {

    private int status;
    private String info;
    /**
     * The underscore name matches its key by name, so renaming the field would drop the value when
     * the reply is parsed.
     */
    private String app_user_id;
    private String id;
    private String mobile;
    private String wx;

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

    public String getApp_user_id() {
        return app_user_id;
    }

    public void setApp_user_id(String app_user_id) {
        this.app_user_id = app_user_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }
}
