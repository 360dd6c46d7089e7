package com.melnolio.www.mvp.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.app.Constant;
import com.melnolio.www.app.net.response.ActivityFormindexResponse;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.ui.adapter.FormChooseAdapter;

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

public class FormChoosePresenter extends BasePresenter<CommonRepository> {

  private RxErrorHandler mErrorHandler;
  private FormChooseAdapter formChooseAdapter;
  /**
   * Next page to ask for, starting at 1; a reload starts again at 1.
   */
  private int p = 1;

  public FormChoosePresenter(AppComponent component, FormChooseAdapter adapter) {
    super(component.repositoryManager().createRepository(CommonRepository.class));
    mErrorHandler = component.rxErrorHandler();
    this.formChooseAdapter = adapter;
  }

  /**
   * One page of the user's forms; msg.objs carries nothing. A reload replaces the adapter's rows,
   * a later page is appended. The target gets what=0 with the response on success, or what=1 on
   * a non-1 status or an error. hideLoading runs at the end either way (it stops the screen's
   * refresh spinner).
   */
  public void ActivityFormindex(Message msg, boolean isPullReload) {
    if (isPullReload) {
      p = 1;
    }
    mModel.ActivityFormindex(String.valueOf(p)).subscribeOn(Schedulers.io())
      .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        msg.getTarget().showLoading();
      }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        msg.getTarget().hideLoading();
        msg.recycle();
      }).subscribe(new ErrorHandleSubscriber<ActivityFormindexResponse>(mErrorHandler) {
      @Override
      public void onNext(ActivityFormindexResponse response) {
        if (response.getStatus() != 1) {
          ToastUtils.showShort(response.getInfo());
          failed(msg, isPullReload);
          return;
        }
        List<ActivityFormindexResponse.DataBean> list = response.getData();
        if (list == null) {
          list = new ArrayList<>();
        }
        if (isPullReload) {
          formChooseAdapter.setNewData(list);
        } else {
          formChooseAdapter.addData(list);
        }
        // A page shorter than the page size is the last one.
        if (response.getPage() == null || list.size() < response.getPage().getPageSize()) {
          formChooseAdapter.loadMoreEnd();
        } else {
          formChooseAdapter.loadMoreComplete();
        }
        p++;
        msg.what = 0;
        msg.obj = response;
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
    if (!isPullReload && formChooseAdapter != null) {
      formChooseAdapter.loadMoreEnd();
    }
    msg.what = 1;
    msg.handleMessageToTargetUnrecycle();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.mErrorHandler = null;
    this.formChooseAdapter = null;
  }
}
