/*
 * Lets the user pick how to set up a company: one option opens AddCompanyStatectivity, and the
 * other goes through FillInfoActivity.startFillInfoActivity. No presenter is created, and the
 * message callbacks do nothing.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler

import androidx.constraintlayout.widget.ConstraintLayout

import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.mvp.presenter.SignInPresenter

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message

class ChooseCompanyStateActivity () :BaseActivity<SignInPresenter>(),IView{
    lateinit var  handler:Handler
    override fun showMessage(message: String) {
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("选择使用方式")
        handler=Handler()
        ImmersionBar.with(this)
            .statusBarView(findViewById(R.id.viewBar))
            .init()
        // Plain startActivity with no extras, and this screen is not finished, so going back
        // returns here.
        findViewById<ConstraintLayout>(R.id.activity_choose_company_state_addBt).setOnClickListener {
            startActivity(
                Intent(this,AddCompanyStatectivity::class.java)
            )
        }
        findViewById<ConstraintLayout>(R.id.activity_choose_company_state_crtateBt).setOnClickListener {
            FillInfoActivity.startFillInfoActivity(this)
        }

    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_choose_company_state
    }

    /**
     * Returning null means the base activity runs without a presenter.
     */
    override fun obtainPresenter(): SignInPresenter? {
        return null
    }

    override fun handleMessage(message: Message) {
    }


}
