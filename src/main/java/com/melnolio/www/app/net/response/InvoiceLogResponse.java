/*
 * Holds an invoice-log reply made of two separate lists next to the status and info. lista entries
 * pair an n label with a price, while listb entries describe individual records with an id, title,
 * price, email and pay_time. The two lists are independent; nothing here links an entry of one to
 * an entry of the other.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class InvoiceLogResponse {

    private int status;
    private String info;
    /**
     * Null when never set; callers should check before iterating.
     */
    private List<ListaBean> lista;
    private List<ListbBean> listb;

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

    public List<ListaBean> getLista() {
        return lista;
    }

    public void setLista(List<ListaBean> lista) {
        this.lista = lista;
    }

    public List<ListbBean> getListb() {
        return listb;
    }

    public void setListb(List<ListbBean> listb) {
        this.listb = listb;
    }

    /**
     * The price is held as a String, so summing entries needs parsing, and a value like "12.50" is
     * best read with BigDecimal to avoid binary rounding.
     */
    public static class ListaBean {

        private String n;
        private String price;

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    /**
     * Every field is a String, including price and pay_time, so no format is enforced on any of
     * them.
     */
    public static class ListbBean {

        private String email;
        private String id;
        private String pay_time;
        private String price;
        private String title;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
