/*
 * Shows a wallet summary above a two-tab pager of wallet pages. initData wires the withdraw and
 * list buttons, builds the pager and its tab strip, then starts the wallet request. The last
 * successful response is kept in mMy_walletResponse, and the withdraw button reads it to decide
 * whether to open withdrawal. The titles list sets the page count for both the pager adapter and
 * the tab navigator, so it is filled before either is attached. The request's subscription is
 * disposed in onDestroyView so that no result touches a destroyed view.
 */
package com.melnolio.www.mvp.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.ToastUtils
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseFragment
import com.melnolio.www.app.net.response.My_walletResponse
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.ui.activity.MyWalletListActivity
import com.melnolio.www.mvp.ui.activity.QianBaoTiXianNewActivity
import com.luck.picture.lib.tools.ScreenUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * Bundle keys written by newInstance and read back in onCreate.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * 订单收入
 * A simple [Fragment] subclass.
 * Use the [OrderIncomeFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class OrderIncomeFragment : MyBaseFragment() {
    private var param1: String? = null
    private var param2: String? = null

    /**
     * Copies the factory arguments into the fields; if the fragment was created without arguments,
     * both fields stay null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    /**
     * Every getView()!! here needs the view to exist already, and initViewPager must run before
     * netData so the tabs are built whatever the request does.
     */
    override fun initData(savedInstanceState: Bundle?) {
        getView()!!.findViewById<TextView>(R.id.tixianTv).setOnClickListener {
            // This checks the last status-1 response; before one arrives, it checks the
            // default-constructed response held by the field.
            if (mMy_walletResponse.getData().getList().size == 0){
                ToastUtils.showShort("暂无可提现订单")
                return@setOnClickListener
            }
            // Passes 1 here, the same value the list button below sends as its "type" extra.
            QianBaoTiXianNewActivity.startQianBaoTiXianNewActivity(mContext, 1)
        }
        getView()!!.findViewById<TextView>(R.id.tvTiXianDes).setOnClickListener {
            startActivity(Intent(mContext, MyWalletListActivity::class.java)
                .putExtra("type",1))
        }

        initViewPager()
        netData()
    }

    override fun getViewLayout(): Int {
        return R.layout.fragment_order_income
    }

    override fun setData(data: Any?) {

    }

    /**
     * Disposing before super stops a late onNext from calling getView()!!, which would throw once
     * the view is gone.
     */
    override fun onDestroyView() {
        mWalletDisposable?.dispose()
        super.onDestroyView()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment OrderIncomeFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                OrderIncomeFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
            }
    }


    /**
     * Replaced only when a reply has status 1, so a failed reply leaves the previous data in
     * place.
     */
    var mMy_walletResponse : My_walletResponse =  My_walletResponse()

    private var mWalletDisposable: Disposable? = null

    /**
     * Requests wallet data with fixed arguments on the io scheduler and retries failures with the
     * count and delay from Constant. The loading indicator is shown on subscribe and hidden in
     * doFinally, on success, error or disposal. Results arrive on the main thread, and errors go
     * to the app's rxErrorHandler. The subscription is stored so onDestroyView can cancel it.
     */
    private fun netData() {
        (ArtUtils.obtainAppComponentFromContext(mContext)
                .repositoryManager()
                .createRepository(CommonRepository::class.java))
                .My_wallet("1","1","",1)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries.toInt(),
                        Constant.RetryWithDelay_retryDelaySecond.toInt()))
                .doOnSubscribe { disposable: Disposable? -> showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
                .doOnSubscribe { mWalletDisposable = it }
                .subscribe(object : ErrorHandleSubscriber<My_walletResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    override fun onNext(data: My_walletResponse) {
                        // Only status 1 counts as success: the response is stored and the three
                        // labels are filled. Any other status shows a toast and leaves the labels
                        // as they were.
                        if (data.status == 1) {
                            mMy_walletResponse = data

                            getView()!!.findViewById<TextView>(R.id.yuerTv).text = printNoNull(data.data.money)//余额
                            getView()!!.findViewById<TextView>(R.id.shouyiMoneyTv).text = printNoNull(data.data.income.toString())//收益
                            getView()!!.findViewById<TextView>(R.id.yongjinTv).text = printNoNull(data.data.total_income)//累计获取佣金

                        } else {
                            ToastUtils.showShort("数据获取失败")
                        }
                    }
                })
    }


    /**
     * Shared by the pager adapter and the navigator adapter; its size is the number of pages and
     * tabs.
     */
    private val titles = ArrayList<String>()

    private fun initViewPager() {
        // Clearing first keeps a repeated call from adding the two titles a second time.
        titles.clear()
        titles.add("店铺收入")
        titles.add("福利社收入")

        // Uses childFragmentManager because the pages are nested inside this fragment.
        getView()!!.findViewById<ViewPager>(R.id.viewPager).adapter = MyViewPagerAdapter(childFragmentManager)

        initMagicIndicator()

    }

    /**
     * Maps the tab position to a page. With the two titles, position 0 creates MyWalletFragment
     * with "3" and position 1 creates it with "2"; any later position would also get "2".
     */
    inner class MyViewPagerAdapter(fm: androidx.fragment.app.FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return if (position==0){
                MyWalletFragment.newInstance("3","")
            }else
                MyWalletFragment.newInstance("2","")
        }

        override fun getCount() = titles.size

    }

    /**
     * Builds the tab strip for the pager: isAdjustMode spreads the tabs evenly across the width,
     * and each title changes from grey to orange as it becomes selected.
     */
    private fun initMagicIndicator() {
        getView()!!.findViewById<MagicIndicator>(R.id.magic_indicator5).setBackgroundColor(Color.parseColor("#F5F7FB"))
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.scrollPivotX = 0.8f
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount() = titles.size
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.text = titles[index]
                colorTransitionPagerTitleView.textSize = 14f

                val px = resources.getDimension(R.dimen.dp_10)
                colorTransitionPagerTitleView.setPadding(px.toInt(), 0, px.toInt(), 0)

                colorTransitionPagerTitleView.normalColor = Color.parseColor("#666666")
                colorTransitionPagerTitleView.selectedColor = Color.parseColor("#FD7205")
                // Tapping a tab moves the pager to that page; the binding below handles the
                // reverse case, so the tabs follow swipes.
                colorTransitionPagerTitleView.setOnClickListener { getView()!!.findViewById<ViewPager>(R.id.viewPager).currentItem = index }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(1.6f)
                indicator.lineWidth = resources.getDimension(R.dimen.dp_15)
                indicator.lineHeight = resources.getDimension(R.dimen.dp_3)
                // MODE_EXACTLY draws the line at the fixed lineWidth set above rather than at the
                // title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.setColors(Color.parseColor("#FD7205"))

                // Rounds the line's ends with a 1.5 dp radius converted to pixels.
                indicator.roundRadius = ScreenUtils.dip2px(mContext, 1.5F).toFloat()
                return indicator
            }
        }
        getView()!!.findViewById<MagicIndicator>(R.id.magic_indicator5).navigator = commonNavigator
        // Binds after the navigator is set, so pager scroll events have a navigator to update.
        ViewPagerHelper.bind(getView()!!.findViewById(R.id.magic_indicator5), getView()!!.findViewById(R.id.viewPager))
    }
}
