package com.melnolio.www.mvp.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.app.Constant;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.God;
import com.melnolio.www.mvp.ui.adapter.CustomerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class CustomerPresenter extends BasePresenter<CommonRepository> {

  private RxErrorHandler mErrorHandler;
  private CustomerAdapter customerAdapter;
  /**
   * Next page to ask for, starting at 1; a reload starts again at 1.
   */
  private int p = 1;

  public CustomerPresenter(AppComponent component, CustomerAdapter adapter) {
    super(component.repositoryManager().createRepository(CommonRepository.class));
    mErrorHandler = component.rxErrorHandler();
    this.customerAdapter = adapter;
  }

  /**
   * One page of customers. objs[0..2] are the sort, filter and keywords Strings. A reload
   * replaces the adapter's rows, a later page is appended. The target gets what=0 with the God
   * (sort and filter options, descriptions) on success, or what=1 on a non-1 status or an error.
   */
  public void god(Message msg, boolean isPullReload) {
    if (isPullReload) {
      p = 1;
    }
    String sort = (String) msg.objs[0];
    String fillter = (String) msg.objs[1];
    String keywords = (String) msg.objs[2];
    mModel.god(p, sort, fillter, keywords).subscribeOn(Schedulers.io())
      .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        msg.getTarget().showLoading();
      }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        msg.getTarget().hideLoading();
        msg.recycle();
      }).subscribe(new ErrorHandleSubscriber<God>(mErrorHandler) {
      @Override
      public void onNext(God god) {
        if (god.getStatus() != 1) {
          ToastUtils.showShort(god.getInfo());
          failed(msg, isPullReload);
          return;
        }
        List<God.DataBean> list = god.getData();
        if (list == null) {
          list = new ArrayList<>();
        }
        if (isPullReload) {
          customerAdapter.setNewData(list);
        } else {
          customerAdapter.addData(list);
        }
        // A page shorter than the page size is the last one.
        if (god.getPage() == null || list.size() < god.getPage().getPageSize()) {
          customerAdapter.loadMoreEnd();
        } else {
          customerAdapter.loadMoreComplete();
        }
        p++;
        msg.what = 0;
        msg.obj = god;
        msg.handleMessageToTargetUnrecycle();
      }

      @Override
      public void onError(Throwable t) {
        super.onError(t);
        failed(msg, isPullReload);
      }
    });
  }

  /**
   * A failed later page ends load-more (a reload starts it again), so the list does not keep
   * asking a failing server; the target gets what=1.
   */
  private void failed(Message msg, boolean isPullReload) {
    if (!isPullReload && customerAdapter != null) {
      customerAdapter.loadMoreEnd();
    }
    msg.what = 1;
    msg.handleMessageToTargetUnrecycle();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.mErrorHandler = null;
    this.customerAdapter = null;
  }
}
