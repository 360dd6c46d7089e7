/*
 * Shows records in three tabs, each a VerificationFragment page in a ViewPager, with a
 * MagicIndicator tab strip bound to the same pager. The search icon swaps the title bar for a
 * search bar. Both the search button and the keyboard's search action send the trimmed text to the
 * page currently shown; the adapter tracks that page through setPrimaryItem. isSearch records
 * whether a search has run, so that closing the search bar can clear the current page's filter.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.utils.DeviceUtils
import com.melnolio.www.app.view.ScaleBoldTransitionPagerTitleView
import com.melnolio.www.mvp.ui.fragment.VerificationFragment
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.HXLinePagerIndicator
import android.graphics.Color

/**
 * @describe 核销记录
 */
class VerificationRecordActivity : MyBaseActivity() {

    /**
     * Set true by either search path; checked and reset to false when the back arrow closes the
     * search bar.
     */
    private var isSearch = false
    /**
     * Created in initViewPager, which initData calls before any listener can fire, so the !! uses
     * in the listeners find it set.
     */
    private var pagerAdapter: MyViewPagerAdapter? = null

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("核销记录")
        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.view_state_bar)).init()
        findViewById<ImageView>(R.id.imageRight).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.imageRight).setImageResource(R.drawable.icon_black_search)
        // Only toggles visibility; the search runs when the search button or keyboard action
        // fires.
        findViewById<ImageView>(R.id.imageRight).setOnClickListener {
            findViewById<LinearLayout>(R.id.viewTitle).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.llSearch).visibility = View.VISIBLE
        }
        // The list's size fixes both the page count and the tab count, and its order maps tab
        // index to page position.
        val titles = ArrayList<String>()
        titles.add("待核销")
        titles.add("已核销")
        titles.add("已过期")
        initViewPager(titles)
        initIndicator(titles)

        findViewById<ImageView>(R.id.backIv).setOnClickListener {
            findViewById<LinearLayout>(R.id.viewTitle).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.llSearch).visibility = View.GONE
            findViewById<EditText>(R.id.searchEt).setText("")
            DeviceUtils.hideSoftKeyboard(
                this,
                findViewById<EditText>(R.id.searchEt)
            )

            // The result is false in both branches. A page is re-queried with "" only if a search
            // had run, so merely opening and closing the bar costs no reload.
            isSearch = if (!isSearch) {
                false
            } else {
                if (pagerAdapter!!.getFragment() != null) {
                    pagerAdapter!!.getFragment()!!.doSearch("")
                }
                false
            }
        }

        findViewById<TextView>(R.id.searchBt).setOnClickListener {
            isSearch = true
            DeviceUtils.hideSoftKeyboard(
                this,
                findViewById<EditText>(R.id.searchEt)
            )
            // getFragment is null until the pager has set a primary page, so the search is skipped
            // rather than failing. Trimming turns "  abc " into "abc".
            if (pagerAdapter!!.getFragment() != null) {
                pagerAdapter!!.getFragment()!!.doSearch(findViewById<EditText>(R.id.searchEt).text.toString().trim())
            }
        }

        findViewById<EditText>(R.id.searchEt).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                DeviceUtils.hideSoftKeyboard(
                    this,
                    findViewById<EditText>(R.id.searchEt)
                )
                if (pagerAdapter!!.getFragment() != null) {
                    pagerAdapter!!.getFragment()!!.doSearch(findViewById<EditText>(R.id.searchEt).text.toString().trim())
                }
                isSearch = true
            }
            // Returning false leaves the event unconsumed, so the EditText's default editor-action
            // handling still runs.
            false
        }
    }

    private fun initViewPager(titles: ArrayList<String>) {
        pagerAdapter = MyViewPagerAdapter(supportFragmentManager, titles)
        findViewById<ViewPager>(R.id.viewPager).adapter = pagerAdapter
        // With three pages, a limit of 2 keeps every page alive, so switching tabs does not
        // recreate fragments or lose their search state.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 2
    }

    private fun initIndicator(titles: ArrayList<String>) {
        val commonNavigator = CommonNavigator(this)
        // Adjust mode splits the strip's width evenly among the titles instead of letting them
        // scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ScaleBoldTransitionPagerTitleView(context)
                titleView.text = titles[index]
                titleView.textSize = 17f
                val padding: Int = resources.getDimension(R.dimen.dp_10).toInt()
                titleView.setPadding(padding, 0, padding, 0)
                titleView.normalColor = Color.parseColor("#111111")
                // Normal and selected colors are the same, so color does not mark the selected
                // tab.
                titleView.selectedColor = Color.parseColor("#111111")
                // Tapping a tab moves the pager; ViewPagerHelper then reports the change back to
                // the indicator.
                titleView.setOnClickListener {
                    findViewById<ViewPager>(R.id.viewPager).currentItem = index
                }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = HXLinePagerIndicator(mContext)
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.yOffset = resources.getDimension(R.dimen.dp_2)
                indicator.lineHeight = resources.getDimension(R.dimen.dp_6)
                // line width follows the title's content width
                indicator.mode = 1
                indicator.setPadding(0, 0, 0, 0)
                indicator.setGradientColor(
                    Color.parseColor("#FF5E39"), Color.parseColor("#FF9A5E")
                )
                return indicator
            }

        }
        findViewById<MagicIndicator>(R.id.indicator).navigator = commonNavigator
        // Forwards the pager's scroll and selection callbacks to the indicator, so the underline
        // follows swipes.
        ViewPagerHelper.bind(
            findViewById(R.id.indicator),
            findViewById(R.id.viewPager)
        )
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_verification_record
    }

    /**
     * titles is used only for the page count; fragments are built by position.
     */
    class MyViewPagerAdapter(fm: FragmentManager, var titles: ArrayList<String>) : FragmentPagerAdapter(fm) {

        /**
         * Holds the fragment of the page currently shown, as set by setPrimaryItem; fragments for
         * other positions are not kept here.
         */
        private var verificationFragment: VerificationFragment? = null

        /**
         * The ViewPager calls this with the page now shown. The safe cast stores null if that
         * object is not a VerificationFragment.
         */
        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            super.setPrimaryItem(container, position, `object`)
            verificationFragment = `object` as? VerificationFragment
        }

        override fun getItem(i: Int): Fragment {
            // The position is passed as the first argument, which gives each page its tab (0, 1 or
            // 2) and an empty second argument.
            verificationFragment = VerificationFragment.newInstance(i, "")
            return verificationFragment!!
        }

        override fun getCount(): Int {
            return titles.size
        }

        /**
         * Used by the activity to send search text to the visible page; callers must handle null.
         */
        fun getFragment(): VerificationFragment? {
            return verificationFragment
        }
    }
}
