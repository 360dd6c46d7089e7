/*
 * Sends one pub-start request built from seven strings in msg.objs and reports the result to the
 * message target without showing any loading indicator. On status 1, the response's did is saved
 * in SPUtils under the key did and the target receives what 4 with the response. A non-1 status
 * toasts the info and sends what 5. A network error also ends in what 5, after the error handler
 * has seen it, so the target hears back on both failure paths.
 */
package com.melnolio.www.mvp.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.app.Constant;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.PubStart;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class StartPagePresenter extends BasePresenter<CommonRepository> {

  private RxErrorHandler mErrorHandler;

  public StartPagePresenter(AppComponent component) {
    super(component.repositoryManager().createRepository(CommonRepository.class));
    mErrorHandler = component.rxErrorHandler();
  }

  public void getPubStart(Message msg) {
    // objs must hold seven Strings in this order; a shorter array throws
    // ArrayIndexOutOfBoundsException before any request is made.
    String shareTitle = (String)msg.objs[0];
    String shareCardId = (String)msg.objs[1];
    String shareContent = (String)msg.objs[2];
    String shareUrl = (String)msg.objs[3];
    String shareType = (String)msg.objs[4];
    String shareId = (String)msg.objs[5];
    String tffang  = (String)msg.objs[6];

    mModel.pubStart(shareTitle,shareCardId,shareContent,shareUrl,shareType,shareId,tffang).subscribeOn(Schedulers.io())
      .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
      }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        msg.recycle();
      }).subscribe(new ErrorHandleSubscriber<PubStart>(mErrorHandler) {
      @Override
      public void onNext(PubStart pubStart) {
        if (pubStart.getStatus() == 1) {
          // Concatenation stores the did as text whatever its type.
          SPUtils.getInstance().put("did",""+pubStart.getDid());
          msg.what = 4;
          msg.obj = pubStart;
          msg.handleMessageToTargetUnrecycle();
        } else {
          ToastUtils.showShort(pubStart.getInfo());
          msg.what = 5;
          msg.handleMessageToTargetUnrecycle();
        }
      }

      @Override
      public void onError(Throwable e) {
        // super.onError keeps the RxErrorHandler reporting the error before the target is told.
        super.onError(e);
        msg.what = 5;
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
