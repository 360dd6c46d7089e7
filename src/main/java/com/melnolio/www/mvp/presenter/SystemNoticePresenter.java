/*
 * Builds its SystemNoticeRepository through the app component's repository manager and keeps the
 * component's RxErrorHandler, which onDestroy clears after the base cleanup; it has no request
 * methods of its own.
 */
package com.melnolio.www.mvp.presenter;

import com.melnolio.www.mvp.model.SystemNoticeRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class SystemNoticePresenter extends BasePresenter<SystemNoticeRepository> {

  private RxErrorHandler mErrorHandler;

  public SystemNoticePresenter(AppComponent component) {
    super(component.repositoryManager().createRepository(SystemNoticeRepository.class));
    mErrorHandler = component.rxErrorHandler();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.mErrorHandler = null;
  }
}
