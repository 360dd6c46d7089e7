/*
 * Holds a version record alongside the status and info pair: apkurl, feature, intro, title and
 * version as strings, and upStatus as an int. status and upStatus are separate fields, each with
 * its own getter, so setting one never changes the other.
 */
package com.melnolio.www.app.net.response;

public class PubVersionResponse {

    private int status;
    private String info;
    private String apkurl;
    private String feature;
    private String intro;
    private String title;
    /**
     * A primitive int that reads 0 when never set.
     */
    private int upStatus;
    /**
     * Version is text, so String.compareTo puts "1.10" before "1.9"; ordering versions needs their
     * parts parsed as numbers.
     */
    private String version;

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

    public String getApkurl() {
        return apkurl;
    }

    public void setApkurl(String apkurl) {
        this.apkurl = apkurl;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUpStatus() {
        return upStatus;
    }

    public void setUpStatus(int upStatus) {
        this.upStatus = upStatus;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
