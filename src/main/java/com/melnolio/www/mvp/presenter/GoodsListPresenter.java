package com.melnolio.www.mvp.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.app.Constant;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.GoodsIndex;
import com.melnolio.www.mvp.ui.adapter.GoodsListAdapter;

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

public class GoodsListPresenter extends BasePresenter<CommonRepository> {

  private RxErrorHandler mErrorHandler;
  private GoodsListAdapter goodsListAdapter;
  /**
   * Next page to ask for, starting at 1; a reload starts again at 1.
   */
  private int p = 1;

  public GoodsListPresenter(AppComponent component, GoodsListAdapter adapter) {
    super(component.repositoryManager().createRepository(CommonRepository.class));
    mErrorHandler = component.rxErrorHandler();
    this.goodsListAdapter = adapter;
  }

  /**
   * One page of goods. objs[0] is the Integer category id and objs[1] the sort String. A reload
   * replaces the adapter's rows, a later page is appended. The target gets what=0 with the
   * GoodsIndex (category and sort options) on success, or what=1 on a non-1 status or an error.
   * hideLoading runs at the end either way (it stops the screen's refresh spinner).
   */
  public void goodsIndex(Message msg, boolean isPullReload) {
    if (isPullReload) {
      p = 1;
    }
    int cateId = (Integer) msg.objs[0];
    String sort = (String) msg.objs[1];
    // The repository's second and third arguments carry the category id and the sort.
    mModel.goodsindex(p, cateId, sort).subscribeOn(Schedulers.io())
      .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        msg.getTarget().showLoading();
      }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        msg.getTarget().hideLoading();
        msg.recycle();
      }).subscribe(new ErrorHandleSubscriber<GoodsIndex>(mErrorHandler) {
      @Override
      public void onNext(GoodsIndex response) {
        if (response.getStatus() != 1) {
          ToastUtils.showShort(response.getInfo());
          failed(msg, isPullReload);
          return;
        }
        List<GoodsIndex.DataBean> list = response.getData();
        if (list == null) {
          list = new ArrayList<>();
        }
        if (isPullReload) {
          goodsListAdapter.setNewData(list);
        } else {
          goodsListAdapter.addData(list);
        }
        // A page shorter than the page size is the last one.
        if (response.getPage() == null || list.size() < response.getPage().getPageSize()) {
          goodsListAdapter.loadMoreEnd();
        } else {
          goodsListAdapter.loadMoreComplete();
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
    if (!isPullReload && goodsListAdapter != null) {
      goodsListAdapter.loadMoreEnd();
    }
    msg.what = 1;
    msg.handleMessageToTargetUnrecycle();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.mErrorHandler = null;
    this.goodsListAdapter = null;
  }
}
