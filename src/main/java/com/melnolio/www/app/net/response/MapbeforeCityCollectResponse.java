/*
 * Holds a flat reply of status, info, mode, several display texts and four string lists. Each
 * field has a plain getter and setter that add no checks, copies or defaults. The text fields and
 * the lists are independent: nothing here derives one from another or checks that they agree.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class MapbeforeCityCollectResponse {

    /**
     * create_number : 企业会员1个，企业员工100个，个人会员200个
     * status : 1
     * info : 获取成功
     * mode : 1
     * good_number : 2个
     * number_heard : 尾号数：
     * number_range : 号段数：
     * isp : 运营商：
     * isp_tab : ["全部","电信","移动","联通"]
     * number_heard_tab : []
     * number_rang_tab : []
     * create_number_tab : [1000,999,998,4,100]
     */

    private String create_number;
    /**
     * 0 when unset; the sample pairs 1 with a success text in info.
     */
    private int status;
    private String info;
    /**
     * Held as a String although the sample value is 1, so callers compare it as text, e.g. "1",
     * not as the number 1.
     */
    private String mode;
    /**
     * The sample value 2个 carries its unit inside the text, so it cannot be read as a number
     * directly.
     */
    private String good_number;
    /**
     * This field and the next two hold label texts, and each ends in a colon in the sample.
     */
    private String number_heard;
    private String number_range;
    private String isp;
    /**
     * The list of carrier options; the sample has four entries.
     */
    private List<String> isp_tab;
    /**
     * Held as text, since callers show them in String pickers.
     */
    private List<String> number_heard_tab;
    private List<String> number_rang_tab;
    /**
     * Numbers in the sample, held as text; separate from the text create_number, with no link
     * between the two enforced here.
     */
    private List<String> create_number_tab;

    public String getIsp() {
        return isp;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public String getNumber_heard() {
        return number_heard;
    }

    public void setNumber_heard(String number_heard) {
        this.number_heard = number_heard;
    }

    public String getNumber_range() {
        return number_range;
    }

    public void setNumber_range(String number_range) {
        this.number_range = number_range;
    }

    public String getCreate_number() {
        return create_number;
    }

    public void setCreate_number(String create_number) {
        this.create_number = create_number;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getGood_number() {
        return good_number;
    }

    public void setGood_number(String good_number) {
        this.good_number = good_number;
    }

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
     * Returns the stored list itself, null until set; changes made through it reach this object,
     * and the same holds for the other list getters.
     */
    public List<String> getIsp_tab() {
        return isp_tab;
    }

    public void setIsp_tab(List<String> isp_tab) {
        this.isp_tab = isp_tab;
    }

    public List<String> getNumber_heard_tab() {
        return number_heard_tab;
    }

    public void setNumber_heard_tab(List<String> number_heard_tab) {
        this.number_heard_tab = number_heard_tab;
    }

    public List<String> getNumber_rang_tab() {
        return number_rang_tab;
    }

    public void setNumber_rang_tab(List<String> number_rang_tab) {
        this.number_rang_tab = number_rang_tab;
    }

    public List<String> getCreate_number_tab() {
        return create_number_tab;
    }

    public void setCreate_number_tab(List<String> create_number_tab) {
        this.create_number_tab = create_number_tab;
    }
}
