/*
 * Holds status, info, several top-level String fields and an adcode list of AdcodeBean items, each
 * item carrying two String fields, n and v. Every member is mutable and is set or read on its own
 * through plain accessors.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class AdgetreplaceBeforeResponse {

    private int status;
    private String info;
    private String code_img;
    private String company_name;
    private String img;
    private String name;
    /**
     * Null until set, so a missing list and an empty list are different states here.
     */
    private List<AdcodeBean> adcode;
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

    public String getCode_img() {
        return code_img;
    }

    public void setCode_img(String code_img) {
        this.code_img = code_img;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AdcodeBean> getAdcode() {
        return adcode;
    }

    public void setAdcode(List<AdcodeBean> adcode) {
        this.adcode = adcode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * AdcodeBean differs from the String entries of AdgetreplaceSubmitResponse.adcode, even though
     * both fields are named adcode.
     */
    public static class AdcodeBean {

        /**
         * n and v are stored independently, and nothing pairs or validates them.
         */
        private String n;
        private String v;

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }
    }
}
