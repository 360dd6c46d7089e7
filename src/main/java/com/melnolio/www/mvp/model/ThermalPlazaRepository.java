/*
 * Model-layer repository for the MVPArt framework that keeps the injected repository manager and
 * does nothing when destroyed.
 */
package com.melnolio.www.mvp.model;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class ThermalPlazaRepository implements IModel {
    private IRepositoryManager mManager;

    public ThermalPlazaRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {

    }
}
