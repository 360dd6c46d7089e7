/*
 * Loads the card list for an openid and puts it into both a caller-supplied list and the
 * SelectCardAdapter. getCard reads the openid from the message and runs the request on an IO
 * thread with retries. It shows loading on the view while the request runs and hides it
 * afterwards. The message target then receives what 0 after the list and adapter are replaced, or
 * what 1 after a rejected status has been toasted. The list and adapter references are held from
 * construction until onDestroy.
 */
package com.melnolio.www.mvp.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.LoginCard;
import com.melnolio.www.mvp.ui.adapter.SelectCardAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class SelectCardPresenter extends BasePresenter<CommonRepository> {

  private RxErrorHandler mErrorHandler;
  private SelectCardAdapter selectCardAdapter;
  /**
   * Same list object the caller passed in, not a copy, so clearing and refilling it here changes
   * the caller's data too.
   */
  private List<LoginCard.DataBean> dataBeans;

  public SelectCardPresenter(AppComponent component, SelectCardAdapter selectCardAdapter, List<LoginCard.DataBean> datas) {
    super(component.repositoryManager().createRepository(CommonRepository.class));
    mErrorHandler = component.rxErrorHandler();
    this.selectCardAdapter = selectCardAdapter;
    dataBeans = datas;
  }

  public void getCard(Message msg) {
    String openid = (String)msg.objs[0];
    // RetryWithDelay(2, 2) allows up to two retries, two seconds apart, before the error reaches
    // the subscriber.
    mModel.getCard(openid).subscribeOn(Schedulers.io())
      .retryWhen(new RetryWithDelay(2, 2))
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        msg.getTarget().showLoading();
      }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        msg.getTarget().hideLoading();
        // The message is recycled only here, after hideLoading, which is why onNext dispatches
        // with the Unrecycle variant.
        msg.recycle();
      }).subscribe(new ErrorHandleSubscriber<LoginCard>(mErrorHandler) {
      @Override
      public void onNext(LoginCard cardBean) {
        if (cardBean.getStatus() == 1) {
          dataBeans.clear();
          dataBeans.addAll(cardBean.getData());
          selectCardAdapter.setNewData(cardBean.getData());
          msg.what = 0;
          msg.handleMessageToTargetUnrecycle();
        } else {
          ToastUtils.showShort(cardBean.getInfo());
          msg.what = 1;
          msg.handleMessageToTargetUnrecycle();
        }
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.mErrorHandler = null;
    dataBeans = null;
  }
}
