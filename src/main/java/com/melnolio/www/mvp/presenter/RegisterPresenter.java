/*
 * Runs the two registration requests: asking for the SMS code and creating the account. Each
 * request runs on the io scheduler with RetryWithDelay, shows loading when subscribed and hides it
 * in doFinally, which also recycles the message after success, error or disposal. Only a status-1
 * reply reaches the target as a message; every other reply ends as a toast of the server's text.
 */
package com.melnolio.www.mvp.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.app.Constant;
import com.melnolio.www.app.net.response.LoginregSmsResponse;
import com.melnolio.www.app.net.response.LoginregisterResonse;
import com.melnolio.www.mvp.model.CommonRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class RegisterPresenter extends BasePresenter<CommonRepository> {

  private RxErrorHandler mErrorHandler;

  public RegisterPresenter(AppComponent component) {
    super(component.repositoryManager().createRepository(CommonRepository.class));
    mErrorHandler = component.rxErrorHandler();
  }

  /**
   * Asks for the registration SMS code. msg.obj is the phone number. The target gets what=0 when
   * the code was sent; otherwise only the server's text is shown.
   */
  public void getPubStart(Message msg) {
    // msg.obj must be a String or null; any other type throws ClassCastException before a request
    // is made.
    String phone = (String) msg.obj;
    mModel.loginregSms(phone).subscribeOn(Schedulers.io())
      .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        // Showing loading here pairs with hideLoading in doFinally, so the indicator is cleared on
        // every ending.
        msg.getTarget().showLoading();
      }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        msg.getTarget().hideLoading();
        // Recycling waits for doFinally because onNext still writes what into this message and
        // sends it with the unrecycling call.
        msg.recycle();
      }).subscribe(new ErrorHandleSubscriber<LoginregSmsResponse>(mErrorHandler) {
      @Override
      public void onNext(LoginregSmsResponse response) {
        if (response.getStatus() == 1) {
          msg.what = 0;
          msg.handleMessageToTargetUnrecycle();
        } else {
          ToastUtils.showShort(response.getInfo());
        }
      }
    });
  }

  /**
   * Registers the account. objs[0..2] are phone, password and SMS code (Strings). On status 1
   * the server's text is shown and the target gets what=3 (the screen closes); otherwise only the
   * text is shown.
   */
  public void loginregister(Message msg) {
    // objs needs at least three String entries in this order; a shorter array or another type
    // throws before any request.
    String account = (String) msg.objs[0];
    String password = (String) msg.objs[1];
    String code = (String) msg.objs[2];
    mModel.loginregister(account, password, code).subscribeOn(Schedulers.io())
      .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        msg.getTarget().showLoading();
      }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        msg.getTarget().hideLoading();
        msg.recycle();
      }).subscribe(new ErrorHandleSubscriber<LoginregisterResonse>(mErrorHandler) {
      @Override
      public void onNext(LoginregisterResonse response) {
        // The server's text is shown first on every reply, so a successful registration still
        // shows its message before what=3 closes the screen.
        ToastUtils.showShort(response.getInfo());
        if (response.getStatus() == 1) {
          msg.what = 3;
          msg.handleMessageToTargetUnrecycle();
        }
      }
    });
  }

  @Override
  public void onDestroy() {
    // The error handler is dropped after the base presenter's own cleanup has run.
    super.onDestroy();
    this.mErrorHandler = null;
  }
}
