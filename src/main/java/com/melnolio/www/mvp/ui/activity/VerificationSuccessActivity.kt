/*
 * Confirmation screen with two exits. Each button posts a "FINISH_ACTIVITY" BaseEvent on the
 * default EventBus to any subscribers, opens another screen and then finishes itself. The back
 * button posts before starting TokerEventActivity. The record button starts
 * VerificationRecordActivity before posting.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.base.MyBaseActivity
import org.greenrobot.eventbus.EventBus

/**
 * @describe 核销成功
 */
class VerificationSuccessActivity : MyBaseActivity() {

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("核销成功")
        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.view_state_bar)).init()
        findViewById<TextView>(R.id.tvBackToke).setOnClickListener {
            // Posted before startActivity, so the new activity is not yet created and cannot
            // receive this event.
            EventBus.getDefault().post(BaseEvent("FINISH_ACTIVITY", ""))
            this.startActivity(Intent(this, TokerEventActivity::class.java))
            finish()
        }
        findViewById<TextView>(R.id.tvRecord).setOnClickListener {
            this.startActivity(Intent(this, VerificationRecordActivity::class.java))
            // Posted after startActivity; whether the new screen receives the event depends on its
            // subscriber being registered by then.
            EventBus.getDefault().post(BaseEvent("FINISH_ACTIVITY", ""))
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_verification_success
    }
}
