/*
 * Holds a named group with a String name, a String type and a list of ValueBean choices, each
 * carrying an int act plus a name and a value String. The choice list is returned by reference, so
 * changing an act on a returned item changes this bean.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class FillterBean {

    private String name;
    private String type;
    private List<ValueBean> value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    public static class ValueBean {

        /**
         * An int, not a boolean; it reads 0 until set and any value is stored.
         */
        private int act;
        private String name;
        private String value;

        public int getAct() {
            return act;
        }

        public void setAct(int act) {
            this.act = act;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
