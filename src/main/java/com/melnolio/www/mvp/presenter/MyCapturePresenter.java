package com.melnolio.www.mvp.presenter;

import com.melnolio.www.mvp.model.CommonRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Presenter of its screens; they make no requests through it, so it only holds the model and the
 * error handler.
 */
public class MyCapturePresenter extends BasePresenter<CommonRepository> {

  private RxErrorHandler mErrorHandler;

  public MyCapturePresenter(AppComponent component) {
    super(component.repositoryManager().createRepository(CommonRepository.class));
    mErrorHandler = component.rxErrorHandler();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.mErrorHandler = null;
  }
}
