/*
 * Fetches one page of a poster category and reports the result to the screen through its Message
 * with what=0 or what=1. The request runs on the io scheduler with delayed retries. Loading is
 * shown on the main thread at subscription, then hidden in doFinally, where the message is also
 * recycled.
 */
package com.melnolio.www.mvp.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.app.Constant;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.NewPoster;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class NewPosterPresenter extends BasePresenter<CommonRepository> {

  private RxErrorHandler mErrorHandler;

  public NewPosterPresenter(AppComponent component) {
    super(component.repositoryManager().createRepository(CommonRepository.class));
    mErrorHandler = component.rxErrorHandler();
  }

  /**
   * objs[0] is the category id and objs[1] the page (both numbers). The target gets what=0 with
   * the NewPoster on status 1, otherwise what=1.
   */
  public void newPoster(Message msg) {
    // Casting to Number accepts an Integer, a Long or any other numeric box; intValue turns 3L
    // into 3 and 2.9 into 2.
    int id = ((Number) msg.objs[0]).intValue();
    int page = ((Number) msg.objs[1]).intValue();
    mModel.newPoster(id, page).subscribeOn(Schedulers.io())
      .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
      .doOnSubscribe(disposable -> {
        // Kept by the base presenter so that its onDestroy disposes an unfinished request.
        addDispose(disposable);
        msg.getTarget().showLoading();
      }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        msg.getTarget().hideLoading();
        msg.recycle();
      }).subscribe(new ErrorHandleSubscriber<NewPoster>(mErrorHandler) {
      @Override
      public void onNext(NewPoster newPoster) {
        if (newPoster.getStatus() == 1) {
          msg.what = 0;
          msg.obj = newPoster;
        } else {
          ToastUtils.showShort(newPoster.getInfo());
          msg.what = 1;
        }
        msg.handleMessageToTargetUnrecycle();
      }

      @Override
      public void onError(Throwable t) {
        // Runs once RetryWithDelay stops retrying; super passes the error to mErrorHandler, and
        // then the target is told what=1.
        super.onError(t);
        msg.what = 1;
        msg.handleMessageToTargetUnrecycle();
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.mErrorHandler = null;
  }
}
