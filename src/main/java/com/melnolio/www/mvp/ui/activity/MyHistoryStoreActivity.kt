/*
 * Shows a screen with three swipeable tabs, each backed by its own fragment, plus a date button
 * whose choice is broadcast as an event. initData fills the titles list before it builds the pager
 * adapter and the tab strip. Both read their page count from that one list, so titles and
 * fragments stay matched by index. Tapping a title moves the pager, and ViewPagerHelper feeds
 * pager scrolling back into the tab strip. The picked date leaves the activity only as an EventBus
 * event.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.datetime.datePicker
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.utils.ProjectDateUtils
import com.melnolio.www.app.utils.ProjectUtils
import com.melnolio.www.app.view.ScaleTransitionPagerTitleView
import com.melnolio.www.event.MyOrderFragmentEvent
import com.melnolio.www.mvp.presenter.MyOrderPresenter
import com.melnolio.www.mvp.ui.fragment.MyHistoryStoreFragment
import com.melnolio.www.mvp.ui.fragment.MyhistoryGoodsFragment
import com.melnolio.www.mvp.ui.fragment.MyhistorySupplyFragment
import kotlinx.android.synthetic.main.activity_my_history_store.*
import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import org.greenrobot.eventbus.EventBus

class MyHistoryStoreActivity : BaseActivity<MyOrderPresenter>(),IView {
    /**
     * Tab titles in page order. The adapter and the navigator both take their page count from this
     * list, so entry i labels the fragment at pager position i.
     */
    private var titles: MutableList<String> = ArrayList()

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_my_history_store // 指定布局
    }

    override fun initData(savedInstanceState: Bundle?) {
        addFirstView()
        title = "我的足迹"
        // Uses viewBar as the placeholder that fills the status-bar area, so the layout below it
        // is not drawn under the status bar.
        ImmersionBar.with(this).statusBarView(viewBar).init()
        // Tints the right-hand icon the same orange as the tab indicator line. SRC_ATOP keeps the
        // icon's shape and replaces only its color.
        imageRight.setColorFilter(Color.parseColor("#FD7205"), PorterDuff.Mode.SRC_ATOP);
        imageRight.setPadding(resources.getDimension(R.dimen.dp_5).toInt(),resources.getDimension(R.dimen.dp_5).toInt(), resources.getDimension(R.dimen.dp_5).toInt(), resources.getDimension(R.dimen.dp_5).toInt())
        initViewPager()

        imageRight.setOnClickListener {
            MaterialDialog(this).show {
                // The date arrives as a Calendar. date.time turns it into a Date for
                // ProjectDateUtils, and the event goes to whatever is registered on the default
                // EventBus.
                datePicker(dateCallback = { dialog, date ->
                    // 返回所选时间
                    val event = MyOrderFragmentEvent()
                    event.date = ProjectDateUtils.getNewDateByYM(date.time)
                    EventBus.getDefault().post(event)
                }) //时间返回类型

                // Adds the confirm button with an empty handler. The picked date is handled only
                // by dateCallback above.
                positiveButton { }
            }

        }
    }

    /**
     * 启动当前Activity
     */
    companion object {
        /**
         * Entry point for other screens. No extras are passed, so the activity needs nothing from
         * the caller.
         */
        fun startMyHistoryStoreActivity(mContext: Context) {
            mContext.startActivity(Intent(mContext, MyHistoryStoreActivity::class.java))
        }
    }

    override fun obtainPresenter(): MyOrderPresenter {
        // The presenter is built from the app-wide component held by this context. Nothing in this
        // activity sends it a request.
        return MyOrderPresenter(ArtUtils.obtainAppComponentFromContext(this))
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message)
        // Every message falls into the empty else branch, so presenter messages have no effect on
        // this screen.
        when (message.what) {

            else -> {
            }
        }
    }

    private fun initViewPager() {
        // Clearing first keeps a repeated call from doubling the titles and, with them, the page
        // count.
        titles.clear()
        titles.add("集市")
        titles.add("商品")
        titles.add("供求")
        // supportFragmentManager owns the page fragments. FragmentPagerAdapter keeps each fragment
        // it has created and calls getItem only for positions it has not built yet.
        viewPager.adapter = MyViewPagerAdapter(supportFragmentManager)
        initMagicIndicator()

    }

    /*滑动扩散的指示器*/
    private fun initMagicIndicator() {
        magic_indicator5.setBackgroundColor(Color.parseColor("#F5F7FB"))
        val commonNavigator = CommonNavigator(this)
        commonNavigator.scrollPivotX = 0.8f
        // Adjust mode spreads the three titles evenly across the strip's width instead of letting
        // the strip scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return if (titles == null) 0 else titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.setTypeface(ProjectUtils.getTGEBTypeface(this@MyHistoryStoreActivity))
                // The navigator asks only for indexes below getCount, so index always falls inside
                // titles.
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.textSize =resources.getDimension(R.dimen.sp_10)
                simplePagerTitleView.textSize = 20F
                val paddingDp = resources.getDimension(R.dimen.dp_10).toInt()
                simplePagerTitleView.setPadding(paddingDp, 0, paddingDp, 0)
                simplePagerTitleView.normalColor = Color.parseColor("#9C9C9C")
                simplePagerTitleView.selectedColor = Color.parseColor("#1A1A1A")
                // Clicking a title selects the matching page. The pager then moves the indicator
                // through the binding at the end of this method.
                simplePagerTitleView.setOnClickListener { viewPager.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                // In MODE_WRAP_CONTENT the orange line is only as wide as the title text. The
                // accelerate and decelerate interpolators move its leading and trailing edges at
                // different rates during a swipe, which gives the stretching effect.
                val indicator = LinePagerIndicator(context)
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(1.6f)
                indicator.yOffset = resources.getDimension(R.dimen.dp_2).toFloat()
                indicator.lineHeight = resources.getDimension(R.dimen.dp_4).toFloat()
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.setPadding(0, 0, 0, 0)
                indicator.setColors(Color.parseColor("#FD7205"))
                return indicator
            }
        }

        magic_indicator5.navigator = commonNavigator
        // The bind must come after the navigator is set, so that pager scroll and selection events
        // reach the titles and the indicator.
        ViewPagerHelper.bind(magic_indicator5, viewPager)

    }

    /**
     * An inner class, so getCount can read the activity's titles list.
     */
    inner class MyViewPagerAdapter(fm: FragmentManager?) :
        FragmentPagerAdapter(fm!!) {

        /**
         * Positions 0, 1 and 2 map to the three fragment types in the same order as titles, and
         * each fragment is created with an empty string argument.
         */
        override fun getItem(position: Int): Fragment {
            var fragment: Fragment? =null
            when (position) {
                0 -> fragment= MyHistoryStoreFragment.newInstance("")
                1 -> fragment= MyhistoryGoodsFragment.newInstance("")
                2 -> fragment= MyhistorySupplyFragment.newInstance("")
                else ->  fragment= MyhistoryGoodsFragment.newInstance("")
            }
            return fragment!!
        }

        override fun getCount(): Int {
            // Returns the same count as the navigator, so every tab has a page.
            return titles.size
        }

    }
}
