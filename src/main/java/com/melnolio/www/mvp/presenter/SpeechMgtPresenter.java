/*
 * Builds its SpeechMgtRepository through the app component's repository manager and keeps the
 * component's RxErrorHandler, which onDestroy drops after the base cleanup; it has no request
 * methods of its own.
 */
package com.melnolio.www.mvp.presenter;

import com.melnolio.www.mvp.model.SpeechMgtRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class SpeechMgtPresenter extends BasePresenter<SpeechMgtRepository> {

  private RxErrorHandler mErrorHandler;

  public SpeechMgtPresenter(AppComponent component) {
    super(component.repositoryManager().createRepository(SpeechMgtRepository.class));
    mErrorHandler = component.rxErrorHandler();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.mErrorHandler = null;
  }
}
