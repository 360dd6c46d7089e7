/*
 * Fetches the user's tasks in two ways that share one model call. taskMy requests page 1 with an
 * empty tid and hands the response's type to the target as what 0. taskMyPull pages through tasks
 * for the tid in msg.objs[0] using the counter p. A pull reload restarts at page 1 and replaces
 * the adapter's data, while other calls append the next page. Both methods show loading while the
 * request runs and recycle the message in doFinally. taskMyPull reports failure to the target as
 * what 1.
 */
package com.melnolio.www.mvp.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.app.Constant;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.TaskMy;
import com.melnolio.www.mvp.ui.adapter.TaskAdapter;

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

public class TaskPresenter extends BasePresenter<CommonRepository> {

  private RxErrorHandler mErrorHandler;
  private TaskAdapter taskAdapter;
  /**
   * Next page for taskMyPull, which advances it only after a page is handled successfully; taskMy
   * neither reads nor changes it.
   */
  private int p = 1;

  public TaskPresenter(AppComponent component, TaskAdapter adapter) {
    super(component.repositoryManager().createRepository(CommonRepository.class));
    mErrorHandler = component.rxErrorHandler();
    this.taskAdapter = adapter;
  }

  public void taskMy(Message msg) {
    // Always page 1 and an empty tid, independent of p.
    mModel.taskMy(1,"").subscribeOn(Schedulers.io())
      .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        msg.getTarget().showLoading();
      }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        msg.getTarget().hideLoading();
        msg.recycle();
      }).subscribe(new ErrorHandleSubscriber<TaskMy>(mErrorHandler) {
      @Override
      public void onNext(TaskMy myTask) {
        if (myTask.getStatus() == 1) {
          msg.what = 0;
          msg.obj = myTask.getType();
          msg.handleMessageToTargetUnrecycle();
        } else {
          ToastUtils.showShort(myTask.getInfo());
        }
      }
    });
  }

  public void taskMyPull(Message msg,boolean isPullReload) {
    if (isPullReload) {
      p = 1;
    }
    String tid = (String)msg.objs[0];
    mModel.taskMy(p,tid).subscribeOn(Schedulers.io())
      .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        msg.getTarget().showLoading();
      }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        msg.getTarget().hideLoading();
        msg.recycle();
      }).subscribe(new ErrorHandleSubscriber<TaskMy>(mErrorHandler) {
      @Override
      public void onNext(TaskMy myTask) {
        try {
          if (myTask.getStatus() != 1) {
            ToastUtils.showShort(myTask.getInfo());
            // Only a load-more shows the adapter's failure state; a pull reload just reports what
            // 1.
            if (!isPullReload) taskAdapter.loadMoreFail();
            msg.what = 1;
            msg.handleMessageToTargetUnrecycle();
            return;
          }
          List<TaskMy.DataBean> list = myTask.getData();
          // A null data list is treated as empty, so the size check below sees 0 and ends
          // load-more.
          if (list == null)
            list = new ArrayList<>();

          if (isPullReload) {
            taskAdapter.setNewData(list);
            msg.what = 0;
            msg.handleMessageToTargetUnrecycle();
          } else {
            taskAdapter.addData(list);
          }
          // For example, with pageSize 20, a page of 20 items keeps load-more open and moves p
          // from 2 to 3, while 7 items end it.
          if (list.size() < myTask.getPage().getPageSize()) {
            taskAdapter.loadMoreEnd();
          } else {
            taskAdapter.loadMoreComplete();
          }
          p++;
        } catch (Exception ex) {
          ex.printStackTrace();
          msg.what = 1;
          msg.handleMessageToTargetUnrecycle();
        }

      }

      @Override
      public void onError(Throwable t) {
        // Does not call super, so the failure goes straight to the adapter and target as what 1
        // rather than through the RxErrorHandler.
        if (!isPullReload) taskAdapter.loadMoreFail();
        msg.what = 1;
        msg.handleMessageToTargetUnrecycle();
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.mErrorHandler = null;
    this.taskAdapter = null;
  }
}
