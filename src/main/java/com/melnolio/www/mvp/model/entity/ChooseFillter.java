/*
 * Pairs an int position with a FillterBean so both travel as one mutable object; the constructor
 * sets both, and the setters can replace either one.
 */
package com.melnolio.www.mvp.model.entity;

public class ChooseFillter {
    private int pos;
    private FillterBean fillterBean;

    public ChooseFillter(int pos, FillterBean fillterBean) {
        this.pos = pos;
        this.fillterBean = fillterBean;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public FillterBean getFillterBean() {
        return fillterBean;
    }

    public void setFillterBean(FillterBean fillterBean) {
        this.fillterBean = fillterBean;
    }
}
