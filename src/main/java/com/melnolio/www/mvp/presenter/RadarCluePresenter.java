package com.melnolio.www.mvp.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.app.Constant;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.CurJson;
import com.melnolio.www.mvp.model.entity.RadarClue;
import com.melnolio.www.mvp.ui.adapter.RadarClueAdapter;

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
 * Clue list of the radar screen. Pages go straight into the adapter; what codes: 0 a reloaded
 * first page (obj RadarClue), 1 a non-1 status on reload, 11 a failed reload, 2 a done doneLook,
 * 3 a done doneGod.
 */
public class RadarCluePresenter extends BasePresenter<CommonRepository> {

  private RxErrorHandler mErrorHandler;
  private RadarClueAdapter adapter;
  /** Next page to ask for, starting at 1; a reload sets it back to 1. */
  private int p = 1;

  public RadarCluePresenter(AppComponent component, RadarClueAdapter adapter) {
    super(component.repositoryManager().createRepository(CommonRepository.class));
    mErrorHandler = component.rxErrorHandler();
    this.adapter = adapter;
  }

  private static String text(Object o) {
    return o == null ? "" : String.valueOf(o);
  }

  /** objs[0] is the sort value and objs[1] the joined filter values (Strings). */
  public void radarCluePull(Message msg, boolean isPullReload) {
    if (isPullReload) {
      p = 1;
    }
    String sort = text(msg.objs[0]);
    String fillter = text(msg.objs[1]);
    mModel.radarClue(p, sort, fillter).subscribeOn(Schedulers.io())
      .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
      }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        msg.getTarget().hideLoading();
        msg.recycle();
      }).subscribe(new ErrorHandleSubscriber<RadarClue>(mErrorHandler) {
      @Override
      public void onNext(RadarClue clue) {
        if (clue.getStatus() != 1) {
          ToastUtils.showShort(clue.getInfo());
          adapter.loadMoreEnd();
          if (isPullReload) {
            msg.what = 1;
            msg.handleMessageToTargetUnrecycle();
          }
          return;
        }
        List<RadarClue.DataBean> list = clue.getData();
        if (list == null) {
          list = new ArrayList<>();
        }
        if (isPullReload) {
          adapter.setNewData(list);
          msg.what = 0;
          msg.obj = clue;
          msg.handleMessageToTargetUnrecycle();
        } else {
          adapter.addData(list);
        }
        // A page shorter than the page size is the last one.
        if (clue.getPage() == null || list.size() < clue.getPage().getPageSize()) {
          adapter.loadMoreEnd();
        } else {
          adapter.loadMoreComplete();
        }
        p++;
      }

      @Override
      public void onError(Throwable t) {
        super.onError(t);
        adapter.loadMoreFail();
        if (isPullReload) {
          msg.what = 11;
          msg.handleMessageToTargetUnrecycle();
        }
      }
    });
  }

  /**
   * Blocks or unblocks a visitor. objs[0] is the visitor id and objs[1] its current look value
   * (a number). The target gets what=2 on status 1 (it reloads); otherwise the text is shown.
   */
  public void doneLook(Message msg) {
    String id = text(msg.objs[0]);
    int look = msg.objs[1] instanceof Number ? ((Number) msg.objs[1]).intValue() : Integer.parseInt(text(msg.objs[1]));
    mModel.doneLook(id, look).subscribeOn(Schedulers.io())
      .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        msg.getTarget().showLoading();
      }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        msg.getTarget().hideLoading();
        msg.recycle();
      }).subscribe(new ErrorHandleSubscriber<CurJson>(mErrorHandler) {
      @Override
      public void onNext(CurJson curJson) {
        if (curJson.getStatus() == 1) {
          msg.what = 2;
          msg.handleMessageToTargetUnrecycle();
        } else {
          ToastUtils.showShort(curJson.getInfo());
        }
      }
    });
  }

  /**
   * Turns a visitor into a customer. objs[0] is the visitor id. The target gets what=3 on status
   * 1 (it reloads); otherwise the text is shown.
   */
  public void doneGod(Message msg) {
    String id = text(msg.objs[0]);
    mModel.doneGod(id).subscribeOn(Schedulers.io())
      .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        msg.getTarget().showLoading();
      }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        msg.getTarget().hideLoading();
        msg.recycle();
      }).subscribe(new ErrorHandleSubscriber<CurJson>(mErrorHandler) {
      @Override
      public void onNext(CurJson curJson) {
        if (curJson.getStatus() == 1) {
          msg.what = 3;
          msg.handleMessageToTargetUnrecycle();
        } else {
          ToastUtils.showShort(curJson.getInfo());
        }
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.mErrorHandler = null;
    this.adapter = null;
  }
}
