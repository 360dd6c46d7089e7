/*
 * Holds eleven fields behind plain getters and setters: four ints and seven Strings. The int
 * fields read 0 until set, the Strings read null, and no method checks or links any of them.
 */
package com.melnolio.www.mvp.model.entity;

public class DesInfoData {

    /**
     * Color is a plain int; nothing here limits its range or says how it is encoded.
     */
    private int color;
    private String create_time;
    private int is_before;
    /**
     * The item id is a String, unlike the int fields around it, so it keeps any leading zeros or
     * letters it was given.
     */
    private String item_id;
    /**
     * An int code with no range check; any value, including a negative one, is stored as given.
     */
    private int jump_type;
    private String other;
    private int style;
    private String text;
    private String title;
    private String url;
    private String url_title;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getIs_before() {
        return is_before;
    }

    public void setIs_before(int is_before) {
        this.is_before = is_before;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public int getJump_type() {
        return jump_type;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl_title() {
        return url_title;
    }

    public void setUrl_title(String url_title) {
        this.url_title = url_title;
    }
}
