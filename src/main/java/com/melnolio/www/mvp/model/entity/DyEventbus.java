/*
 * Carries a single boolean delState that is set in the constructor and can only be read
 * afterwards.
 */
package com.melnolio.www.mvp.model.entity;

public class DyEventbus {

    private boolean delState;

    public boolean isDelState() {
        return delState;
    }

    public DyEventbus(boolean delState) {
        this.delState = delState;
    }
}
