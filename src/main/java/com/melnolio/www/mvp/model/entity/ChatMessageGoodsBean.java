/*
 * Holds eight String fields, each behind its own getter and setter, with no validation, defaults
 * or derived values; every field is null until set.
 */
package com.melnolio.www.mvp.model.entity;

public class ChatMessageGoodsBean {

    private String faceURL;
    /**
     * The id is a String here, so comparing two ids needs equals rather than ==.
     */
    private String id;
    private String img;
    private String nickname;
    /**
     * Price is text, so it keeps whatever format it was given, and any sum over it needs parsing
     * first.
     */
    private String price;
    private String sale_des;
    private String title;
    /**
     * The type is free text; nothing here restricts it to a set of values.
     */
    private String type;

    public String getFaceURL() {
        return faceURL;
    }

    public void setFaceURL(String faceURL) {
        this.faceURL = faceURL;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSale_des() {
        return sale_des;
    }

    public void setSale_des(String sale_des) {
        this.sale_des = sale_des;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
