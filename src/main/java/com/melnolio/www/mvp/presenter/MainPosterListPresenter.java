/*
 * Loads one page at a time of either a category's posters or the user's favourites into the
 * adapter. Both entry points reset the shared page counter p on a reload and pass load a request
 * built with the current p. load subscribes on the io scheduler with delayed retries, fills the
 * adapter on the main thread, and advances p only after a successful page. Because p is shared, a
 * load-more after switching sources continues the other source's count unless a reload comes
 * first.
 */
package com.melnolio.www.mvp.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.app.Constant;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.PosterCate;
import com.melnolio.www.mvp.ui.adapter.MainPosterListAdapter;

import io.reactivex.Observable;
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

/**
 * Pages poster lists straight into the screen's adapter: a reload replaces its rows, a load-more
 * appends them. The screen gets no message back; hideLoading stops its spinner.
 */
public class MainPosterListPresenter extends BasePresenter<CommonRepository> {

  private RxErrorHandler mErrorHandler;
  private MainPosterListAdapter adapter;
  /** Next page to ask for, starting at 1; a reload sets it back to 1. */
  private int p = 1;

  public MainPosterListPresenter(AppComponent component, MainPosterListAdapter adapter) {
    super(component.repositoryManager().createRepository(CommonRepository.class));
    mErrorHandler = component.rxErrorHandler();
    this.adapter = adapter;
  }

  /** objs[0] is the category id (String). */
  public void posterCate(Message msg, boolean isPullReload) {
    if (isPullReload) {
      p = 1;
    }
    String cateId = (String) msg.objs[0];
    // p is read when the request is built, so the call and each of its retries ask for the same
    // page.
    load(msg, mModel.posterCate(p, cateId), isPullReload);
  }

  /** The user's favourite posters; no arguments. */
  public void posterFavlist(Message msg, boolean isPullReload) {
    if (isPullReload) {
      p = 1;
    }
    load(msg, mModel.PosterFavList(p), isPullReload);
  }

  private void load(Message msg, Observable<PosterCate> request, boolean isPullReload) {
    request.subscribeOn(Schedulers.io())
      .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        // This runs once per call, not once per retry, and the subscribeOn below puts it on the
        // main thread.
        msg.getTarget().showLoading();
      }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        msg.getTarget().hideLoading();
        msg.recycle();
      }).subscribe(new ErrorHandleSubscriber<PosterCate>(mErrorHandler) {
      @Override
      public void onNext(PosterCate posterCate) {
        if (posterCate.getStatus() != 1) {
          ToastUtils.showShort(posterCate.getInfo());
          // A non-1 status ends load-more even on a reload and leaves p unchanged.
          adapter.loadMoreEnd();
          return;
        }
        List<PosterCate.DataBean> list = posterCate.getData();
        if (list == null) {
          list = new ArrayList<>();
        }
        if (isPullReload) {
          adapter.setNewData(list);
        } else {
          adapter.addData(list);
        }
        // A page shorter than the page size is the last one.
        if (posterCate.getPage() == null || list.size() < posterCate.getPage().getPageSize()) {
          // With a page size of 10, a page of 7 rows ends load-more and a page of 10 keeps it
          // open; a null page block also ends it.
          adapter.loadMoreEnd();
        } else {
          adapter.loadMoreComplete();
        }
        // Example: a reload sets p to 1 and its success makes it 2, so the next load-more asks for
        // page 2.
        p++;
      }

      @Override
      public void onError(Throwable t) {
        super.onError(t);
        // p is not advanced here, so the next load-more asks for the same page again.
        adapter.loadMoreFail();
      }
    });
  }

  @Override
  public void onDestroy() {
    // super.onDestroy disposes pending requests first, so no callback can reach the adapter after
    // it is cleared.
    super.onDestroy();
    this.mErrorHandler = null;
    this.adapter = null;
  }
}
