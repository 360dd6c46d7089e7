/*
 * Builds a wallet screen with two swipeable income pages under a scrolling tab strip. initData
 * sets up the status-bar spacer and the back button, then calls initViewPager. initViewPager fills
 * the titles list and only then creates the pager adapter and the indicator navigator, because
 * both take their page count from that list. Tab clicks move the ViewPager, and ViewPagerHelper
 * carries pager scrolling back to the tab strip, so the two stay in step.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.net.response.My_walletResponse
import com.melnolio.www.app.utils.ProjectUtils
import com.melnolio.www.app.view.ScaleBoldTransitionPagerTitleView
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.ui.fragment.OrderIncomeFragment
import com.melnolio.www.mvp.ui.fragment.TuokeIncomeFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.HXLinePagerIndicator

class MyWalletActivity : MyBaseActivity() {

    /**
     * Starts as an empty response so it is never uninitialized; only a status-1 reply in netData
     * replaces it.
     */
    var mMy_walletResponse :My_walletResponse=My_walletResponse()

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_my_wallet
    }

    /**
     * Holds the tab names. Both adapters read its size, and its order decides which fragment each
     * tab index shows.
     */
    private val titles = ArrayList<String>()
    override fun initData(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarView(findViewById(R.id.viewBar))
            .keyboardEnable(true)
            .init()

        // 点击事件
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }

        // This must run after the status bar setup and is the only pager setup path; it rebuilds
        // both the titles and the adapters.
        initViewPager()
    }

    private fun netData(){
        val commonRepository =
            ArtUtils.obtainAppComponentFromContext(mActivity).repositoryManager()
                .createRepository(CommonRepository::class.java)
        commonRepository
            .My_wallet("1","1","",1)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { disposable -> showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                hideLoading()
                removeFirstView()
            }
            .subscribe(object : ErrorHandleSubscriber<My_walletResponse>(
                ArtUtils.obtainAppComponentFromContext(
                    mActivity
                ).rxErrorHandler()
            ) {
                override fun onNext(response: My_walletResponse) {
                    when (response.status) {
                        1 -> {
                            mMy_walletResponse=response
                        }
                        else -> {
                            ToastUtils.showShort("数据获取失败")
                        }
                    }
                }
            })
    }

    private fun initViewPager() {
        // Clearing first keeps exactly two entries even if this runs again. The add order maps
        // index 0 to the order-income page and index 1 to the other page.
        titles.clear()
        titles.add("订单收入")
        titles.add("拓客收入")
        findViewById<ViewPager>(R.id.viewPager).adapter = MyViewPagerAdapter(supportFragmentManager)
        initMagicIndicator()
    }

    private fun initMagicIndicator() {
        findViewById<MagicIndicator>(R.id.magic_indicator5).setBackgroundColor(Color.parseColor("#F5F7FB"))
        val commonNavigator = CommonNavigator(this)
        findViewById<MagicIndicator>(R.id.magic_indicator5).setBackgroundColor(Color.WHITE)
        // When the strip scrolls, the selected title is kept near 80% of the strip's width.
        commonNavigator.setScrollPivotX(0.8f)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleBoldTransitionPagerTitleView(context)
                simplePagerTitleView.typeface = ProjectUtils.getTGEBTypeface(this@MyWalletActivity)
                // The index comes from the navigator and stays below getCount, which is the titles
                // size.
                simplePagerTitleView.text = titles.get(index)
                simplePagerTitleView.textSize = 20F
                // The dp_10 dimension is converted to whole pixels and used as horizontal padding
                // only.
                var padding = resources.getDimension(R.dimen.dp_10).toInt()
                simplePagerTitleView.setPadding(padding, 0, padding, 0)
                // Normal and selected colors are identical, so a title's color never changes on
                // selection; the indicator line marks the current tab.
                simplePagerTitleView.normalColor = Color.parseColor("#111111")
                simplePagerTitleView.selectedColor = Color.parseColor("#111111")
                // A tap sets the pager's page directly; the bound helper then moves the indicator
                // to match.
                simplePagerTitleView.setOnClickListener {
                    findViewById<ViewPager>(R.id.viewPager).currentItem = index
                }
                return simplePagerTitleView
            }

            // Builds the moving line under the current title: an accelerating start interpolator,
            // a two-color gradient, and an offset and height taken from the dp_2 and dp_6
            // dimensions.
            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = HXLinePagerIndicator(context)
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.yOffset = resources.getDimension(R.dimen.dp_2)
                indicator.lineHeight = resources.getDimension(R.dimen.dp_6)
                indicator.mode = 1
                indicator.setPadding(0, 0, 0, 0)
                indicator.setGradientColor(
                    Color.parseColor("#FF5E39"),
                    Color.parseColor("#FF9A5E")
                )
                return indicator
            }
        }
        findViewById<MagicIndicator>(R.id.magic_indicator5).navigator = commonNavigator
        // Forwards the pager's scroll and selection events to the indicator so the line follows
        // swipes as well as taps.
        ViewPagerHelper.bind(
            findViewById<MagicIndicator>(R.id.magic_indicator5),
            findViewById<ViewPager>(R.id.viewPager)
        )
    }



    /**
     * Pages are created by the FragmentManager on demand. fm!! throws if null is passed, and the
     * only caller passes supportFragmentManager.
     */
    inner class MyViewPagerAdapter(fm: FragmentManager?) :
        FragmentPagerAdapter(fm!!) {
        /**
         * Position 0 is the order-income fragment, and every other position gets the second
         * fragment. Both are built with empty arguments.
         */
        override fun getItem(i: Int): Fragment {
            return if (i == 0) {
                OrderIncomeFragment.newInstance("","")
            } else {
                TuokeIncomeFragment.newInstance("","")
            }
        }

        /**
         * Sharing titles.size keeps the page count equal to the tab count.
         */
        override fun getCount(): Int {
            return titles.size
        }
    }

}
