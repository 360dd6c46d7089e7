/*
 * Loads one customer order for its screen. godDetail reads the order id from the Message and asks
 * the repository for it. The request runs on an io thread and is retried with delay, and the
 * result comes back to the Message's target on the main thread. Loading is shown from subscription
 * until the stream ends.
 */
package com.melnolio.www.mvp.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.app.Constant;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.GodDetail;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class CustomerOrderDetailPresenter extends BasePresenter<CommonRepository> {

  private RxErrorHandler mErrorHandler;

  public CustomerOrderDetailPresenter(AppComponent component) {
    super(component.repositoryManager().createRepository(CommonRepository.class));
    mErrorHandler = component.rxErrorHandler();
  }

  /**
   * One order of a customer. objs[0] is the order id String. The target gets what=0 with the
   * GodDetail on success; otherwise the server's info is toasted.
   */
  public void godDetail(Message msg) {
    String orderId = (String) msg.objs[0];
    mModel.godDetail(orderId).subscribeOn(Schedulers.io())
      .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
      .doOnSubscribe(disposable -> {
        // Registering the disposable lets the presenter's disposal cancel this request when the
        // screen goes away.
        addDispose(disposable);
        msg.getTarget().showLoading();
      }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        msg.getTarget().hideLoading();
        // Recycling here, after any outcome, is why onNext sends with
        // handleMessageToTargetUnrecycle: the Message must stay usable until this step.
        msg.recycle();
      }).subscribe(new ErrorHandleSubscriber<GodDetail>(mErrorHandler) {
      // onError is not overridden, so on a failed request only the error handler sees the
      // throwable and the target gets no message.
      @Override
      public void onNext(GodDetail godDetail) {
        if (godDetail.getStatus() == 1) {
          msg.what = 0;
          msg.obj = godDetail;
          msg.handleMessageToTargetUnrecycle();
        } else {
          ToastUtils.showShort(godDetail.getInfo());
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
