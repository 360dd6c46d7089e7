/*
 * Builds its SalesListRepository through the app component's repository manager and keeps the
 * component's RxErrorHandler, which onDestroy drops after the base cleanup; it has no request
 * methods of its own.
 */
package com.melnolio.www.mvp.presenter;

import com.melnolio.www.mvp.model.SalesListRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class SalesListPresenter extends BasePresenter<SalesListRepository> {

  private RxErrorHandler mErrorHandler;

  public SalesListPresenter(AppComponent component) {
    super(component.repositoryManager().createRepository(SalesListRepository.class));
    mErrorHandler = component.rxErrorHandler();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.mErrorHandler = null;
  }
}
