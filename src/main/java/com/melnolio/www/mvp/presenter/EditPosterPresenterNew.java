package com.melnolio.www.mvp.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.app.Constant;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.PosterFavBean;
import com.melnolio.www.mvp.model.entity.PosterInfoNew;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class EditPosterPresenterNew extends BasePresenter<CommonRepository> {

  private RxErrorHandler mErrorHandler;

  public EditPosterPresenterNew(AppComponent component) {
    super(component.repositoryManager().createRepository(CommonRepository.class));
    mErrorHandler = component.rxErrorHandler();
  }

  /**
   * One poster with its layers and favourite flag. objs[0] is the poster id String (may be null).
   * The target gets what=0 with the PosterInfoNew on success, or what=1 on a non-1 status or an
   * error, so the screen can drop its placeholder either way.
   */
  public void posterInfo(Message msg) {
    String posterId = (String) msg.objs[0];
    mModel.posterInfoNew(posterId).subscribeOn(Schedulers.io())
      .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        msg.getTarget().showLoading();
      }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        msg.getTarget().hideLoading();
        msg.recycle();
      }).subscribe(new ErrorHandleSubscriber<PosterInfoNew>(mErrorHandler) {
      @Override
      public void onNext(PosterInfoNew posterInfo) {
        if (posterInfo.getStatus() == 1) {
          msg.what = 0;
          msg.obj = posterInfo;
          msg.handleMessageToTargetUnrecycle();
        } else {
          ToastUtils.showShort(posterInfo.getInfo());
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

  /**
   * Toggles the poster as a favourite. objs[0] is the poster id String. The target gets what=2
   * with the PosterFavBean, whose is_fav is the state after the toggle; otherwise the server's
   * info is toasted.
   */
  public void posterFavList(Message msg) {
    String posterId = (String) msg.objs[0];
    mModel.posterFav(posterId).subscribeOn(Schedulers.io())
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        msg.getTarget().showLoading();
      }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        msg.getTarget().hideLoading();
        msg.recycle();
      }).subscribe(new ErrorHandleSubscriber<PosterFavBean>(mErrorHandler) {
      @Override
      public void onNext(PosterFavBean favBean) {
        if (favBean.getStatus() == 1) {
          msg.what = 2;
          msg.obj = favBean;
          msg.handleMessageToTargetUnrecycle();
        } else {
          ToastUtils.showShort(favBean.getInfo());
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
