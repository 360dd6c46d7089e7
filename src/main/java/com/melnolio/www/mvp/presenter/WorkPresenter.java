/*
 * Fetches the user's Job data in one request and passes it to the screen as what=0. The request
 * runs on the io scheduler with RetryWithDelay, shows loading when subscribed, and on the main
 * thread doFinally hides loading and recycles the message on every ending.
 */
package com.melnolio.www.mvp.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.app.Constant;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.Job;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class WorkPresenter extends BasePresenter<CommonRepository> {

  private RxErrorHandler mErrorHandler;

  public WorkPresenter(AppComponent component) {
    super(component.repositoryManager().createRepository(CommonRepository.class));
    mErrorHandler = component.rxErrorHandler();
  }

  /**
   * No arguments (no card name is sent; the session identifies the user). The target gets what=0
   * with the Job on status 1; otherwise only the server's text is shown.
   */
  public void getJob(Message msg) {
    // The only argument is always "", so every call asks for the same data.
    mModel.getJob("").subscribeOn(Schedulers.io())
      .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        msg.getTarget().showLoading();
      }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        // Runs after onNext or the error handler, so loading is cleared even when only a toast is
        // shown.
        msg.getTarget().hideLoading();
        msg.recycle();
      }).subscribe(new ErrorHandleSubscriber<Job>(mErrorHandler) {
      @Override
      public void onNext(Job job) {
        // Only status 1 reaches the target; the Job replaces anything that was in obj.
        if (job.getStatus() == 1) {
          msg.what = 0;
          msg.obj = job;
          msg.handleMessageToTargetUnrecycle();
        } else {
          ToastUtils.showShort(job.getInfo());
        }
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.mErrorHandler = null;
  }
}
