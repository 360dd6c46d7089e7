/*
 * A one-button screen: it tints the status bar area through viewBar and, when lookBt is tapped,
 * closes itself and opens CardshowStyleActivity.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.mvp.presenter.MyCardPresenter

import kotlinx.android.synthetic.main.activity_edit_card_style_end.*

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions

class EditCardStyleEndActivity : BaseActivity<MyCardPresenter>(), IView {

    override fun handleMessage(message: Message) {

    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_edit_card_style_end
    }


    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    override fun showLoading() {
        LoadingDialogUtils.showLoading(this)
    }

    override fun hideLoading() {
        LoadingDialogUtils.dismissLoadDialog()
    }


    override fun initData(savedInstanceState: Bundle?) {
        mContext = this
        setTitle("名片样式")
        ImmersionBar.with(this).statusBarView(viewBar).init()
        // finish only marks this activity to close, so the startActivity call below still runs;
        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above any CardshowStyleActivity already
        // in the task instead of stacking another copy on top.
        lookBt.setOnClickListener {
            finish()
            var mIntent = Intent(this, CardshowStyleActivity::class.java)
            mIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(mIntent)
        }
    }

    override fun obtainPresenter(): MyCardPresenter? {
        return null
    }

    /**
     * Set at the start of initData; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
}
