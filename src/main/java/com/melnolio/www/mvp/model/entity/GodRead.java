/*
 * Data holder for a response with a request id, an int status, an info string and a list of
 * name/value string pairs. Each field has a plain getter and setter that neither check nor convert
 * values. The fields have no annotations, so a mapper that matches by name would look for keys
 * spelled exactly as the fields are, including the capital letters.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class GodRead {

    private String RequestId;
    private int status;
    private String info;

    /**
     * Stays null until it is set, and the getter returns this same list reference, so a caller's
     * changes to it are visible here.
     */
    private List<BusinessCardInfosBean> BusinessCardInfos;

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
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

    public List<BusinessCardInfosBean> getBusinessCardInfos() {
        return BusinessCardInfos;
    }

    public void setBusinessCardInfos(List<BusinessCardInfosBean> BusinessCardInfos) {
        this.BusinessCardInfos = BusinessCardInfos;
    }

    /**
     * Static nested, so an entry can be built without an outer GodRead; each entry holds one Name
     * and one Value string.
     */
    public static class BusinessCardInfosBean {
        private String Name;
        private String Value;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }
    }
}
