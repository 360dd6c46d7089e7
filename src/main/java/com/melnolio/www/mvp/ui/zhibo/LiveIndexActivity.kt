/*
 * Hosts three live-streaming pages in a ViewPager, with a MagicIndicator tab strip above it.
 * myBaseActivityInitData first fills tabsItem with the three titles, then sets the pager adapter,
 * then builds the indicator. The indicator's adapter reads tabsItem, so the list must be filled
 * before initMagicIndicator runs. The page changes by swiping, by tapping a tab title, or by a
 * BaseEvent with action "LIVE_CHANGE_TAB" posted on EventBus, and ViewPagerHelper keeps the
 * indicator in step with the pager.
 */
package com.melnolio.www.mvp.ui.zhibo

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.base.BaseViewModel
import com.melnolio.www.app.base.MyBaseViewBindingActivity
import com.melnolio.www.app.utils.ProjectUtils
import com.melnolio.www.app.view.ScaleTransitionPagerTitleView
import com.melnolio.www.databinding.ActivityLiveIndexBinding

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

import org.greenrobot.eventbus.Subscribe

class LiveIndexActivity : MyBaseViewBindingActivity<ActivityLiveIndexBinding, BaseViewModel>() {
    companion object {
        fun startLiveIndexActivity(context: Context) {
            context.startActivity(Intent(context, LiveIndexActivity::class.java))
        }
    }
    /**
     * Gives the base class an anonymous BaseViewModel subclass that overrides nothing, rather than
     * null.
     */
    var myViewModel: BaseViewModel = object : BaseViewModel(){}
    override fun getViewModel() = myViewModel

    override fun initView(savedInstanceState: Bundle?) =  R.layout.activity_live_index
    /**
     * Tab titles in page order; their count must match the adapter's fixed count of 3 so each
     * title lines up with a fragment.
     */
    var tabsItem : ArrayList<String> = arrayListOf()
    override fun myBaseActivityInitData(savedInstanceState: Bundle?) {
        tabsItem.add("全部直播")
        tabsItem.add("我的直播")
        tabsItem.add("直播数据")
        viewDataBinding?.apply {
            viewPager.adapter = MyViewPagerAdapter(supportFragmentManager)
            initMagicIndicator()
            findViewById<View>(R.id.back_img).setOnClickListener { finish() }//设置返回键监听
        }
    }
    class MyViewPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return 3
        }

        /**
         * Position 0 gives AllLiveFragment and 1 gives MyLiveFragment; any other position, which
         * in practice is 2, gives LiveDataFragment. Each fragment is created with two empty string
         * arguments.
         */
        override fun getItem(position: Int): Fragment {
            return when(position){
                0 -> AllLiveFragment.newInstance("", "")
                1 -> MyLiveFragment.newInstance("", "")
                else -> LiveDataFragment.newInstance("", "")
            }
        }
    }
    /**
     * event.data must be an Int page index; for example, 2 smooth-scrolls to the LiveDataFragment
     * page. Other actions are ignored, and a data value that is not an Int throws a
     * ClassCastException, which is caught and only printed.
     */
    @Subscribe
    fun receiveChangeTab(event: BaseEvent) {
        try {
            if ("LIVE_CHANGE_TAB" == event.action) {
                viewDataBinding!!.viewPager.setCurrentItem(event.data as Int, true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun initMagicIndicator() {
        viewDataBinding!!.magicIndicator5.setBackgroundColor(Color.WHITE)
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.scrollPivotX = 0.8f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // tabsItem is declared non-null, so this returns its size, which is 3 after
                // myBaseActivityInitData has run.
                return if (tabsItem == null) 0 else tabsItem.size
            }
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView: SimplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.typeface = ProjectUtils.getTGEBTypeface(mContext)
                simplePagerTitleView.text = tabsItem[index]
                simplePagerTitleView.textSize = resources.getDimension(R.dimen.sp_10)
                // This later assignment of 20f is the size that takes effect.
                simplePagerTitleView.textSize = 20f
                // Despite its name, normalColor holds the dp_10 dimension converted to whole
                // pixels and is used as the left and right padding.
                val normalColor: Int = resources.getDimension(R.dimen.dp_10).toInt()
                simplePagerTitleView.setPadding(normalColor, 0, normalColor, 0)
                simplePagerTitleView.normalColor = Color.parseColor("#626262")
                simplePagerTitleView.selectedColor = Color.parseColor("#111111")
                // Tapping a title moves the pager to that index; the indicator follows through the
                // binding made at the end of initMagicIndicator.
                simplePagerTitleView.setOnClickListener { viewDataBinding!!.viewPager.currentItem = index }
                return simplePagerTitleView
            }
            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // The start edge of the line moves on an accelerating curve and the end edge on a
                // decelerating one as the line travels between tabs.
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(1.6f)
                indicator.yOffset = resources.getDimension(R.dimen.dp_2)
                indicator.lineHeight = resources.getDimension(R.dimen.dp_8)
                indicator.setPadding(0, 0, 0, 0)
                indicator.setColors(Color.parseColor("#FF673F"))
                return indicator
            }
        }
        viewDataBinding!!.magicIndicator5.navigator = commonNavigator
        // Forwards the pager's scroll and selection callbacks to the indicator, so the highlight
        // tracks both swipes and programmatic page changes.
        ViewPagerHelper.bind(viewDataBinding!!.magicIndicator5, viewDataBinding!!.viewPager)
    }
}
