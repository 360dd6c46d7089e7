/*
 * Loads the visitor radar list page by page straight into the adapter it was given, and fetches
 * one row's details on demand. Both requests run on the io scheduler with RetryWithDelay, hand
 * their disposable to addDispose, and deliver on the main thread, where doFinally hides loading
 * and recycles the message whatever the outcome. The page counter p is shared by every radarPull
 * call: a reload puts it back to 1 and each status-1 page moves it on by one, so load-more calls
 * must come after the reload they continue.
 */
package com.melnolio.www.mvp.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.app.Constant;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.Radar;
import com.melnolio.www.mvp.model.entity.RadarDesinfo;
import com.melnolio.www.mvp.ui.adapter.RadarRadarAdapter;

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
 * Visitor radar list. Pages go straight into the adapter; what codes: 0 a reloaded first page
 * (obj Radar), 1 a reload that brought nothing, 2 the details of one row (obj RadarDesinfo).
 */
public class RadarRadarPresenter extends BasePresenter<CommonRepository> {

  private RxErrorHandler mErrorHandler;
  private RadarRadarAdapter adapter;
  /** Next page to ask for, starting at 1; a reload sets it back to 1. */
  private int p = 1;

  /**
   * The adapter is filled here directly; the screen only learns of a reload's outcome through the
   * message codes.
   */
  public RadarRadarPresenter(AppComponent component, RadarRadarAdapter adapter) {
    super(component.repositoryManager().createRepository(CommonRepository.class));
    mErrorHandler = component.rxErrorHandler();
    this.adapter = adapter;
  }

  /** No objs are read; keywords filters the list ("" for all). */
  public void radarPull(Message msg, boolean isPullReload, String keywords) {
    // Without this reset a reload would ask for whatever page the last load-more left in p.
    if (isPullReload) {
      p = 1;
    }
    // A null keywords is sent as "", the same as asking for the whole list.
    mModel.radar(p, keywords == null ? "" : keywords).subscribeOn(Schedulers.io())
      .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
      }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        msg.getTarget().hideLoading();
        msg.recycle();
      }).subscribe(new ErrorHandleSubscriber<Radar>(mErrorHandler) {
      @Override
      public void onNext(Radar radar) {
        // Any status other than 1 stops paging for good via loadMoreEnd, and p is not advanced, so
        // the same page is asked for again only on a later reload.
        if (radar.getStatus() != 1) {
          ToastUtils.showShort(radar.getInfo());
          adapter.loadMoreEnd();
          if (isPullReload) {
            msg.what = 1;
            msg.handleMessageToTargetUnrecycle();
          }
          return;
        }
        List<Radar.DataBean> list = radar.getData();
        if (list == null) {
          list = new ArrayList<>();
        }
        // A reload swaps the adapter's rows for this page; a load-more appends it below the rows
        // already shown.
        if (isPullReload) {
          adapter.setNewData(list);
          msg.what = 0;
          msg.obj = radar;
          msg.handleMessageToTargetUnrecycle();
        } else {
          adapter.addData(list);
        }
        // A page shorter than the page size is the last one.
        if (radar.getPage() == null || list.size() < radar.getPage().getPageSize()) {
          adapter.loadMoreEnd();
        } else {
          adapter.loadMoreComplete();
        }
        // p moves on only after a status-1 page, so a failed load-more asks for the same page
        // again.
        p++;
      }

      @Override
      public void onError(Throwable t) {
        // The error handler reports the failure first; loadMoreFail then lets the user retry, and
        // a failed reload sends the same what=1 as an empty one.
        super.onError(t);
        adapter.loadMoreFail();
        if (isPullReload) {
          msg.what = 1;
          msg.handleMessageToTargetUnrecycle();
        }
      }
    });
  }

  /**
   * objs[0] is the row's id. The target gets what=2 with the RadarDesinfo on status 1;
   * otherwise only the server's text is shown.
   */
  public void radarDesinfo(Message msg) {
    // A null id is sent as "" rather than the text "null".
    String id = msg.objs[0] == null ? "" : String.valueOf(msg.objs[0]);
    mModel.radarDesinfo(id).subscribeOn(Schedulers.io())
      .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        msg.getTarget().showLoading();
      }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        msg.getTarget().hideLoading();
        msg.recycle();
      }).subscribe(new ErrorHandleSubscriber<RadarDesinfo>(mErrorHandler) {
      @Override
      public void onNext(RadarDesinfo radarDesinfo) {
        if (radarDesinfo.getStatus() == 1) {
          // A null data list is swapped for an empty one so the screen receives a list it can
          // iterate.
          if (radarDesinfo.getData() == null) {
            radarDesinfo.setData(new ArrayList<>());
          }
          msg.what = 2;
          msg.obj = radarDesinfo;
          msg.handleMessageToTargetUnrecycle();
        } else {
          ToastUtils.showShort(radarDesinfo.getInfo());
        }
      }
    });
  }

  /**
   * The adapter reference is dropped here along with the error handler, so no reply arriving later
   * can reach it through this presenter.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    this.mErrorHandler = null;
    this.adapter = null;
  }
}
