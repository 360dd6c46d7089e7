package com.melnolio.www.mvp.ui.activity;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.R;
import com.melnolio.www.app.BaseEvent;
import com.melnolio.www.app.Constant;
import com.melnolio.www.app.base.MyApplication;
import com.melnolio.www.app.dialogs.OpenNotificationBarDialog;
import com.melnolio.www.app.net.response.ImgenResponse;
import com.melnolio.www.app.net.response.IndexHideResponse;
import com.melnolio.www.app.net.response.IndexindexResponse;
import com.melnolio.www.app.utils.ACacheUtils;
import com.melnolio.www.app.utils.IMUtils;
import com.melnolio.www.app.utils.LoadingDialogUtils;
import com.melnolio.www.app.utils.NotificationUtil;
import com.melnolio.www.app.utils.PermissionPageUtils;
import com.melnolio.www.app.utils.ProjectSPUtils;
import com.melnolio.www.app.view.TabFragmentHost;
import com.melnolio.www.event.MainRefreshVipGradeEvent;
import com.melnolio.www.event.noticeevent.MainActivityStartWebEvent;
import com.melnolio.www.event.noticeevent.NoticeMainActivityIndexEvent;
import com.melnolio.www.event.noticeevent.NoticeMainActivityIndexTipsEvent;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.api.Api;
import com.melnolio.www.mvp.model.UserinfoResponse;
import com.melnolio.www.mvp.model.entity.GetUnread;
import com.melnolio.www.mvp.model.entity.ImToken;
import com.melnolio.www.mvp.model.entity.My;
import com.melnolio.www.mvp.presenter.MainPresenter;
import com.melnolio.www.mvp.ui.fragment.IndexIndexFragment;
import com.melnolio.www.mvp.ui.fragment.MarketFragment;
import com.melnolio.www.mvp.ui.fragment.MessageFragment;
import com.melnolio.www.mvp.ui.fragment.MyFragment;
import com.melnolio.www.mvp.ui.fragment.TuoKeFragment;
import com.melnolio.www.mvp.ui.im.JWebSocketClient;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity<MainPresenter> implements IView, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.tabHost)
    TabFragmentHost tabHost;
    @BindView(R.id.realtab)
    FrameLayout realtab;
    @BindView(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @BindView(R.id.footer)
    CardView footer;
    Context mContext;
     int tUIKitAppid = 0;
     String tUIKitImId = "";
     String tUIKitSig = "";
    private IMEventListener mIMEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isShow = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeConnect();
        if (mIMEventListener != null) {
            TUIKit.removeIMEventListener(mIMEventListener);
        }
        LogUtils.e("------退出登录------");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        MyApplication.Companion.instance().setNeedCheckClip(true);//打开app显示粘切板消息
        tabsItem[0] = "拓客";
        tabsItem[1] = "营销";
        tabsItem[2] = "集市";
        tabsItem[3] = "消息";
        tabsItem[4] = "我的";
        try {
            tabHost.clearAllTabs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                for (int i = 0; i < tabsItem.length; i++) {
                    try {
                        if (s.equals(tabsItem[i])) {
                            LogUtils.e("选择了" + s);
                            tabs_texts[i].setTextColor(Color.parseColor("#FD7205"));
                        } else {
                            tabs_texts[i].setTextColor(Color.parseColor("#333333"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        tabHost.setup(this, getSupportFragmentManager(), R.id.realtab);

        for (int i = 0; i < tabsItem.length; i++) {
            View inflate = getLayoutInflater().inflate(R.layout.tabs_item, null);
            TextView tabs_text = inflate.findViewById(R.id.tabs_text);
            TextView tips = inflate.findViewById(R.id.tips);
            ImageView tabs_img = inflate.findViewById(R.id.tabs_img);
            tabs_text.setText(tabsItem[i]);
            tabs_img.setImageResource(imgRes[i]);
            tipTvs[i] = tips;
            tabs_texts[i] = tabs_text;
            tabHost.addTab(tabHost.newTabSpec(tabsItem[i]).setIndicator(inflate), fragment[i], null);
        }
        my();
        IndexHide();

        try {
            LogUtils.e("MainActivity intent:" + getIntent().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!EasyPermissions.hasPermissions(MainActivity.this, perms)) {
            EasyPermissions.requestPermissions(MainActivity.this, "请求程序需要用到的权限", LOCATION_FILE_RW, perms);
        }
        getImToken();
    }

    private void getImToken() {
        String ustoken = SPUtils.getInstance().getString("ustoken") + "";
        ArtUtils.obtainAppComponentFromContext(MainActivity.this).repositoryManager()
                .createRepository(CommonRepository.class)
                .getIMToken(ustoken)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 2))
                .doOnSubscribe(disposable -> {

                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<ImToken>(ArtUtils.obtainAppComponentFromContext(MainActivity.this).rxErrorHandler()) {
                    @Override
                    public void onNext(ImToken imToken) {
                        if (null == imToken || 1 != imToken.getStatus() || null == imToken.getData()) {
                            return;
                        }
                        SPUtils.getInstance().put("im_token", imToken.getData().getToken());
                        im_token = imToken.getData().getToken();
                        initWebSocket();
                        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
                        getImUserInfo();
                        getUnread();
                    }
                });
    }


    public JWebSocketClient client;
    private String im_token = "";
    private static final long HEART_BEAT_RATE = 10 * 1000;//每隔10秒进行一次对长连接的心跳检测
    private Handler mHandler = new Handler();
    String TAG = "MainActivity";

    public void initWebSocket() {
        //初始化websocket
        Log.e(TAG, "websocket的地址是：" + Api.imSocket());
        URI uri = URI.create(Api.imSocket() + "?token=" + im_token);
        client = new JWebSocketClient(uri) {
            @Override
            public void onMessage(String message) {
                super.onMessage(message);
                if (!message.equals("Heartbeat")) {
                    Log.e(TAG, "websocket收到消息：" + message);
                    //收到消息后刷新未读消息
                    getUnread();
                    EventBus.getDefault().post(new BaseEvent("IM_RECEIVE_MSG", message));
                    EventBus.getDefault().post(new BaseEvent("IM_LIST_MSG", message));

                }
            }

            @Override
            public void onOpen(ServerHandshake handshakedata) {
                super.onOpen(handshakedata);
                Log.e(TAG, "websocket连接成功");
            }

            @Override
            public void onError(Exception ex) {
                super.onError(ex);
                Log.e(TAG, "websocket连接错误：" + ex);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                super.onClose(code, reason, remote);
                if (code != CloseFrame.NORMAL && !MainActivity.this.isDestroyed()) {
                    mHandler.removeCallbacks(heartBeatRunnable);
                    mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
                }
                Log.e(TAG, "websocket断开连接：·code:" + code + "·reason:" + reason + "·remote:" + remote);
            }
        };

        client.setConnectionLostTimeout(110000);
        new Thread() {
            @Override
            public void run() {
                try {
                    client.connectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    //发送信息
    public void sendMsg(String msg) {
        if (client != null) {
            Log.e(TAG, "^_^Websocket发送的消息：" + "-----------------------------------^_^" + msg);

            if (client.isOpen()) {
                client.send(msg);
            }
        }
    }

    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (client != null) {
                if (client.isClosed()) {
                    Log.e("心跳包检测websocket连接状态1", client.isOpen() + "/wss://ws.imserver.example/");
                    reconnectWs();
                } else {
                    Log.e("心跳包检测websocket连接状态2", client.isOpen() + "/wss://ws.imserver.example/");
                    sendMsg("Heartbeat");
                }
            } else {
                //如果client已为空，重新初始化连接
                Log.e("心跳包检测websocket连接状态重新连接", "");
                client = null;
                initWebSocket();
            }
            //每隔一定的时间，对长连接进行一次心跳检测
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };


    private void reconnectWs() {
        mHandler.removeCallbacks(heartBeatRunnable);
        new Thread() {
            @Override
            public void run() {
                try {
                    Log.e("开启重连", "");
                    client.reconnectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 断开连接
     */
    private void closeConnect() {
        try {
            if (null != client) {
                client.close();
            }
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            client = null;
        }
    }

    private void getImUserInfo() {
        ArtUtils.obtainAppComponentFromContext(MainActivity.this).repositoryManager()
                .createRepository(CommonRepository.class)
                .userinfo(im_token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 2))
                .doOnSubscribe(disposable -> {

                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<UserinfoResponse>(ArtUtils.obtainAppComponentFromContext(MainActivity.this).rxErrorHandler()) {
                    @Override
                    public void onNext(UserinfoResponse response) {
                        if (null == response || 0 != response.getCode() || null == response.getData()) {
                            return;
                        }
                        SPUtils.getInstance().put("im_user_id", response.getData().getMine().getId());
                    }
                });
    }

    private void getUnread() {
        ArtUtils.obtainAppComponentFromContext(MainActivity.this).repositoryManager()
                .createRepository(CommonRepository.class)
                .getUnread(im_token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 2))
                .doOnSubscribe(disposable -> {

                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<GetUnread>(ArtUtils.obtainAppComponentFromContext(MainActivity.this).rxErrorHandler()) {
                    @Override
                    public void onNext(GetUnread getUnread) {
                        if (null == getUnread || 200 != getUnread.getCode() || null == getUnread.getData()) {
                            return;
                        }
                        EventBus.getDefault().post(new NoticeMainActivityIndexTipsEvent(3, getUnread.getData().getCount(), true));
                    }
                });
    }


    @Override
    public MainPresenter obtainPresenter() {
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(MainActivity.this));
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public void showLoading() {
        LoadingDialogUtils.showLoading(MainActivity.this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.dismissLoadDialog();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {

        }
    }

    public static String apply_tips = "提交企业认证信息才能更好的使用名片";

    public static void startMainActivityByNetData(Activity activity) {
        //请求网络数据并记忆
        ArtUtils.obtainAppComponentFromContext(activity).repositoryManager()
                .createRepository(CommonRepository.class).IndexindexNew(SPUtils.getInstance().getString("uid"), "", "", "")
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 2))
                .doOnSubscribe(disposable -> {

                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                })
                .subscribe(new ErrorHandleSubscriber<IndexindexResponse>(ArtUtils.obtainAppComponentFromContext(activity).rxErrorHandler()) {
                    @Override
                    public void onNext(IndexindexResponse indexindexResponse) {
                        EventBus.getDefault().postSticky(indexindexResponse);
                    }
                });
    }

    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    long backTime = 0;
    boolean isShow = false;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShow) {
                long duration = System.currentTimeMillis() - backTime;
                backTime = System.currentTimeMillis();
                if (duration < 2000) {
                    finish();
                } else {
                    ToastUtils.showShort("再按一次就关闭程序");
                }
            }
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    private String[] tabsItem = new String[5];
    private TextView[] tipTvs = new TextView[5];
    private TextView[] tabs_texts = new TextView[5];

    private Class[] fragment = {TuoKeFragment.Companion.newInstance().getClass(), IndexIndexFragment.newInstance("", "").getClass(), MarketFragment.newInstance().getClass(), MessageFragment.newInstance().getClass(), MyFragment.newInstance().getClass()};
    private String[] perms =
            {android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.INTERNET,
                    android.Manifest.permission.ACCESS_WIFI_STATE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.ACCESS_NETWORK_STATE,
                    android.Manifest.permission.CHANGE_WIFI_STATE,
                    android.Manifest.permission.READ_PHONE_STATE};
    private int imgRes[] = {R.drawable.tab_bottom_2_ll, R.drawable.tab_bottom_1_ll, R.drawable.tab_bottom_3_ll, R.drawable.tab_bottom_4_ll, R.drawable.tab_bottom_5_ll};

    private int LOCATION_FILE_RW = 10001;


    public void Imgen() {
        CommonRepository repository = ArtUtils.obtainAppComponentFromContext(MainActivity.this).repositoryManager()
                .createRepository(CommonRepository.class);

        String uid = SPUtils.getInstance().getString("uid");
        repository
                .Imgen(uid)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 2))
                .doOnSubscribe(disposable -> showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    LogUtils.e("Imgen   doFinally");
                    hideLoading();
                    initTUIKit();
                    ProjectSPUtils.ChatNumberBean chatNumber = ProjectSPUtils.getChatNumber(SPUtils.getInstance().getInt("TUIKitAppid") + "");
                    ProjectSPUtils.setChatNumber(chatNumber.getId(), chatNumber.getNumber());
                })
                .subscribe(new ErrorHandleSubscriber<ImgenResponse>(ArtUtils.obtainAppComponentFromContext(MainActivity.this).rxErrorHandler()) {
                    @Override
                    public void onNext(ImgenResponse response) {
                        LogUtils.e("Imgen   onNext");
                        if (response.getStatus() == 1) {
                            SPUtils.getInstance().put("uid", uid);
                            SPUtils.getInstance().put("im_id", response.getIm_id());
                            tUIKitAppid = response.getAppid();
                            tUIKitImId = response.getIm_id();
                            tUIKitSig = response.getSig();

                            SPUtils.getInstance().put("TUIKitAppid", tUIKitAppid);
                            SPUtils.getInstance().put("TUIKitImId", tUIKitImId);
                            SPUtils.getInstance().put("TUIKitSig", tUIKitSig);
                            //TUIKIt=================================新消息监听===========================================
                            if (mIMEventListener != null) {
                                TUIKit.removeIMEventListener(mIMEventListener);
                            }
                            mIMEventListener = new IMEventListener() {
                                @Override
                                public void onNewMessages(List<TIMMessage> msgs) {
                                    super.onNewMessages(msgs);
                                    LogUtils.e("MPS IM 接收到新消息：" + msgs.toString());
                                    for (int i = 0; i < msgs.size(); i++) {
                                        if (msgs.get(i).getConversation().getType() == TIMConversationType.Group || msgs.get(i).getConversation().getType() == TIMConversationType.System) {
                                            continue;
                                        }
                                        for (int eL = 0; eL < msgs.get(i).getElementCount(); eL++) {
                                            try {
                                                TIMElem elem = msgs.get(i).getElement(eL);
                                                if (elem == null) {
                                                    continue;
                                                }
                                                if (elem.getType() == TIMElemType.GroupSystem) {
                                                    continue;
                                                }
                                                if (elem.getType() == TIMElemType.ProfileTips) {
                                                    continue;
                                                }
                                                if (elem.getType() == TIMElemType.Text) {
                                                    TIMTextElem textElem = (TIMTextElem) elem;
                                                    showNoti("消息", textElem.getText());
                                                } else {
                                                    StringBuffer sb = new StringBuffer();
                                                    sb.append("消息");
                                                    showNoti("消息", sb.toString());
                                                }

                                                ProjectSPUtils.addChatNumber(tUIKitAppid + "");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            };
                            TUIKit.addIMEventListener(mIMEventListener);
                        } else {
                            ToastUtils.showShort(response.getInfo());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("requestCode:" + requestCode + "   resultCode:" + resultCode);
        if (requestCode == 1000) {
            EventBus.getDefault().post(new BaseEvent("RequestCodeEvent", requestCode));
        }
    }

    int messageCount = 0;
    boolean isShownotify = false;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        try {
            int address = getIntent().getIntExtra("address", -1);
            LogUtils.e("MainActivity  onNewIntent() :" + address);
            if (address == -1) {
                return;
            }
            noticeMainIndex = address;
            changeTab(address);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showNoti(String dsc, String tips) {
        IMUtils.countUnReadNumber();
        LogUtils.e("发送消息：" + tips);
        NotificationManager nm = (NotificationManager) mContext.getSystemService(NOTIFICATION_SERVICE);

        Intent intent = new Intent(mContext, MyIMListActivity.class);
        PendingIntent pi = PendingIntent.getActivity(getApplicationContext(),
                messageCount++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("1", "超级集客", NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            notification = new Notification.Builder(mContext)
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.logo)
                    .setTicker(dsc)
                    .setContentTitle(dsc)
                    .setContentText(tips)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pi)
                    .setOnlyAlertOnce(true)
                    .setChannelId("1")
                    .build();
            notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        } else {
            notification = new NotificationCompat.Builder(mContext)
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.logo)
                    .setTicker(dsc)
                    .setContentTitle(dsc)
                    .setContentText(tips)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pi)
                    .build();
        }

        NotificationManager manager = (NotificationManager) mContext.getSystemService(mContext.NOTIFICATION_SERVICE);

        manager.notify(1, notification);

    }

    @Override
    protected void onResume() {
        super.onResume();
        isShow = true;
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);/*否则键盘不消失*/
        } catch (Exception e) {
            e.printStackTrace();
        }

        ProjectSPUtils.ChatNumberBean chatNumber = ProjectSPUtils.getChatNumber(SPUtils.getInstance().getInt("TUIKitAppid") + "");
        ProjectSPUtils.setChatNumber(chatNumber.getId(), chatNumber.getNumber());
    }

    void initTUIKit() {
        int address = getIntent().getIntExtra("address", -1);
        if (address != -1) {
            LogUtils.e("接收到address：" + address);

            noticeMainIndex = address;
        }
        changeTab(noticeMainIndex);

        //TUIKIt配置==========================================配置信息==========================================
        TUIKitConfigs configs = TUIKit.getConfigs();

        //设置sdk初始化配置
        configs.setSdkConfig(new TIMSdkConfig(tUIKitAppid));
        //设置自定义表情配置
        configs.setCustomFaceConfig(new CustomFaceConfig());
        //设置通用配置
        GeneralConfig generalConfig = new GeneralConfig();
        generalConfig.setShowRead(true);
        configs.setGeneralConfig(generalConfig);
        try {
            TIMManager.getInstance().logout(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        IMUtils.LoginIM(getApplicationContext(), new IMUtils.IMUtilsCallBack() {
            @Override
            public void back(int code, String msg) {
            }
        });
    }

    public void my() {
        Imgen();
    }

    public void changeTab(int select) {
        try {
            tabHost.setCurrentTab(select);
            tabHost.onTabChanged(tabsItem[select]);
            LogUtils.e("noticeMainIndex   changeTab:" + noticeMainIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    int noticeMainIndex = 0;

    @Subscribe(sticky = true)
    public void receiveEvent(NoticeMainActivityIndexEvent event) {
        noticeMainIndex = event.getIndex();
        try {
            if (tabHost != null && !StringUtils.isEmpty(tabsItem[event.getIndex()])) {
                LogUtils.e("noticeMainIndex:" + noticeMainIndex);
                changeTab(event.getIndex());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(sticky = true)
    public void receiveNoticeMainActivityIndexTipsEventEvent(NoticeMainActivityIndexTipsEvent event) {
        LogUtils.e("NoticeMainActivityIndexTipsEvent:" + event.toString());
        try {
            TextView tipText = tipTvs[event.getIndex()];
            String countText = tipText.getText().toString();

            if (event.isRefresh()) {
                countText = "";
            }

            int count = 0;
            try {
                count = Integer.parseInt(countText);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                count += Integer.parseInt(event.getTips());
            } catch (Exception e) {
            }
            countText = "";
            if (count > 0) {
                countText = count + "";
            }
            tipText.setText(countText);
            if (StringUtils.isEmpty(countText)) {
                tipText.setVisibility(View.GONE);
            } else {
                tipText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true)
    public void receiveMainActivityStartWebEvent(MainActivityStartWebEvent event) {
        try {
            LogUtils.e("receiveMainActivityStartWebEvent：" + event.toString());
            MyWebViewActivity.startMyWebViewActivity(this, event.getTitle(), event.getUrl());
            EventBus.getDefault().removeStickyEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe
    public void receiveRefreshVipGrade(MainRefreshVipGradeEvent event) {
        String ustoken = SPUtils.getInstance().getString("ustoken") + "";
        ArtUtils.obtainAppComponentFromContext(ACacheUtils.context).repositoryManager().createRepository(CommonRepository.class)
                .my(ustoken)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe(disposable -> {

                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<My>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    @Override
                    public void onNext(My my) {
                        if (my.getStatus() != 1) {
                            return;
                        }
                        LogUtils.e("MainRefreshVipGradeEvent 当前等级：" + my.getVip_grade());
                        ProjectSPUtils.setVIP_GRADE(my.getVip_grade());
                    }
                });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveNotiEvent(BaseEvent event) {
        if ("SHOW_NOTIFICATION".equals(event.getAction())) {

            boolean notifyEnabled = NotificationUtil.isNotifyEnabled(this);
            LogUtils.e("receiveNotiEvent  " + notifyEnabled);
            if (!notifyEnabled && !isShownotify) {
                isShownotify = true;
                OpenNotificationBarDialog.INSTANCE.show(MainActivity.this);
            } else if (!isShowOpenStartPermission && Build.MANUFACTURER.contains("Xiaomi") && !hasBackgroundStartPermissionInMIUI(MainActivity.this.mContext)) {
                isShowOpenStartPermission = true;
                EventBus.getDefault().post(new BaseEvent("SHOW_NOTIFICATION", ""));
                new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR())
                        .title(null, "提示")
                        .message(null, "请允许后台弹出界面的权限，将会得到更好的体验", null)
                        .negativeButton(null, "确定", new Function1<MaterialDialog, Unit>() {
                            @Override
                            public Unit invoke(MaterialDialog materialDialog) {
                                try {
                                    new PermissionPageUtils(mContext).jumpPermissionPage();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                return null;
                            }
                        })
                        .positiveButton(null, "取消", null)
                        .show();
            } else {
                EventBus.getDefault().post(new BaseEvent("SHOW_POST", ""));
            }
        } else if ("IM_SEND_MSG".equals(event.getAction())) {
            sendMsg(event.getData().toString());
            getUnread();
        }
    }

    boolean isShowOpenStartPermission = true;


    public static boolean hasBackgroundStartPermissionInMIUI(Context context) {
        {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Class clazz = AppOpsManager.class;
            Field field = null;
            try {
                field = clazz.getField("OP_BACKGROUND_START_ACTIVITY");
                field.setAccessible(true);
                final int OP_BACKGROUND_START_ACTIVITY = (Integer) field.get(appOps);
                Method method = appOps.getClass().getMethod("checkOpNoThrow", new Class[]{int.class, int.class, String.class});
                int result = (int) method.invoke(appOps, OP_BACKGROUND_START_ACTIVITY, Process.myUid(), context.getPackageName());
                return AppOpsManager.MODE_ALLOWED == result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    public void IndexHide() {
        ArtUtils.obtainAppComponentFromContext(ACacheUtils.context).repositoryManager().createRepository(CommonRepository.class)
                .IndexHide()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe(disposable -> {

                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<IndexHideResponse>(ArtUtils.obtainAppComponentFromContext(ACacheUtils.context).rxErrorHandler()) {
                    @Override
                    public void onNext(IndexHideResponse response) {
                        if (response.getStatus() == 1) {
                            if ("1".equals(response.getIs_hide())) {
                                ProjectSPUtils.setTuoKeIsHide(true);
                            } else {
                                ProjectSPUtils.setTuoKeIsHide(false);
                            }
                        }
                    }
                });
    }
}
