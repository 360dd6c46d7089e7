/*
 * Confirmation screen whose only action, the OK text, closes it.
 */
package com.melnolio.www.mvp.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.base.MyBaseActivity

/**
 * 申请成功
 */
class WithdrawalSuccessActivity: MyBaseActivity() {
    override fun initData(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarView(findViewById<View>(R.id.viewBar))
            .init()

        // Finishing returns the user to the screen that opened this one.
        findViewById<TextView>(R.id.tvOk).setOnClickListener { finish() }
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_withdrawal_success
    }
}
