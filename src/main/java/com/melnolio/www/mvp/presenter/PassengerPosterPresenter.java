/*
 * Fetches the poster categories and passes them to the screen through its Message. poster calls
 * the repository with the fixed arguments 0 and an empty string and retries with a delay on the io
 * scheduler. It shows and hides loading on the main thread and recycles the message in doFinally.
 * The stored adapter is only held and then released.
 */
package com.melnolio.www.mvp.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.app.Constant;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.PosterAdget;
import com.melnolio.www.mvp.ui.adapter.PassengerPosterAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * The adapter may be null (PassengerPosterActivity passes none); poster() does not use it.
 */
public class PassengerPosterPresenter extends BasePresenter<CommonRepository> {

  private RxErrorHandler mErrorHandler;
  private PassengerPosterAdapter adapter;

  public PassengerPosterPresenter(AppComponent component, PassengerPosterAdapter adapter) {
    super(component.repositoryManager().createRepository(CommonRepository.class));
    mErrorHandler = component.rxErrorHandler();
    this.adapter = adapter;
  }

  /**
   * No arguments. The target gets what=0 with the category list (List of PosterAdget.CateBean)
   * on status 1; otherwise only the server's text is shown.
   */
  public void poster(Message msg) {
    // The arguments are fixed, so the caller cannot choose what is requested; the Message only
    // carries the result back.
    mModel.posterAdget(0, "").subscribeOn(Schedulers.io())
      .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        msg.getTarget().showLoading();
      }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        msg.getTarget().hideLoading();
        msg.recycle();
      }).subscribe(new ErrorHandleSubscriber<PosterAdget>(mErrorHandler) {
      @Override
      public void onNext(PosterAdget posterAdget) {
        if (posterAdget.getStatus() == 1) {
          msg.what = 0;
          // Only the category list is passed, not the whole response, and it is passed as
          // returned, so it may be null.
          msg.obj = posterAdget.getCate();
          msg.handleMessageToTargetUnrecycle();
        } else {
          // A non-1 status sends the target no message, and errors that outlast the retries are
          // reported only through mErrorHandler.
          ToastUtils.showShort(posterAdget.getInfo());
        }
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.mErrorHandler = null;
    // Cleared after super.onDestroy has disposed any pending request.
    this.adapter = null;
  }
}
