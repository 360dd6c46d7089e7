package com.melnolio.www.mvp.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.app.Constant;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.AdGet;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class ArticlePresenter extends BasePresenter<CommonRepository> {

  private RxErrorHandler mErrorHandler;
  /**
   * The screen's own list; adGet replaces its contents in place, so the screen's pager reads the
   * new tabs.
   */
  private List<AdGet.TabBean> tabBeans;

  public ArticlePresenter(AppComponent component, List<AdGet.TabBean> tabBeans) {
    super(component.repositoryManager().createRepository(CommonRepository.class));
    mErrorHandler = component.rxErrorHandler();
    this.tabBeans = tabBeans;
  }

  /**
   * The article tabs. objs[0..2] are Integers and objs[3] a String, passed in that order as the
   * repository's first four arguments (the screens send {1, 0, 0, ""}); the last one is "".
   * The target gets what=0 once the tabs are in the list, or what=1 on a non-1 status or an
   * error.
   */
  public void adGet(Message msg) {
    int gId = (Integer) msg.objs[0];
    int page = (Integer) msg.objs[1];
    int pageSize = (Integer) msg.objs[2];
    String lng = (String) msg.objs[3];
    mModel.adGet(gId, page, pageSize, lng, "").subscribeOn(Schedulers.io())
      .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        msg.getTarget().showLoading();
      }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        msg.getTarget().hideLoading();
        msg.recycle();
      }).subscribe(new ErrorHandleSubscriber<AdGet>(mErrorHandler) {
      @Override
      public void onNext(AdGet adGet) {
        if (adGet.getStatus() == 1) {
          tabBeans.clear();
          if (adGet.getTab() != null) {
            tabBeans.addAll(adGet.getTab());
          }
          msg.what = 0;
          msg.obj = adGet;
          msg.handleMessageToTargetUnrecycle();
        } else {
          ToastUtils.showShort(adGet.getInfo());
          msg.what = 1;
          msg.handleMessageToTargetUnrecycle();
        }
      }

      @Override
      public void onError(Throwable t) {
        super.onError(t);
        msg.what = 1;
        msg.handleMessageToTargetUnrecycle();
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.mErrorHandler = null;
    this.tabBeans = null;
  }
}
