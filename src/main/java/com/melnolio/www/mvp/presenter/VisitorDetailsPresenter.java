/*
 * Fetches one visitor's radar info and passes it to the screen. The id is taken from msg.obj and
 * coerced to an int before the request, which runs on the io scheduler with RetryWithDelay and
 * loading shown, then delivers on the main thread; doFinally hides loading and recycles the
 * message.
 */
package com.melnolio.www.mvp.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.app.Constant;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.RadarInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class VisitorDetailsPresenter extends BasePresenter<CommonRepository> {

  private RxErrorHandler mErrorHandler;

  public VisitorDetailsPresenter(AppComponent component) {
    super(component.repositoryManager().createRepository(CommonRepository.class));
    mErrorHandler = component.rxErrorHandler();
  }

  /**
   * msg.obj is the visitor id (a number or its text; anything else is sent as 0). The target gets
   * what=0 with the RadarInfo on status 1; otherwise only the server's text is shown.
   */
  public void radarInfo(Message msg) {
    // Starting at 0 means any id that cannot be parsed is sent as 0.
    int rid = 0;
    try {
      // For example, a String " 42 " trims to 42; a null obj becomes the text "null", fails to
      // parse, and leaves rid at 0.
      rid = msg.obj instanceof Number ? ((Number) msg.obj).intValue() : Integer.parseInt(String.valueOf(msg.obj).trim());
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    // The second argument is always sent as "".
    mModel.radarInfo(rid, "").subscribeOn(Schedulers.io())
      .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        msg.getTarget().showLoading();
      }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        msg.getTarget().hideLoading();
        msg.recycle();
      }).subscribe(new ErrorHandleSubscriber<RadarInfo>(mErrorHandler) {
      @Override
      public void onNext(RadarInfo radarInfo) {
        if (radarInfo.getStatus() == 1) {
          msg.what = 0;
          // The id in obj is replaced by the result, so the target reads the RadarInfo from the
          // same message.
          msg.obj = radarInfo;
          msg.handleMessageToTargetUnrecycle();
        } else {
          ToastUtils.showShort(radarInfo.getInfo());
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
