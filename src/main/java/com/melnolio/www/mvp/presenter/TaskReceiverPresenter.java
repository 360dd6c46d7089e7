package com.melnolio.www.mvp.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.app.Constant;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.StaffHome;
import com.melnolio.www.mvp.ui.adapter.TaskReceiverAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Staff list for choosing task receivers. The rows are kept in the list the screen shares with
 * its adapter (changed in place, never replaced); the screen gets no message back.
 */
public class TaskReceiverPresenter extends BasePresenter<CommonRepository> {

  private RxErrorHandler mErrorHandler;
  private List<StaffHome.DataBean> dataBeans;
  private TaskReceiverAdapter adapter;
  /** Next page to ask for; a reload starts again at the page the screen gives. */
  private int p = 1;

  public TaskReceiverPresenter(AppComponent component, List<StaffHome.DataBean> dataBeans, TaskReceiverAdapter adapter) {
    super(component.repositoryManager().createRepository(CommonRepository.class));
    mErrorHandler = component.rxErrorHandler();
    this.dataBeans = dataBeans;
    this.adapter = adapter;
  }

  /**
   * objs[0] is the first page (a number), objs[1] the department id and objs[2] the action url
   * (Strings). A reload replaces the rows, otherwise the next page is appended.
   */
  public void staffHomeFresh(Message msg, boolean isPullReload) {
    if (isPullReload) {
      p = ((Number) msg.objs[0]).intValue();
    }
    String action = msg.objs[1] == null ? "" : String.valueOf(msg.objs[1]);
    String actionUrl = msg.objs[2] == null ? "" : String.valueOf(msg.objs[2]);
    mModel.StaffHome(p, action, actionUrl).subscribeOn(Schedulers.io())
      .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        msg.getTarget().showLoading();
      }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        msg.getTarget().hideLoading();
        msg.recycle();
      }).subscribe(new ErrorHandleSubscriber<StaffHome>(mErrorHandler) {
      @Override
      public void onNext(StaffHome staffHome) {
        if (staffHome.getStatus() != 1) {
          ToastUtils.showShort(staffHome.getInfo());
          adapter.loadMoreEnd();
          return;
        }
        List<StaffHome.DataBean> list = staffHome.getData();
        if (isPullReload) {
          dataBeans.clear();
        }
        if (list != null) {
          dataBeans.addAll(list);
        }
        // The adapter keeps the shared list by reference, so this only redraws it.
        adapter.setNewData(dataBeans);
        // A page shorter than the page size is the last one.
        if (list == null || staffHome.getPage() == null || list.size() < staffHome.getPage().getPageSize()) {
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
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.mErrorHandler = null;
    this.dataBeans = null;
    this.adapter = null;
  }
}
