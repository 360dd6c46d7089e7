package com.melnolio.www.mvp.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.app.Constant;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.CurJson;
import com.melnolio.www.mvp.model.entity.GodInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class CustomerDetailsPresenter extends BasePresenter<CommonRepository> {

  private RxErrorHandler mErrorHandler;

  public CustomerDetailsPresenter(AppComponent component) {
    super(component.repositoryManager().createRepository(CommonRepository.class));
    mErrorHandler = component.rxErrorHandler();
  }

  /**
   * The customer's details, first page. objs[0] is the customer id String. The target gets what=0
   * with the GodInfo on success; otherwise the server's info is toasted.
   */
  public void godInfo(Message msg) {
    String id = (String) msg.objs[0];
    mModel.godInfo(1, id).subscribeOn(Schedulers.io())
      .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        msg.getTarget().showLoading();
      }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        msg.getTarget().hideLoading();
        msg.recycle();
      }).subscribe(new ErrorHandleSubscriber<GodInfo>(mErrorHandler) {
      @Override
      public void onNext(GodInfo godInfo) {
        if (godInfo.getStatus() == 1) {
          msg.what = 0;
          msg.obj = godInfo;
          msg.handleMessageToTargetUnrecycle();
        } else {
          ToastUtils.showShort(godInfo.getInfo());
        }
      }
    });
  }

  /**
   * Lifts the screen's block on a customer. objs[0] is the customer id String and objs[1] the
   * Integer look value of the loaded details, sent as the state. The target gets what=3 on
   * success; the server's info is toasted either way when it has one.
   */
  public void doneLook(Message msg) {
    String id = (String) msg.objs[0];
    int look = (Integer) msg.objs[1];
    mModel.doneLook(id, look).subscribeOn(Schedulers.io())
      .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        msg.getTarget().showLoading();
      }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        msg.getTarget().hideLoading();
        msg.recycle();
      }).subscribe(new ErrorHandleSubscriber<CurJson>(mErrorHandler) {
      @Override
      public void onNext(CurJson result) {
        if (result.getInfo() != null && !result.getInfo().isEmpty()) {
          ToastUtils.showShort(result.getInfo());
        }
        if (result.getStatus() == 1) {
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
