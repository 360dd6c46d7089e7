/*
 * Hosts a RadarFragment in frameLayout and keeps the first view shown until an EventBus
 * RadarRadarNewFragmentNetEndEvent arrives, which removes it. startFkldActivity launches the
 * screen with a plain Intent that carries no extras.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.melnolio.www.R
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.mvp.ui.fragment.RadarFragment
import com.melnolio.www.mvp.ui.fragment.RadarRadarNewFragmentNetEndEvent

import org.greenrobot.eventbus.Subscribe

class FkldActivity : MyBaseActivity(){
    companion object {
        fun startFkldActivity(context: Context) {
            val intent = Intent(context, FkldActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_fkld
    }

    override fun initData(savedInstanceState: Bundle?) {
        addFirstView()
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.frameLayout,RadarFragment())//关联fragment
        fragmentTransaction.commit()
    }
    @Subscribe
    fun receiveRadarRadarNewFragmentNetEndEvent(event: RadarRadarNewFragmentNetEndEvent){
        removeFirstView()
    }
}
