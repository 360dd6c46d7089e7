/*
 * Holds a status code, an info text and a list of entries, each entry keeping an id, name,
 * picture, price and sales text as plain strings. Setters store the reference they are given and
 * getters return it unchanged, so the outer object and any list passed in stay shared with the
 * caller.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class HotListModel {

    /**
     * Primitive int, so it reads 0 until setStatus runs.
     */
    private int status;
    private String info;
    /**
     * Null until setData is called, so callers that loop over it need a null check first.
     */
    private List<HotBean> data;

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

    public List<HotBean> getData() {
        return data;
    }

    public void setData(List<HotBean> data) {
        this.data = data;
    }

    public static class HotBean {

        private String id;
        private String name;
        private String pic;
        /**
         * Kept as text; nothing here parses it, so any sum or comparison needs a conversion by the
         * caller.
         */
        private String price;
        private String sales_text;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSales_text() {
            return sales_text;
        }

        public void setSales_text(String sales_text) {
            this.sales_text = sales_text;
        }
    }
}
