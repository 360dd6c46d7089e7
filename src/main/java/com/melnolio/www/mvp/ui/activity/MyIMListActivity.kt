/*
 * Shows the chat conversation list with a search box that filters it. If TUIKit has no app context
 * yet, initData rebuilds the SDK configuration from values saved in SPUtils and starts an
 * asynchronous login. The list is set up right after that, without waiting for the login to
 * finish. Each edit of the search box stores the text as the list's keyword and initializes the
 * list again with the same display settings and click handler.
 */
package com.melnolio.www.mvp.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.base.MyApplication
import com.melnolio.www.app.base.MyBaseActivity
import com.tencent.imsdk.TIMSdkConfig
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig
import com.tencent.qcloud.tim.uikit.config.GeneralConfig
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit
import com.tencent.qcloud.tim.uikit.utils.FileUtil
import kotlinx.android.synthetic.main.activity_my_imlist.*

/*会话列表界面*/
class MyIMListActivity : MyBaseActivity() {
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_my_imlist // 指定布局
    }

    override fun initData(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarView(viewBar).statusBarDarkFont(true, 0.2f).init()
        title = "消息"
        if (TUIKit.getAppContext() == null) {
            // The app id, user id and signature are read from SPUtils under these keys. Any
            // missing key yields the SPUtils default instead.
            val sdkAppid = SPUtils.getInstance().getInt("TUIKitAppid")
            val imid = SPUtils.getInstance().getString("TUIKitImId")
            val imsig = SPUtils.getInstance().getString("TUIKitSig")//聊天登录
            //初始化，配置 SDK 基础配置信息
            val configs = TUIKit.getConfigs()
            configs.sdkConfig = TIMSdkConfig(sdkAppid)
            configs.customFaceConfig = CustomFaceConfig()
            val generalSettings = GeneralConfig()
            // Turns on read-status display in the chat UI.
            generalSettings.isShowRead = true
            configs.generalConfig = generalSettings

            // init must run before login, since login uses the SDK set up here.
            TUIKit.init(MyApplication.instance(), sdkAppid, configs)
            //登录
            TUIKit.login(imid, imsig, object : IUIKitCallBack {
                override fun onError(module: String, code: Int, desc: String) {
                    ToastUtils.showShort("登录失败, errCode = " + code + ", errInfo = " + desc)
                    LogUtils.e(TAG, "imLogin errorCode = $code, errorInfo = $desc")
                }

                // After a successful login, the file paths and the group chat manager instance are
                // prepared.
                override fun onSuccess(data: Any) {
                    FileUtil.initPath()
                    GroupChatManagerKit.getInstance()
                    Log.e(TAG, "imLogin 登录成功")
                }
            })
        }
        // Hides the layout's built-in title bar, since the activity sets its own title.
        conversation_layout.titleBar.visibility= View.GONE
        conversation_layout.initDefault()
        conversation_layout.conversationList.enableItemRoundIcon(true)
        conversation_layout.conversationList.disableItemUnreadDot(true)
        // A tapped conversation opens ChatActivity with that item.
        conversation_layout.conversationList.setOnItemClickListener() { view, position, message ->
            ChatActivity.startChatActivity(mActivity, message)
        }

        inputTv.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Every change, even clearing the box, re-runs initDefault with the new keyword,
                // so the list is rebuilt on each edit. The settings and listener below repeat the
                // ones applied at startup.
                conversation_layout.keyWorld= s.toString()
                LogUtils.e("itemCount   keyWorld:" + conversation_layout.keyWorld)
                conversation_layout.initDefault()
                conversation_layout.conversationList.enableItemRoundIcon(true)
                conversation_layout.conversationList.disableItemUnreadDot(true)
                conversation_layout.conversationList.setOnItemClickListener() { view, position, message ->
                    ChatActivity.startChatActivity(mActivity, message)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }
}
