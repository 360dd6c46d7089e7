/*
 * Model-layer repository for the MVPArt framework that keeps the repository manager passed to its
 * constructor and releases nothing in onDestroy.
 */
package com.melnolio.www.mvp.model;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class WelcomeLanguageSetRepository implements IModel {

    private IRepositoryManager mManager;

    public WelcomeLanguageSetRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {

    }
}
