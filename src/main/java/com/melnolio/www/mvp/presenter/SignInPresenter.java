/*
 * Runs two sign-in requests, password login and SMS-code login, each taking two strings from
 * msg.objs and reporting back through the same message. Both follow one pipeline: the network call
 * on an IO thread, retries with the Constant delay settings, loading shown on subscribe and hidden
 * in doFinally. On success the target receives what 2 with the response in msg.obj; on failure a
 * snackbar shows the info and the target receives what 3. They differ in the success test: login
 * compares against NetConstants' success code, while getLogin compares against the literal status
 * 1.
 */
package com.melnolio.www.mvp.presenter;

import cn.lorlerex.constants.NetConstants;

import com.melnolio.www.app.Constant;
import com.melnolio.www.app.net.response.LoginResponse;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.LoginSms;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class SignInPresenter extends BasePresenter<CommonRepository> {

  private RxErrorHandler mErrorHandler;

  public SignInPresenter(AppComponent component) {
    super(component.repositoryManager().createRepository(CommonRepository.class));
    mErrorHandler = component.rxErrorHandler();
  }

  public void login(Message msg) {
    String user = (String)msg.objs[0];
    String pwd = (String)msg.objs[1];
    mModel.login(user,pwd).subscribeOn(Schedulers.io())
      .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        msg.getTarget().showLoading();
      }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        msg.getTarget().hideLoading();
        msg.recycle();
      }).subscribe(new ErrorHandleSubscriber<LoginResponse>(mErrorHandler) {
      @Override
      public void onNext(LoginResponse obj) {
        if (obj.getStatus() == NetConstants.INSTANCE.getNET_DATA_SUCCESS_CODE()) {
          msg.what = 2;
          msg.obj = obj;
          msg.handleMessageToTargetUnrecycle();
        } else {
          // Concatenating with an empty string turns a null info into the text null instead of
          // passing null to the snackbar.
          ArtUtils.snackbarText("" + obj.getInfo());
          msg.what = 3;
          msg.handleMessageToTargetUnrecycle();
        }
      }
    });
  }

  /**
   * objs[0] is the mobile and objs[1] the smsid, passed to the model in that order.
   */
  public void getLogin(Message msg) {
    String mobile = (String)msg.objs[0];
    String smsid = (String)msg.objs[1];
    mModel.getLogin(mobile,smsid).subscribeOn(Schedulers.io())
      .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        msg.getTarget().showLoading();
      }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        msg.getTarget().hideLoading();
        msg.recycle();
      }).subscribe(new ErrorHandleSubscriber<LoginSms>(mErrorHandler) {
      @Override
      public void onNext(LoginSms obj) {
        if (obj.getStatus() == 1) {
          msg.what = 2;
          msg.obj = obj;
          msg.handleMessageToTargetUnrecycle();
        } else {
          ArtUtils.snackbarText(obj.getInfo());
          msg.what = 3;
          msg.handleMessageToTargetUnrecycle();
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
