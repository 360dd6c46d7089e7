/* Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit, a demo source module built on the native IM SDK): works over the in-memory com.tencent.imsdk stand-in. */
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUIKit {
    private static volatile Context appContext;
    private static final List<IMEventListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final TIMMessageListener FORWARDER = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            for (IMEventListener l : LISTENERS) {
                l.onNewMessages(msgs);
            }
            return false;
        }
    };

    /**
     * sdkAppId is ignored in this stub, unlike TUIKit, which sets up the IM SDK with that app id.
     * Here init only keeps the application context (or the given context when that is null),
     * stores the configs and registers FORWARDER with the in-memory TIMManager, so
     * IMEventListeners hear new messages.
     */
    public static void init(Context context, int sdkAppId, TUIKitConfigs configs) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        if (configs != null) {
            TUIKitConfigs.setConfigs(configs);
        }
        TIMManager.getInstance().addMessageListener(FORWARDER);
    }

    /** Fails with 6013 before init; otherwise any non-empty user id and signature log in. */
    public static void login(String userId, String userSig, final IUIKitCallBack callBack) {
        if (appContext == null) {
            callBack.onError("TUIKit", 6013, "TUIKit is not initialized");
            return;
        }
        TIMManager.getInstance().login(userId, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError("TUIKit", code, desc);
            }

            @Override
            public void onSuccess() {
                callBack.onSuccess(null);
            }
        });
    }

    public static void logout(final IUIKitCallBack callBack) {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callBack != null) {
                    callBack.onError("TUIKit", code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }
        });
    }

    /** Logs out and forgets the context; getAppContext() answers null until the next init. */
    public static void unInit() {
        TIMManager.getInstance().logout(null);
        TIMManager.getInstance().removeMessageListener(FORWARDER);
        appContext = null;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static TUIKitConfigs getConfigs() {
        return TUIKitConfigs.getConfigs();
    }

    public static void addIMEventListener(IMEventListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    /** null removes every listener. */
    public static void removeIMEventListener(IMEventListener listener) {
        if (listener == null) {
            LISTENERS.clear();
        } else {
            LISTENERS.remove(listener);
        }
    }
}
