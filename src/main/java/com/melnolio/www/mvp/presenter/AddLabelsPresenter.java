package com.melnolio.www.mvp.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.app.Constant;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.GodTagBefore;
import com.melnolio.www.mvp.ui.adapter.AddLabelsAdapter;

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

public class AddLabelsPresenter extends BasePresenter<CommonRepository> {

  private RxErrorHandler mErrorHandler;
  /**
   * The screen's own adapter; godTagBefore puts the loaded tags straight into it.
   */
  private AddLabelsAdapter addLabelsAdapter;

  public AddLabelsPresenter(AppComponent component, AddLabelsAdapter adapter) {
    super(component.repositoryManager().createRepository(CommonRepository.class));
    mErrorHandler = component.rxErrorHandler();
    this.addLabelsAdapter = adapter;
  }

  /**
   * The tags a customer can be given. objs[0] is the customer id String. On success the adapter
   * shows the tags and the target gets what=0; otherwise the server's info is toasted.
   */
  public void godTagBefore(Message msg) {
    String id = (String) msg.objs[0];
    mModel.godTagBefore(id).subscribeOn(Schedulers.io())
      .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        msg.getTarget().showLoading();
      }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        msg.getTarget().hideLoading();
        msg.recycle();
      }).subscribe(new ErrorHandleSubscriber<GodTagBefore>(mErrorHandler) {
      @Override
      public void onNext(GodTagBefore tagBefore) {
        if (tagBefore.getStatus() == 1) {
          List<GodTagBefore.DataBean> list = tagBefore.getData();
          // A missing list shows as no tags.
          addLabelsAdapter.setNewData(list == null ? new ArrayList<>() : list);
          msg.what = 0;
          msg.handleMessageToTargetUnrecycle();
        } else {
          ToastUtils.showShort(tagBefore.getInfo());
        }
      }
    });
  }

  /**
   * Sets or clears one tag on a customer. objs[0] is the customer id and objs[1] the tag id, both
   * Strings. The target gets what=1 on success, and then reloads the tags.
   */
  public void godTagClick(Message msg) {
    String id = (String) msg.objs[0];
    String tid = (String) msg.objs[1];
    // The tag id is the repository's cate_id; the customer id goes in its second argument.
    mModel.godTagClick(tid, id).subscribeOn(Schedulers.io())
      .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        msg.getTarget().showLoading();
      }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        msg.getTarget().hideLoading();
        msg.recycle();
      }).subscribe(new ErrorHandleSubscriber<GodTagBefore>(mErrorHandler) {
      @Override
      public void onNext(GodTagBefore result) {
        if (result.getStatus() == 1) {
          msg.what = 1;
          msg.handleMessageToTargetUnrecycle();
        } else {
          ToastUtils.showShort(result.getInfo());
        }
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.mErrorHandler = null;
    this.addLabelsAdapter = null;
  }
}
