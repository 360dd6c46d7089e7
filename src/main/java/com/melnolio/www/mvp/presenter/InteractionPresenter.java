package com.melnolio.www.mvp.presenter;

import com.melnolio.www.mvp.model.CommonRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Its screens call nothing on it (they request through CommonRepository themselves or not at
 * all), so it holds only the repository and the error handler and starts no requests.
 */
public class InteractionPresenter extends BasePresenter<CommonRepository> {

  private RxErrorHandler mErrorHandler;

  public InteractionPresenter(AppComponent component) {
    super(component.repositoryManager().createRepository(CommonRepository.class));
    mErrorHandler = component.rxErrorHandler();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.mErrorHandler = null;
  }
}
