/*
 * Loads one poster for the poster editing screen. posterInfo takes the id from the Message and
 * requests it on an io thread, retrying with delay. The outcome is posted back to the Message's
 * target on the main thread. Loading is shown from subscription until termination, and the Message
 * is recycled only once the stream ends.
 */
package com.melnolio.www.mvp.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.app.Constant;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.PosterInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class EditPosterPresenter extends BasePresenter<CommonRepository> {

  private RxErrorHandler mErrorHandler;

  public EditPosterPresenter(AppComponent component) {
    super(component.repositoryManager().createRepository(CommonRepository.class));
    mErrorHandler = component.rxErrorHandler();
  }

  /**
   * One poster. objs[0] is the poster id String (may be null). The target gets what=0 with the
   * PosterInfo on success, or what=1 on a non-1 status or an error, so the screen can drop its
   * placeholder either way.
   */
  public void posterInfo(Message msg) {
    String id = (String) msg.objs[0];
    mModel.posterInfo(id).subscribeOn(Schedulers.io())
      .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
      .doOnSubscribe(disposable -> {
        // Registered so the presenter's disposal can cancel the request if the screen is torn down
        // mid-flight.
        addDispose(disposable);
        // This runs on the main thread because the subscribeOn(mainThread) below governs where
        // this step is subscribed; the io scheduler above moves only the repository call.
        msg.getTarget().showLoading();
      }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        msg.getTarget().hideLoading();
        // The Message is recycled only here, after onNext or onError has sent its unrecycled copy,
        // so the target never reads a recycled Message.
        msg.recycle();
      }).subscribe(new ErrorHandleSubscriber<PosterInfo>(mErrorHandler) {
      @Override
      public void onNext(PosterInfo posterInfo) {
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
        // super.onError passes the throwable to the RxErrorHandler first, and then the target is
        // told with what=1.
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
  }
}
