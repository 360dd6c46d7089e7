/*
 * Holds a single name string, which is null until setName is called.
 */
package com.melnolio.www.mvp.model.entity;

public class GodTagsBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
