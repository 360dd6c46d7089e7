/*
 * Fetches the main poster data and reports the outcome to the screen through its Message.
 * mainPoster subscribes on the io scheduler with delayed retries and shows loading on the main
 * thread. It then delivers what=0 or what=1 to the target, hides loading and recycles the message
 * in doFinally.
 */
package com.melnolio.www.mvp.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.app.Constant;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.MainPoster;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class MainPosterPresenter extends BasePresenter<CommonRepository> {

  private RxErrorHandler mErrorHandler;

  public MainPosterPresenter(AppComponent component) {
    super(component.repositoryManager().createRepository(CommonRepository.class));
    mErrorHandler = component.rxErrorHandler();
  }

  /**
   * No arguments (the repository reads the stored uid). The target gets what=0 with the
   * MainPoster on status 1, otherwise what=1.
   */
  public void mainPoster(Message msg) {
    mModel.mainPoster().subscribeOn(Schedulers.io())
      .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        // The subscribeOn just below puts this on the main thread, and it runs once per call
        // because retries happen upstream of this step.
        msg.getTarget().showLoading();
      }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        msg.getTarget().hideLoading();
        msg.recycle();
      }).subscribe(new ErrorHandleSubscriber<MainPoster>(mErrorHandler) {
      @Override
      public void onNext(MainPoster mainPoster) {
        if (mainPoster.getStatus() == 1) {
          msg.what = 0;
          msg.obj = mainPoster;
        } else {
          ToastUtils.showShort(mainPoster.getInfo());
          msg.what = 1;
        }
        // The message goes out without being recycled, because doFinally recycles it after onNext
        // returns.
        msg.handleMessageToTargetUnrecycle();
      }

      @Override
      public void onError(Throwable t) {
        // Reached only after RetryWithDelay gives up; super reports the error through
        // mErrorHandler before the target gets what=1.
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
