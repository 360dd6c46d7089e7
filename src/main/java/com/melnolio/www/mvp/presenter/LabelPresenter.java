/*
 * Fetches one customer's tags and hands them back to the screen through its Message. godTags runs
 * the request on the io scheduler with delayed retries, shows and hides the screen's loading state
 * on the main thread, and recycles the message once the stream ends.
 */
package com.melnolio.www.mvp.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.app.Constant;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.GodTags;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class LabelPresenter extends BasePresenter<CommonRepository> {

  private RxErrorHandler mErrorHandler;

  public LabelPresenter(AppComponent component) {
    super(component.repositoryManager().createRepository(CommonRepository.class));
    mErrorHandler = component.rxErrorHandler();
  }

  /**
   * Tags of one customer. objs[0] is the customer id String. The target gets what=0 with the
   * GodTags on success; otherwise only the server's info is toasted.
   */
  public void godTags(Message msg) {
    String id = (String) msg.objs[0];
    mModel.godTags(id).subscribeOn(Schedulers.io())
      .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
      .doOnSubscribe(disposable -> {
        // Registered so that the base presenter's onDestroy disposes a request that is still
        // running.
        addDispose(disposable);
        // The subscribeOn below moves this onto the main thread, and because this step sits below
        // retryWhen, a retry does not show loading again.
        msg.getTarget().showLoading();
      }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        msg.getTarget().hideLoading();
        msg.recycle();
      }).subscribe(new ErrorHandleSubscriber<GodTags>(mErrorHandler) {
      @Override
      public void onNext(GodTags godTags) {
        if (godTags.getStatus() == 1) {
          msg.what = 0;
          msg.obj = godTags;
          msg.handleMessageToTargetUnrecycle();
        } else {
          // A non-1 status sends the target no message, and neither does an error that outlasts
          // the retries; such errors go only to mErrorHandler through the subscriber's own
          // onError.
          ToastUtils.showShort(godTags.getInfo());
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
