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

public class AIAnalysisPresenter extends BasePresenter<CommonRepository> {

  private RxErrorHandler mErrorHandler;

  public AIAnalysisPresenter(AppComponent component) {
    super(component.repositoryManager().createRepository(CommonRepository.class));
    mErrorHandler = component.rxErrorHandler();
  }

  /**
   * AI analysis of one visitor. objs[0] is the id String (may be null). The target gets what=0
   * with the RadarInfo on success; otherwise the server's info is toasted.
   */
  public void radarInfo(Message msg) {
    String id = (String) msg.objs[0];
    // The repository takes the id as an int; the text itself goes along as the second argument,
    // so an id that is not a number still reaches the server.
    int rid = 0;
    try {
      rid = Integer.parseInt(id == null ? "" : id.trim());
    } catch (NumberFormatException e) {
      rid = 0;
    }
    mModel.radarInfo(rid, id == null ? "" : id).subscribeOn(Schedulers.io())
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
