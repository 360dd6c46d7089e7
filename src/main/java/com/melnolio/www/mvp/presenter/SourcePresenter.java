/*
 * Pages through god-source results for the adapter, keeping the next page number in the presenter
 * between calls. getGodSource sends the selector string from msg.objs[0] together with the current
 * page. Page 1 replaces the adapter's data, later pages append, and a page shorter than pageSize
 * ends load-more. A non-1 status is toasted and leaves the page number where it was.
 */
package com.melnolio.www.mvp.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.app.Constant;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.GodSourceBean;
import com.melnolio.www.mvp.ui.adapter.SourceAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class SourcePresenter extends BasePresenter<CommonRepository> {

  private RxErrorHandler mErrorHandler;
  private SourceAdapter sourceAdapter;
  /**
   * Next page to request; reset to 1 on refresh and incremented only after a status-1 response.
   */
  private int page = 1;

  public SourcePresenter(AppComponent component, SourceAdapter adapter) {
    super(component.repositoryManager().createRepository(CommonRepository.class));
    mErrorHandler = component.rxErrorHandler();
    sourceAdapter = adapter;
  }

  /**
   * A refresh restarts from page 1 before the request, so the response replaces the list rather
   * than appending to it.
   */
  public void getGodSource(Message msg, boolean isRefresh) {
    if (isRefresh) {
      page = 1;
    }
    String sel = (String)msg.objs[0];
    mModel.godSource(sel,page).subscribeOn(Schedulers.io())
      .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        msg.getTarget().showLoading();
      }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        msg.getTarget().hideLoading();
        msg.recycle();
      }).subscribe(new ErrorHandleSubscriber<GodSourceBean>(mErrorHandler) {
      @Override
      public void onNext(GodSourceBean data) {
        if (data.getStatus() == 1) {
          if (page == 1) {
            sourceAdapter.setNewData(data.getData());
          } else {
            sourceAdapter.loadMoreComplete();
            sourceAdapter.addData(data.getData());
          }
          // For example, with pageSize 10, page 2 returning 4 items appends them, calls
          // loadMoreEnd, and page becomes 3; a full page of 10 leaves load-more open.
          if (data.getData().size() < data.getPage().getPageSize()) {
            sourceAdapter.loadMoreEnd();
          }
          page++;
        } else {
          ToastUtils.showShort(data.getInfo());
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
