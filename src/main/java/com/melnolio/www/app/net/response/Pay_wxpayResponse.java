/*
 * Holds a status and info pair plus seven string fields: appid, nonceStr, packageX, partnerid,
 * prepayid, sign and timeStamp. Each field has a plain getter and setter with no checks. Every
 * value, timeStamp included, stays text, so nothing here converts or validates it.
 */
package com.melnolio.www.app.net.response;

public class Pay_wxpayResponse {

    private int status;
    private String info;
    private String appid;
    private String nonceStr;
    private String packageX;
    private String partnerid;
    private String prepayid;
    /**
     * Sign is held exactly as given; editing any of the other fields afterwards does not update
     * it.
     */
    private String sign;
    /**
     * A String, not a number, so arithmetic on it needs Long.parseLong first, which throws on null
     * or non-digit input.
     */
    private String timeStamp;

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

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
