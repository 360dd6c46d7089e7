/*
 * Holds a ChooseRelationBean list; the constructor replaces the default empty list with the
 * argument, even null.
 */
package com.melnolio.www.event;

import com.melnolio.www.mvp.ui.fragment.ChooseRelationBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseRelationBeanEvent {

    public List<ChooseRelationBean> beanList = new ArrayList<>();

    public ChooseRelationBeanEvent(List<ChooseRelationBean> bean) {
        this.beanList = bean;
    }

}
