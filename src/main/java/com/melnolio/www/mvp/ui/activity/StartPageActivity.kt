/*
 * Acts as the entry screen. initData chooses between the policy screen and the start request,
 * onActivityResult continues after agreement, and handleMessage picks sign-in or the main screen
 * only once getPubStart has reported back.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.melnolio.www.R
import com.melnolio.www.app.base.MyApplication
import com.melnolio.www.mvp.presenter.StartPagePresenter
import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils

/**
 * 启动页: the policy first (AuthorizationActivity, result 274) while IS_AGREE is 0, then pub/start,
 * then sign-in without a ustoken, else the main screen.
 */
class StartPageActivity : BaseActivity<StartPagePresenter>(), IView {

    companion object {
        /**
         * Request code matched in onActivityResult to recognise the policy screen's result.
         */
        private const val REQUEST_AGREE = 1

        fun startStartPageActivity(context: Context) {
            val intent = Intent(context, StartPageActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        fun startStartPageActivityClearTop(context: Context) {
            val intent = Intent(context, StartPageActivity::class.java)
            // CLEAR_TASK works only together with NEW_TASK; it removes the task's existing
            // activities so this screen starts alone.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.activity_start_page

    override fun initData(savedInstanceState: Bundle?) {
        // IS_AGREE defaults to 0, so a first run, with nothing stored, opens the policy screen.
        if (SPUtils.getInstance().getInt("IS_AGREE", 0) == 0) {
            startActivityForResult(Intent(this, AuthorizationActivity::class.java), REQUEST_AGREE)
        } else {
            pubStart()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as leaving the policy screen with back, sends no request and
        // leaves this screen waiting.
        if (requestCode == REQUEST_AGREE && resultCode == 274) {
            // SDKs are initialised only after agreement, and before the start request is sent.
            MyApplication.instance()!!.initSdk()
            pubStart()
        }
    }

    private fun pubStart() {
        // The arguments are positional: platform, app version name, two empty strings, device
        // brand, model and OS release.
        mPresenter!!.getPubStart(Message.obtain(this, arrayOf<Any>("android", AppUtils.getAppVersionName(), "", "",
                Build.BRAND, Build.MODEL, Build.VERSION.RELEASE)))
    }

    override fun obtainPresenter(): StartPagePresenter = StartPagePresenter(ArtUtils.obtainAppComponentFromContext(this))

    override fun showMessage(message: String) {
        ArtUtils.snackbarText(message)
    }

    override fun handleMessage(message: Message) {
        when (message.what) {
            // 4: pub/start answered (its did is kept); 5: it failed. Either way the app goes on.
            4, 5 -> {
                // SPUtils returns an empty string for a missing ustoken, so a signed-out user goes
                // to sign-in. Only that branch finishes this screen.
                if (SPUtils.getInstance().getString("ustoken").isEmpty()) {
                    SignInActivity.startSignInActivity(this)
                    finish()
                } else {
                    MainActivity.startMainActivityByNetData(this)
                }
            }
        }
    }
}
