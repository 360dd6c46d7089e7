/*
 * Bundles a flat reply of status and info with an address, consignee and phone, a refund address
 * given as an int id and a text, and an array of shipping_company strings. Each field is stored as
 * handed in, with no checks between related values.
 */
package com.melnolio.www.mvp.model;

public class BeforeSendGoodsModel {

    private int status;
    private String info;
    private String address;
    private String consignee;
    private String phone;
    /**
     * An int, so it reads 0 when never set, while refund_address_text reads null in the same case.
     */
    private int refund_address_id;
    private String refund_address_text;
    /**
     * The array is returned as the same reference, so writes to its elements change this object's
     * contents.
     */
    private String[] shipping_company;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getRefund_address_id() {
        return refund_address_id;
    }

    public void setRefund_address_id(int refund_address_id) {
        this.refund_address_id = refund_address_id;
    }

    public String getRefund_address_text() {
        return refund_address_text;
    }

    public void setRefund_address_text(String refund_address_text) {
        this.refund_address_text = refund_address_text;
    }

    public String[] getShipping_company() {
        return shipping_company;
    }

    public void setShipping_company(String[] shipping_company) {
        this.shipping_company = shipping_company;
    }
}
