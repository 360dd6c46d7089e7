package com.melnolio.www.mvp.model;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

/**
 * Model for its screen; keeps the repository manager, and onDestroy releases nothing. Its
 * presenter makes no requests, so it has no request methods.
 */
public class SystemNoticeRepository implements IModel {
    private IRepositoryManager mManager;

    public SystemNoticeRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {

    }
}
