/*
 * Holds an upload reply with an int status, a String info and a path string, each stored and
 * returned as given without checks.
 */
package com.melnolio.www.app.net.response;

public class UploadUploadAudioResonse {

    private int status;
    private String info;
    private String path;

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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
