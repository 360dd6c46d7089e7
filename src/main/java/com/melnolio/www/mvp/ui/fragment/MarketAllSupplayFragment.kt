/*
 * Hosts two child pages in a ViewPager with a pair of TextView tabs above it, and keeps the tab
 * highlight in step with the page whether the user taps a tab or swipes. initView caches the
 * inflated layout. initData, which needs that view, then installs the pager adapter, wires the tab
 * clicks, selects the tab given by noticeMainIndex, starts one Marketindex request and registers
 * the page-change listener. Both changeTab and the listener end in switchTab, the one place where
 * the selected and unselected styles are set. The immersion-bar lifecycle callbacks are passed on
 * to a SimpleImmersionProxy, and immersionBarEnabled returns false.
 */
package com.melnolio.www.mvp.ui.fragment

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.gyf.immersionbar.components.SimpleImmersionOwner
import com.gyf.immersionbar.components.SimpleImmersionProxy
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.net.response.MarketindexResponse
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.RadarPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

import me.jessyan.art.base.BaseFragment
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class MarketAllSupplayFragment : BaseFragment<RadarPresenter>(), IView
, SimpleImmersionOwner{
    companion object {
        @JvmStatic
        fun newInstance(): MarketAllSupplayFragment {
            return MarketAllSupplayFragment()
        }
    }
    // Holds the inflated root across view recreations so the same view tree is reused rather than
    // inflated again.
    private var mInflate: View? = null
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        //只在首次调用时加载布局，之后复用并从旧的父布局中移除
        if(null == mInflate){
            mInflate = inflater.inflate(R.layout.fragment_all_supplay, container, false)
        }
        // On the first call the fresh view has no parent, so the cast throws and the catch
        // swallows it; on later calls this detaches the cached view from its previous container
        // before it is returned to be added again.
        try {
            val p : ViewGroup = mInflate!!.parent as ViewGroup
            p.removeView(mInflate)
        }
        catch(e:Exception){
            e.printStackTrace()
        }
        return mInflate!!
    }

    // Index of the tab selected when initData runs; 0 picks the first tab and any other value
    // picks the second, as changeTab decides.
    internal var noticeMainIndex = 0
    // Its length of 2 is the page count the adapter reports, so it has to match the two branches
    // of getItem.
    private val tabsItem = arrayOfNulls<String>(2)
    private val tabsItemTv = arrayOfNulls<TextView>(2)
    override fun initData(savedInstanceState: Bundle?) {
        tabsItem[0] = "商品"
        tabsItem[1] = "供求"
        val adapter = MyViewPagerAdapter(childFragmentManager)

        try {
            val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
            viewPager.adapter = adapter
        }catch (e:Exception){
            e.printStackTrace()
        }
        // Each tab tap moves the pager with a smooth scroll and restyles both tabs.
        requireView().findViewById<TextView>(R.id.qiyekuTv).setOnClickListener { changeTab(0) }
        requireView().findViewById<TextView>(R.id.cgxxTv).setOnClickListener { changeTab(1) }
        //按 noticeMainIndex 选中默认标签
        changeTab(noticeMainIndex)

        // Runs once per initData call and shows the loading dialog while the request is in flight.
        netData()

        // Registered after changeTab, so changeTab styles the initial selection itself; after
        // that, swipes reach onPageSelected, which applies the same two-way highlight.
        requireView().findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    switchTab(requireView().findViewById(R.id.qiyekuTv), true)
                    switchTab(requireView().findViewById(R.id.cgxxTv), false)
                } else {
                    switchTab(requireView().findViewById(R.id.qiyekuTv), false)
                    switchTab(requireView().findViewById(R.id.cgxxTv), true)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    // Position 0 yields the first page and every other position yields the second; getItem is only
    // asked for positions below getCount, here 0 and 1.
    inner class MyViewPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
        override fun getItem(position: Int): Fragment {
            return if(position==0){
                MarketStoreFragment.newInstance("","")
            }else{
                MarketSupplyFragment.newInstance("","")
            }
        }

        override fun getCount(): Int {
            return tabsItem.size
        }
    }


    //切换tab
    fun switchTab(tv: TextView, isChoose: Boolean) {
        // Text colour and background are always set together, so a tab is in exactly one of two
        // styles.
        if (isChoose) {
            tv.setTextColor(Color.parseColor("#FF6835"))
            tv.setBackgroundResource(R.drawable.shape_light_orange_90)
        } else {
            tv.setTextColor(Color.parseColor("#111111"))
            tv.setBackgroundResource(R.drawable.shape_gray_f2f2_19dp)
        }
    }
    override fun obtainPresenter(): RadarPresenter {
        return RadarPresenter(ArtUtils.obtainAppComponentFromContext(mContext))
    }

    override fun setData(data: Any?) {

    }

    // Both the IView callback and netData use this shared loading dialog.
    override fun showLoading() {
        LoadingDialogUtils.showLoading(mContext)
    }

    override fun hideLoading() {
        LoadingDialogUtils.dismissLoadDialog()
    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message)
        val what = message.what
    }

    /**  ------------------------  沉浸式代理  ------------------------  **/
    private val mSimpleImmersionProxy = SimpleImmersionProxy(this)

    override fun immersionBarEnabled(): Boolean {
        //不使用沉浸式时返回false
        return false
    }

    // Left empty, so this fragment applies no bar styling.
    override fun initImmersionBar() {}

    // This override and the next four pass each lifecycle event to mSimpleImmersionProxy after the
    // superclass has handled it, so the proxy tracks visibility, creation, hidden state and
    // destruction.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        mSimpleImmersionProxy.isUserVisibleHint = isVisibleToUser
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        mSimpleImmersionProxy.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mSimpleImmersionProxy.onHiddenChanged(hidden)
    }


    /**
     * 当手机横竖屏切换时会回调。
     * @param newConfig 横竖屏参数
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mSimpleImmersionProxy.onConfigurationChanged(newConfig)
    }

    // The pager gets the raw index, but any index other than 0 gets the second tab's style.
    // Example: changeTab(1) scrolls to page 1 and highlights cgxxTv.
    fun changeTab(index: Int) {
        requireView().findViewById<ViewPager>(R.id.viewPager).setCurrentItem(index, true)
        if (index == 0) {
            //切换标签，让对应的TAB按钮高亮显示，其它的变灰
            switchTab(requireView().findViewById(R.id.qiyekuTv), true)
            switchTab(requireView().findViewById(R.id.cgxxTv), false)

        } else {
            //切换标签，让对应的TAB按钮高亮显示，其它的变灰
            switchTab(requireView().findViewById(R.id.qiyekuTv), false)
            switchTab(requireView().findViewById(R.id.cgxxTv), true)
        }
    }

    //请求 Marketindex 接口
    fun netData() {
        // The repository is obtained from the app component on every call.
        val model = ArtUtils.obtainAppComponentFromContext(context).repositoryManager()
            .createRepository(CommonRepository::class.java)
        // The request runs on the io scheduler. The later subscribeOn(mainThread) puts the
        // subscription, and with it showLoading, on the main thread, and results and doFinally's
        // hideLoading are observed there too. RetryWithDelay resubscribes after failures using the
        // configured count and delay.
        model.Marketindex(
            "", "", "", "1"
        )
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay( Constant.RetryWithDelay_maxRetries,  Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() } //隐藏dialog
            .subscribe(object : ErrorHandleSubscriber<MarketindexResponse>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                override fun onNext(response: MarketindexResponse) {
                    response.status
                }
            })
    }
}
