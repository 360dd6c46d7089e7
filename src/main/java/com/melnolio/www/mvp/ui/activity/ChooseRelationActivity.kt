/*
 * Lets the user pick related customers across three tabbed pages and returns the picks over
 * EventBus. initData reads the type, id and name extras set by the launcher and then builds a
 * ViewPager whose pages each get those values plus a stage code. Each page posts
 * ChooseRelationBean events, which receiveEvent merges into beanList and uses to enable or disable
 * the confirm button. Pressing confirm posts the whole list as a ChooseRelationBeanEvent and
 * closes the screen.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.event.ChooseRelationBeanEvent
import com.melnolio.www.mvp.presenter.TaskReceiverPresenter
import com.melnolio.www.mvp.ui.fragment.ChooseRelationBean
import com.melnolio.www.mvp.ui.fragment.ChooseRelationFragment

import java.util.ArrayList
import java.util.Objects

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ChooseRelationActivity : BaseActivity<TaskReceiverPresenter>(), IView {

    override fun handleMessage(message: Message) {

    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_choose_relation
    }


    override fun showMessage(message: String) {
    }

    /**
     * Returns null, so this screen runs without a presenter and communicates only through Intent
     * extras and EventBus.
     */
    override fun obtainPresenter(): TaskReceiverPresenter? {
        return null
    }

    var netType = ""

    override fun initData(savedInstanceState: Bundle?) {
        title = "选择关联客户"
        // These reads must come before initViewPager, because getItem passes netType, id and name
        // into every page it creates.
        netType = intent.getStringExtra(ChooseRelationActivity_CHOOSE_INFO_KEY)
        id = intent.getStringExtra("id")
        name = intent.getStringExtra("NAME")
        ImmersionBar.with(this)
            .statusBarView(findViewById(R.id.viewBar))
            .init()
        initViewPager()
        findViewById<Button>(R.id.btnSure).setOnClickListener {
            // Pressing confirm with nothing selected only shows a toast and keeps the screen open.
            if (beanList.size <= 0) {
                ToastUtils.showShort("请选择客户")
                return@setOnClickListener
            }
            EventBus.getDefault().post(ChooseRelationBeanEvent(beanList))
            finish()
        }

    }

    /**
     * Handles selection events from the pages. A chosen bean is added unless a bean with the same
     * id is already in the list, so choosing id "7" twice leaves one entry. An unchosen bean is
     * removed from the list.
     */
    @Subscribe
    fun receiveEvent(event: ChooseRelationBean) {
        try {
            if (event.isChoose) {
                for (bean in beanList) {
                    if (event.id == bean.id) {
                        // Returning here also skips the button update, which is not needed because
                        // the list has not changed.
                        return
                    }
                }
                beanList.add(event)
            } else {
                beanList.remove(event)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The confirm button is enabled only while at least one customer is selected.
        if (beanList.size > 0) {
            findViewById<Button>(R.id.btnSure).isEnabled = true
        } else {
            findViewById<Button>(R.id.btnSure).isEnabled = false
        }

    }

    var id = ""
    var name = ""

    /**
     * titles and stage are filled in matching order, so page i shows titles[i] and loads stage[i].
     * For example, the third tab "意向度" gets stage "3". Both lists are cleared first, so repeated
     * calls do not duplicate entries.
     */
    private fun initViewPager() {
        titles.clear()
        titles.add("最后跟进时间")
        titles.add("最后互动时间")
        titles.add("意向度")
        stage.clear()
        stage.add("1")
        stage.add("2")
        stage.add("3")
        findViewById<ViewPager>(R.id.mViewPager).adapter = MyViewPagerAdapter(supportFragmentManager)

        // setupWithViewPager creates plain tabs from the adapter. These are removed and rebuilt
        // with custom views so that the text style can be set per tab.
        findViewById<TabLayout>(R.id.magic_indicator).setupWithViewPager(findViewById<ViewPager>(R.id.mViewPager))
        findViewById<TabLayout>(R.id.magic_indicator).removeAllTabs()
        for (i in titles.indices) {
            val view = LayoutInflater.from(this).inflate(R.layout.tab_layout, null)
            val tv = view.findViewById<TextView>(R.id.tabtitle)
            tv.text = titles[i]
            // The first tab starts selected with dark 16sp text and the others use grey 14sp text.
            // The listener below keeps this styling in step as the selection moves.
            if (i == 0) {
                tv.setTextColor(Color.parseColor("#333333"))
                tv.textSize = 16f
                findViewById<TabLayout>(R.id.magic_indicator).addTab(findViewById<TabLayout>(R.id.magic_indicator).newTab().setCustomView(view), true)
            } else {
                tv.textSize = 14f
                tv.setTextColor(Color.parseColor("#999999"))
                findViewById<TabLayout>(R.id.magic_indicator).addTab(findViewById<TabLayout>(R.id.magic_indicator).newTab().setCustomView(view), false)
            }
        }
        findViewById<TabLayout>(R.id.magic_indicator).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val customView = tab!!.customView
                val tv =
                    Objects.requireNonNull(customView)!!.findViewById<TextView>(R.id.tabtitle)
                tv.setTextColor(Color.parseColor("#333333"))
                tv.textSize = 16f
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val customView = tab!!.customView
                val tv =
                    Objects.requireNonNull(customView)!!.findViewById<TextView>(R.id.tabtitle)
                tv.setTextColor(Color.parseColor("#999999"))
                tv.textSize = 14f
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // There are three pages and the limit is three, so once the pages are created, none of
        // them is destroyed when the user swipes between them.
        findViewById<ViewPager>(R.id.mViewPager)!!.offscreenPageLimit = 3
    }

    val titles: MutableList<String> = ArrayList()
    val stage: MutableList<String> = ArrayList()
    /**
     * Holds the currently selected customers. receiveEvent fills it and the confirm button posts
     * it.
     */
    var beanList: ArrayList<ChooseRelationBean> = ArrayList()

    /**
     * The page count follows titles.size, while getItem indexes stage at the same position, so
     * both lists must stay the same length.
     */
    inner class MyViewPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
        override fun getItem(i: Int): Fragment {

            return ChooseRelationFragment.newInstance(
                netType,
                stage[i].toString(),
                id,
                name
            )//当前页面数据，从0开始
        }

        override fun getCount(): Int {
            return titles.size
        }
    }

    companion object {
        /**
         * Writes the three extras that initData reads back, so the keys here must match the keys
         * used there.
         */
        fun startChooseRelationActivity(mContext: Context, type: String, id: String, name: String) {
            val intent = Intent(mContext, ChooseRelationActivity::class.java)
            intent.putExtra(ChooseRelationActivity_CHOOSE_INFO_KEY, type)
            intent.putExtra("id", id)
            intent.putExtra("NAME", name)
            mContext.startActivity(intent)
        }
    }
}
