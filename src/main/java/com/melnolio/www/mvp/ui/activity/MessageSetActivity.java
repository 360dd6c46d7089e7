/*
 * Shows the push settings screen: one global push switch backed by the cloud push service, and a
 * list of per-type switches loaded from the server. initData builds the list with an extra footer
 * row and then calls getMessageList, whose result fills MessageSetAdapter. Toggling a row switch
 * writes its new act value into that row's bean, collects the act of every row in list order, and
 * sends the array through setSetting. setSetting reloads the list after each response, so the
 * switches show the server's state. The global switch turns the push channel on or off, stores the
 * choice through ProjectSPUtils on success, and flips itself back on failure.
 */
package com.melnolio.www.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.melnolio.www.R;
import com.melnolio.www.app.Constant;
import com.melnolio.www.app.net.response.SettingpushSettingsListResponse;
import com.melnolio.www.app.net.response.settingspushSettingsResponse;
import com.melnolio.www.app.utils.LoadingDialog;
import com.melnolio.www.app.utils.ProjectSPUtils;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.presenter.MessageSetPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class MessageSetActivity  extends BaseActivity<MessageSetPresenter> implements IView {



    /**
     * Spacer that ImmersionBar sizes to the status bar height, so the content starts below the
     * status bar.
     */
    View viewBar;
    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.MessageSetTitle);

        viewBar = findViewById(R.id.viewBar);
        mRecyclerView = findViewById(R.id.recyclerView);
        ImmersionBar.with(this).statusBarView(viewBar).init();
        // The adapter starts with an empty list; rows appear only when getMessageList returns a
        // list.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        messageSetAdapter = new MessageSetAdapter(R.layout.item_activity_message_set,new ArrayList<>());
        mRecyclerView.setAdapter(messageSetAdapter);
        // The footer reuses the row layout so it looks like a push-type row. Its switch only shows
        // a toast, and its state is neither sent to the server nor stored.
        View footerView = View.inflate(this,R.layout.item_activity_message_set,null);
        TextView title = footerView.findViewById(R.id.title);
        TextView content = footerView.findViewById(R.id.content);
        Switch footerSwitch = footerView.findViewById(R.id.switch5);
        title.setText("个性化推荐");
        content.setText("开启后将展示个性化推荐内容，提升您的使用体验");
        footerSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            ToastUtils.showShort(isChecked?"开启成功":"关闭成功");
        });
        // Footers are held apart from the adapter's data, so setNewData in getMessageList replaces
        // the rows but keeps this footer below them.
        messageSetAdapter.addFooterView(footerView);
        getMessageList();
        pushSwitch = findViewById(R.id.switch4);
        // The initial state comes from the locally stored flag, not from the push service itself.
        boolean isPush = ProjectSPUtils.getIsPush();
        pushSwitch.setChecked(isPush);
        pushSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //正常使用 CloudPushService 的方法
                CloudPushService pushService = PushServiceFactory.getCloudPushService();
                // A Switch toggles itself before click listeners run, so isChecked here is the
                // state the user just asked for.
                if(pushSwitch.isChecked()){
                    pushService.turnOnPushChannel(new CommonCallback() {
                        @Override
                        public void onSuccess(String s) {
                            ToastUtils.showShort("开启成功："+s);
                            // The flag is saved only after the service confirms, so a failed call
                            // leaves the stored value unchanged.
                            ProjectSPUtils.setIsPush(true);
                        }

                        @Override
                        public void onFailed(String s, String s1) {
                            // setChecked does not raise onClick, so reverting the switch here does
                            // not start another request.
                            pushSwitch.setChecked(false);
                            ToastUtils.showShort("开启失败： s:"+s+" s1:"+s1);
                        }
                    });
                }else{
                    pushService.turnOffPushChannel(new CommonCallback() {
                        @Override
                        public void onSuccess(String s) {
                            ToastUtils.showShort("关闭成功："+s);
                            ProjectSPUtils.setIsPush(false);
                        }

                        @Override
                        public void onFailed(String s, String s1) {
                            ToastUtils.showShort("关闭失败： s:"+s+" s1:"+s1);
                            pushSwitch.setChecked(true);
                        }
                    });
                }
            }
        });
    }

    @Override
    public MessageSetPresenter obtainPresenter() {
        return new MessageSetPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }
    @Override
    public void showLoading() {
        // Both network calls share this singleton dialog: each shows it on subscribe and hides it
        // in doFinally.
        LoadingDialog.getInstance().setDialog(MessageSetActivity.this,"");
    }

    @Override
    public void hideLoading() {
        LoadingDialog.getInstance().dismissDialog();
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {

            default:
                break;
        }
    }

    /**
     * 跳转消息设置Activity
     *
     * @param mContext
     */
    public static void startMessageSetActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, MessageSetActivity.class));
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_message_set;
    }

    /**
     * These fields are assigned in initData. messageSetAdapter is also read by the network
     * callbacks and by the row click handler.
     */
    RecyclerView mRecyclerView;
    MessageSetAdapter messageSetAdapter;
    Switch pushSwitch;

    /**
     * Sends one act value per row, in adapter order, and reloads the list when the server answers.
     */
    void setSetting(int[] numbers){
        // The first subscribeOn runs the request on the io scheduler. The later
        // subscribeOn(mainThread) governs only the operators above it in the chain, so showLoading
        // in doOnSubscribe runs on the main thread.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
                .createRepository(CommonRepository.class)
                .settingspushSettings(numbers)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    showLoading();
                })//订阅后 发送请求前 回调
                .subscribeOn(AndroidSchedulers.mainThread())//表示这个操作在主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    hideLoading();
                })//当前的Observable所有事件完成之后进行回调
                .subscribe(new ErrorHandleSubscriber<settingspushSettingsResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(settingspushSettingsResponse h) {
                        // Status 0 also shows the server message. Every status reloads the
                        // list so the switches match the server.
                        if (h.getStatus() == 0) {
                            ToastUtils.showShort(h.getMessage());
                            getMessageList();
                        } else {
                            getMessageList();
                        }
                    }
                });
    }

    /**
     * Loads the push types for the stored uid. It reloads after every setSetting response.
     */
    void getMessageList(){
        // Uses the same retry, loading-dialog and threading chain as setSetting, but the uid is
        // read from SPUtils on every call.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
                .createRepository(CommonRepository.class)
                .settingpushSettingsList(SPUtils.getInstance().getString("uid") + "")
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    showLoading();
                })//订阅后 发送请求前 回调
                .subscribeOn(AndroidSchedulers.mainThread())//表示这个操作在主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    hideLoading();
                })//当前的Observable所有事件完成之后进行回调
                .subscribe(new ErrorHandleSubscriber<SettingpushSettingsListResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(SettingpushSettingsListResponse h) {
                        // Here status 0 carries the info text and leaves the current rows as they
                        // are. Any other status replaces the rows with getType.
                        if (h.getStatus() == 0) {
                            ToastUtils.showShort(h.getInfo());
                        } else {
                            messageSetAdapter.setNewData(h.getType());
                        }
                    }
                });
    }

    /**
     * Binds each push type to the row layout and turns a switch tap into a full settings upload
     * through setSetting.
     */
    class MessageSetAdapter extends BaseQuickAdapter<SettingpushSettingsListResponse.TypeBean, BaseViewHolder> {
        public MessageSetAdapter(int layoutResId, List<SettingpushSettingsListResponse.TypeBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, SettingpushSettingsListResponse.TypeBean typeBean) {
           TextView title = holder.getView(R.id.title);
           title.setText(typeBean.getN());
           TextView content = holder.getView(R.id.content);
           content.setText(typeBean.getIntro());
            Switch switch5 = holder.getView(R.id.switch5);;
            // A type counts as enabled only when act is 1; any other value shows the switch off.
            if(typeBean.getAct() == 1){
                switch5.setChecked(true);
            }else{
                switch5.setChecked(false);
            }


            // The listener is bound in every convert call, so it holds this holder and this
            // switch. It reads the position at tap time instead of capturing it here.
            holder.setOnClickListener(R.id.switch5, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int act = 0;
                    // The switch has already toggled when onClick runs, so this is the new state.
                    act = switch5.isChecked()?1:0;
                    int[] acts = new int[messageSetAdapter.getData().size()];
                    // Only a footer is added to this adapter, so the adapter position works as an
                    // index into getData. The bean is updated before the loop so the array
                    // includes the tap.
                    messageSetAdapter.getData().get(holder.getAdapterPosition()).setAct(act);
                    int i = 0;
                    // Copies every row's act in order. For example, with rows [1,0,1], turning off
                    // row 0 sends [0,0,1].
                    while (i < messageSetAdapter.getData().size()) {
                        acts[i] = messageSetAdapter.getData().get(i).getAct();
                        i++;
                    }
                    setSetting(acts);
                }
            });
        }
    }
}
