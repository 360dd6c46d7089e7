/*
 * Shows a two-tab screen where a ViewPager holds FormActivityFragment and FormMyReceiveFragment
 * under a MagicIndicator tab bar. initData fills tabsItem, sets the pager adapter, builds the
 * indicator and binds it to the pager. The indicator's adapter reads its tab count and titles from
 * tabsItem, so the list must be filled before initMagicIndicator runs. Tapping a title changes the
 * pager page, and ViewPagerHelper keeps the indicator in step with swipes.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.utils.ProjectUtils
import com.melnolio.www.app.view.ScaleTransitionPagerTitleView
import com.melnolio.www.mvp.presenter.ThermalPlazaPresenter
import com.melnolio.www.mvp.ui.fragment.FormActivityFragment
import com.melnolio.www.mvp.ui.fragment.FormMyReceiveFragment

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class FormMainActivity : BaseActivity<ThermalPlazaPresenter>(), IView {

    companion object {
        fun startFormMainActivity(context: Context) {
            val intent = Intent(context, FormMainActivity::class.java)
            context.startActivity(intent)
        }
    }

    lateinit var mContext: Context

    /**
     * Title views are stored by tab index. The fixed length of 2 means tabsItem must not hold more
     * than two entries, or getTitleView would write out of bounds.
     */
    private val tabsItemTv = arrayOfNulls<TextView>(2)


    //标题
    var tabsItem: ArrayList<String> = ArrayList()
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_form_main
    }

    override fun handleMessage(message: Message) {
    }

    override fun initData(savedInstanceState: Bundle?) {
        mContext = this

        // Colors the status bar and sizes the viewBar placeholder so content sits below it.
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.viewBar))
                .barColor("#F5F7FB")
                .init();

        // Title order must match the adapter positions: 0 is FormActivityFragment and 1 is
        // FormMyReceiveFragment.
        tabsItem.add("活动表单")
        tabsItem.add("我收到的")


        // The adapter is set before initMagicIndicator so that ViewPagerHelper.bind attaches to a
        // pager that already has pages.
        val pagerAdapter = MyViewPagerAdapter(supportFragmentManager)//adding viewpager
        findViewById<ViewPager>(R.id.viewPager).setAdapter(pagerAdapter)
        initMagicIndicator()// 切换标题
        findViewById<RelativeLayout>(R.id.toolbar_back).setOnClickListener {
            finish()
        }        //返回上一页



    }

    override fun showMessage(message: String) {
    }

    override fun obtainPresenter(): ThermalPlazaPresenter? {
        return null
    }


    class MyViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // Position 0 gives the activity-form list; every other position gives the received
            // list. FragmentPagerAdapter keeps fragments it has created, so getItem normally runs
            // once per position.
            return if (position == 0) FormActivityFragment.newInstance(false, "")
            else FormMyReceiveFragment.newInstance("", "")

        }

        /**
         * Must equal the number of titles in tabsItem and the length of tabsItemTv.
         */
        override fun getCount(): Int {
            return 2
        }
    }

    private fun initMagicIndicator() {
        val magicIndicator = findViewById<MagicIndicator>(R.id.magic_indicator5)
        magicIndicator.setBackgroundColor(Color.WHITE)
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.scrollPivotX = 0.8f
        val navigatorAdapter: CommonNavigatorAdapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return tabsItem.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ScaleTransitionPagerTitleView(context)
                titleView.typeface = ProjectUtils.getTGEBTypeface(this@FormMainActivity)
                titleView.text = tabsItem[index]
                tabsItemTv[index] = titleView
                // The later assignment of 20f replaces this value, so titles end up at 20 sp.
                titleView.textSize = resources.getDimension(R.dimen.sp_10)
                titleView.textSize = 20f
                // dp_10 is read in pixels and truncated to an int for the left and right padding.
                val padding = resources.getDimension(R.dimen.dp_10).toInt()

                titleView.setPadding(padding, 0, padding, 0)
                titleView.normalColor = Color.parseColor("#9C9C9C")
                titleView.selectedColor = Color.parseColor("#1A1A1A")
                // Selecting a page here also moves the indicator, through the binding made at the
                // end of initMagicIndicator.
                titleView.setOnClickListener { findViewById<ViewPager>(R.id.viewPager).setCurrentItem(index) }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.startInterpolator = AccelerateInterpolator()
                linePagerIndicator.endInterpolator = DecelerateInterpolator(1.6f)
                // The offset and line height are pixel values taken from the dimens resources.
                linePagerIndicator.yOffset = resources.getDimension(R.dimen.dp_2)
                linePagerIndicator.lineHeight = resources.getDimension(R.dimen.dp_8)
                linePagerIndicator.setPadding(0, 0, 0, 0)
                linePagerIndicator.setColors(Color.parseColor("#FD7205"))
                return linePagerIndicator
            }
        }
        commonNavigator.adapter = navigatorAdapter
        magicIndicator.navigator = commonNavigator
        // Forwards the pager's scroll and selection callbacks to the indicator so the line and
        // title scaling follow swipes.
        ViewPagerHelper.bind(magicIndicator, findViewById<ViewPager>(R.id.viewPager))

    }

}
