/*
 * Fetches the profile data for one uid and hands it to the screen through its Message. The request
 * runs on the io scheduler with delayed retries. Loading is shown on the main thread and hidden in
 * doFinally, where the message is also recycled.
 */
package com.melnolio.www.mvp.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.app.Constant;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.My;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class MyPresenter extends BasePresenter<CommonRepository> {

  private RxErrorHandler mErrorHandler;

  public MyPresenter(AppComponent component) {
    super(component.repositoryManager().createRepository(CommonRepository.class));
    mErrorHandler = component.rxErrorHandler();
  }

  /**
   * objs[0] is the uid (String). The target gets what=0 with the My on status 1; otherwise only
   * the server's text is shown.
   */
  public void my(Message msg) {
    // A null uid becomes an empty string and any other value is turned into text, so an Integer 42
    // is sent as "42".
    String uid = msg.objs[0] == null ? "" : String.valueOf(msg.objs[0]);
    mModel.my(uid).subscribeOn(Schedulers.io())
      .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        msg.getTarget().showLoading();
      }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        msg.getTarget().hideLoading();
        // Recycled last, after the subscriber has delivered the message to its target.
        msg.recycle();
      }).subscribe(new ErrorHandleSubscriber<My>(mErrorHandler) {
      @Override
      public void onNext(My my) {
        if (my.getStatus() == 1) {
          msg.what = 0;
          msg.obj = my;
          msg.handleMessageToTargetUnrecycle();
        } else {
          // A non-1 status sends the target nothing, and an error that outlasts the retries goes
          // only to mErrorHandler; in both cases doFinally still hides loading.
          ToastUtils.showShort(my.getInfo());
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
