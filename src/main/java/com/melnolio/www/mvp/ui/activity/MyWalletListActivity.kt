/*
 * Shows a withdrawal-detail screen with three tabs and a paged list per tab, with a MagicIndicator
 * tab strip above a ViewPager. initData reads the `type` extra first and then builds the indicator
 * and the pager from the same title list, so tab index and page index line up. The nested adapter
 * creates one MyWalletListFragment per page. It passes each fragment a 1-based tab number and the
 * activity's `type`. ViewPagerHelper keeps the strip and the pager in step in both directions.
 */
package com.melnolio.www.mvp.ui.activity

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.animation.AccelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.view.ScaleBoldTransitionPagerTitleView
import com.melnolio.www.mvp.ui.fragment.MyWalletListFragment
import kotlinx.android.synthetic.main.activity_my_wallet_list.*
import me.jessyan.art.mvp.IView
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.HXLinePagerIndicator

class MyWalletListActivity : MyBaseActivity(), IView {

    lateinit var mContext: Activity
    /**
     * Defaults to 1 and is overwritten from the launching Intent's "type" extra (also default 1)
     * before the pager is built, so every fragment sees the final value.
     */
    var type = 1

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_my_wallet_list
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("提现明细")
        ImmersionBar.with(this).statusBarView(viewBar).init()
        type = intent.getIntExtra("type", 1)
        // The order here fixes both the tab order and the number of pages, because the indicator
        // and the adapter both count this list.
        val datas = arrayListOf<String>("全部", "审核中", "已完成")
        initIndicator(datas)
        initViewPager(datas)
    }


    //创建ViewPager的适配器
    class MyViewPagerAdapter(fm: FragmentManager, var titles: ArrayList<String>, val type: Int) :
        FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // Tab index becomes a 1-based number: position 0 gives 1, position 2 gives 3, together
            // with the activity's type.
            return MyWalletListFragment.newInstance(position + 1, type)
        }

        //这个方法，返回了一共有几个界面
        override fun getCount(): Int {
            return titles.size
        }
    }

    private fun initViewPager(title: ArrayList<String>) {
        val adapter = MyViewPagerAdapter(supportFragmentManager, title, type)
        // Three pages with an offscreen limit of 2 means every page stays within range of the
        // current one, so all three fragments are kept alive instead of being rebuilt on swipe.
        viewPager.adapter = adapter
        //设置最多三个界面
        viewPager.offscreenPageLimit = 2
    }

    private fun initIndicator(title: ArrayList<String>) {
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the titles across the full width instead of letting the strip
        // scroll.
        commonNavigator.adjustMode = true

        commonNavigator.adapter = (object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return title.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleBoldTransitionPagerTitleView(context)
                simplePagerTitleView.text = title[index]
                simplePagerTitleView.textSize = 17f
                val padding = resources.getDimension(R.dimen.dp_10).toInt()
                simplePagerTitleView.setPadding(padding, 0, padding, 0)
                // Normal and selected colors are identical, so text color never marks the selected
                // tab.
                simplePagerTitleView.normalColor = Color.parseColor("#111111")
                simplePagerTitleView.selectedColor = Color.parseColor("#111111")
                // Tapping a title only moves the pager, and the binding below then updates the
                // indicator.
                simplePagerTitleView.setOnClickListener { viewPager.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = HXLinePagerIndicator(this@MyWalletListActivity)
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.yOffset = resources.getDimension(R.dimen.dp_2)
                indicator.lineHeight = resources.getDimension(R.dimen.dp_6)
                indicator.mode = 1
                indicator.setPadding(0, 0, 0, 0)
                indicator.setGradientColor(Color.parseColor("#FF5E39"), Color.parseColor("#FF9A5E"))
                return indicator
            }
        })
        indicator.navigator = commonNavigator
        // Binding forwards the pager's scroll and selection callbacks to the indicator, which is
        // what animates the gradient line between titles.
        ViewPagerHelper.bind(indicator, viewPager)
    }
}
