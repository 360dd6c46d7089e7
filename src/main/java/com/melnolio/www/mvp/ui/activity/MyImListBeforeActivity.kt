/*
 * Gates entry to the chat list by making sure the IM kit is set up and logged in before
 * MyIMListActivity opens. When the kit has no app context, it reads the stored app id, IM id and
 * signature from SPUtils, builds the kit config, initialises the kit and logs in. Only a
 * successful login closes this screen and opens the list. A failed login shows a toast and leaves
 * this screen open.
 */
package com.melnolio.www.mvp.ui.activity

import android.os.Bundle
import android.util.Log
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.melnolio.www.R
import com.melnolio.www.app.base.MyApplication
import com.tencent.imsdk.TIMSdkConfig
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig
import com.tencent.qcloud.tim.uikit.config.GeneralConfig
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit
import com.tencent.qcloud.tim.uikit.utils.FileUtil

class MyImListBeforeActivity : AppCompatActivity() {
    var TAG = "MyImListBeforeActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_im_list_before)
        // Setup and login run only while TUIKit has no app context. Otherwise the list opens directly.
        if (TUIKit.getAppContext() == null) {
            //TUIKit 尚未初始化，读取保存的登录信息
            val TUIKitAppid: Int = SPUtils.getInstance().getInt("TUIKitAppid")
            val TUIKitImId = SPUtils.getInstance().getString("TUIKitImId")
            val TUIKitSig = SPUtils.getInstance().getString("TUIKitSig")
            //初始配置
            val config = TUIKit.getConfigs()
            config.setSdkConfig(TIMSdkConfig(TUIKitAppid))
                    .setCustomFaceConfig(CustomFaceConfig())
            val configGeneral = GeneralConfig()
            configGeneral.setShowRead(true)
            config.setGeneralConfig(configGeneral)
            // Init has to run before the login call below. It receives the application instance,
            // not this activity, and the same appid as the SDK config above.
            TUIKit.init(MyApplication.instance(), TUIKitAppid, config)
            //imLogin
            TUIKit.login(TUIKitImId, TUIKitSig, object : IUIKitCallBack {
                override fun onSuccess(data: Any?) {
                    FileUtil.initPath()
                    GroupChatManagerKit.getInstance()
                    Log.e(TAG, "imLogin 登录成功")
                    // finish() is called before startActivity, but the list still launches, and
                    // this screen leaves the back stack, so Back from the list skips it.
                    finish()
                    startActivity(Intent(this@MyImListBeforeActivity, MyIMListActivity::class.java))
                }

                // There is no retry, and the activity does not finish here.
                override fun onError(module: String, code: Int, desc: String) {
                    ToastUtils.showShort("登录失败, errCode = $code, errInfo = $desc")
                    LogUtils.e(TAG, "imLogin errorCode = $code, errorInfo = $desc")
                }
            })
            //END imLogin
        } else {
            finish()
            startActivity(Intent(this@MyImListBeforeActivity, MyIMListActivity::class.java))
        }
    }
}
