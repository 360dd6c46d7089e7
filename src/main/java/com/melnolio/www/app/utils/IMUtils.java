/*
 * Logs in to the Tencent IM service through TUIKit, using the app id, user id and signature stored
 * in SPUtils preferences. The SDK is initialised first when the application flag says it has not
 * been or TUIKit has no app context. A static flag short-circuits repeat calls: after one
 * successful login, later calls report code 0 at once without touching the SDK. On success it
 * prepares file paths, touches the group chat manager, reports to the caller, then loads
 * conversations and posts an EventBus refresh event.
 */
package com.melnolio.www.app.utils;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.melnolio.www.app.BaseEvent;
import com.melnolio.www.app.base.MyApplication;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IMUtils {
    public static String TAG = "IMUtils";
    /**
     * Set to true only in the login success callback; nothing in this class sets it back to false.
     */
    public static volatile boolean loginSuccess;

    /**
     * The conversation list is loaded asynchronously, so this returns before any counting happens;
     * the result arrives in onSuccess as a ConversationProvider.
     */
    public static void countUnReadNumber() {
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                try {
                    ConversationProvider provider = (ConversationProvider) data;
                    List<ConversationInfo> dataSource = provider.getDataSource();
                    // The unread total is only logged; the posted event carries the number of
                    // conversations instead. Example: three conversations with 2, 0 and 5 unread
                    // log 7 but post 3.
                    int unReadCount = 0;
                    for (int i = 0; i < dataSource.size(); i++) {
                        unReadCount = unReadCount + dataSource.get(i).getUnRead();
                    }
                    LogUtils.e("获取未读个数：" + unReadCount + "  " + dataSource.size());
                    // An empty list posts no event, so listeners are not told that the count
                    // dropped to zero.
                    if (dataSource.size() > 0) {
                        EventBus.getDefault().post(new BaseEvent("REFRESH_IM_MESSAGE", dataSource.size()));
                    }

                    for (int i = 0; i < dataSource.size(); i++) {
                        Log.e("聊天", "消息222：" + dataSource.get(i).getIconUrlList() + "   " + dataSource.get(i).getTitle() + "  " + dataSource.size());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Load failures are ignored, so no event is posted.
            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
    }

    public static void LoginIM(Context context, IMUtilsCallBack callBack) {
        int appid = SPUtils.getInstance().getInt("TUIKitAppid");
        // The empty-string concatenation turns a null into the text "null", so userId is never
        // null.
        String userId = SPUtils.getInstance().getString("TUIKitImId") + "";
        String userSig = SPUtils.getInstance().getString("TUIKitSig") + "";
        try {
            // The check sits inside the try but after the preference reads, so an already
            // logged-in call skips configuring and initialising.
            if (loginSuccess) {
                callBack.back(0, "登录成功");
                return;
            }
            // The configs are set before init so that init picks them up.
            TUIKitConfigs configs = TUIKit.getConfigs();
            configs.setSdkConfig(new TIMSdkConfig(appid));
            configs.setCustomFaceConfig(new CustomFaceConfig());
            configs.setGeneralConfig(new GeneralConfig());

            // Init runs when the application flag is false or TUIKit has lost its context. The
            // flag is set afterwards so that later calls skip init.
            if (!MyApplication.Companion.instance().isInitIM() || TUIKit.getAppContext() == null) {
                LogUtils.e("IMSDK TUIKit.init");
                TUIKit.init(context, appid, configs);
                MyApplication.Companion.instance().setInitIM(true);
            }

            // Login is asynchronous, so LoginIM returns before the callback reports the result.
            TUIKit.login(userId, userSig, new IUIKitCallBack() {
                @Override
                public void onError(String module, int errCode, String errMsg) {

                    LogUtils.e("imLogin errorCode = " + errCode + ", errorInfo = " + errMsg);
                    callBack.back(errCode, "" + errMsg);
                }

                @Override
                public void onSuccess(Object data) {
                    // The flag is set before the caller is notified, so a LoginIM call made from
                    // inside the callback returns at once with code 0.
                    IMUtils.loginSuccess = true;
                    FileUtil.initPath();
                    GroupChatManagerKit.getInstance();
                    Log.e(TAG, "imLogin 登录成功");
                    callBack.back(0, "imLogin 登录成功");
                    countUnReadNumber();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callBack.back(-1, "登录失败：" + e.getMessage());
        }
    }

    /**
     * This class only ever calls back; error and success are empty defaults that callers may
     * override.
     */
    public interface IMUtilsCallBack {
        void back(int code, String msg);

        default void error(int errCode, String errMsg) {
        }

        default void success() {
        }
    }
}
