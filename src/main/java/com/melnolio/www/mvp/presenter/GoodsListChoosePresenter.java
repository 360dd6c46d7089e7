package com.melnolio.www.mvp.presenter;

import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.ui.adapter.GoodsListChooseAdapter;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * GoodsListChooseActivity loads its goods through CommonRepository itself and calls nothing on
 * this presenter; it only keeps the adapter it was given until it is destroyed.
 */
public class GoodsListChoosePresenter extends BasePresenter<CommonRepository> {

  private RxErrorHandler mErrorHandler;
  private GoodsListChooseAdapter goodsListChooseAdapter;

  public GoodsListChoosePresenter(AppComponent component, GoodsListChooseAdapter adapter) {
    super(component.repositoryManager().createRepository(CommonRepository.class));
    mErrorHandler = component.rxErrorHandler();
    this.goodsListChooseAdapter = adapter;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.mErrorHandler = null;
    this.goodsListChooseAdapter = null;
  }
}
