/*
 * Hosts a two-page ViewPager, a goods list and a supply list, with two buttons above it that act
 * as tabs. A button tap, a swipe and the setup at the end of initData all go through changeTab,
 * which restyles the buttons and moves the pager, so the buttons and the pager stay in step. Each
 * child page reports a title through a callback, and the adapter writes that title into the
 * matching button. Lifecycle calls are forwarded to SimpleImmersionProxy, and netData runs one
 * market request with a loading dialog shown while it is in flight.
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
import kotlinx.android.synthetic.main.fragment_my_market_shoucang.*
import me.jessyan.art.base.BaseFragment
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class MyMarketShouCangFragment : BaseFragment<RadarPresenter>(), IView , SimpleImmersionOwner {

    /**
     * Its size is what MyViewPagerAdapter.getCount returns, so the array length of 2 sets the
     * number of pages.
     */
    private val tabsItem = arrayOfNulls<String>(2)
    private val tabsItemTv = arrayOfNulls<TextView>(2)

    /**
     * Page selected at the end of initData, where 0 highlights the goods button and any other
     * value the supply button; internal, so code in the module can set it before the view is
     * built.
     */
    internal var noticeMainIndex = 0

    /**
     * The inflated root is cached, so a recreated view reuses the same view tree instead of
     * inflating again.
     */
    private var mInflate: View? = null

    /**
     * Receives the lifecycle calls forwarded below and uses them to decide when to call back
     * immersionBarEnabled and initImmersionBar.
     */
    private val mSimpleImmersionProxy = SimpleImmersionProxy(this)

    override fun immersionBarEnabled(): Boolean = true

    override fun initImmersionBar() {

    }

    override fun setData(data: Any?) {

    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflation happens only on the first call; every later call reuses the cached view.
        if (mInflate == null)
            mInflate = inflater.inflate(R.layout.fragment_my_market_shoucang, container, false);

        // Detach the cached view from its previous parent before reusing it
        try {
            // When the cached view has no parent yet, this cast to a non-null ViewGroup itself
            // throws, and control goes to the catch, which only prints the stack trace.
            val parent = mInflate?.parent as ViewGroup
            parent?.removeView(mInflate);
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return mInflate!!
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The button texts are set by the child pages' callbacks, not from these entries; the
        // array only supplies the page count.
        tabsItem[0] = "商品"
        tabsItem[1] = "供求"

        // childFragmentManager ties the page fragments to this fragment rather than to the
        // activity.
        val mainTabAdapter = MyViewPagerAdapter(childFragmentManager)
        try {
            // requireView throws IllegalStateException when the fragment has no view; the catch
            // only prints it.
            val viewPager = requireView()
                .findViewById<ViewPager>(R.id.viewPager)
            viewPager.adapter = mainTabAdapter
        }catch (e: Exception){
            e.printStackTrace()
        }

        goodTv.setOnClickListener { changeTab(0) }
        supplyBt.setOnClickListener { changeTab(1) }

        // A swipe reaches changeTab through onPageSelected, so the buttons restyle the same way as
        // on a tap.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // changeTab calls setCurrentItem on the page that is already current, which does
                // not select it again, so the cycle stops after one round.
                changeTab(position)
            }

        })
        // Applies the starting style and page; with noticeMainIndex at its default of 0, goodTv is
        // highlighted and page 0 is shown.
        changeTab(noticeMainIndex)
    }

    /**
     * Index 0 highlights goodTv and greys supplyBt; any other index, not only 1, does the reverse.
     */
    fun changeTabTabView(index: Int) {
        if (index == 0) {
            goodTv.setTextColor(Color.parseColor("#fffd7205"))
            goodTv
                .setBackgroundResource(R.drawable.shape_light_orange_90)

            supplyBt.setTextColor(Color.parseColor("#333333"))
            supplyBt
                .setBackgroundResource(R.drawable.shape_gray_19dp)

        } else {
            supplyBt.setTextColor(Color.parseColor("#fffd7205"))
            supplyBt
                .setBackgroundResource(R.drawable.shape_light_orange_90)

            goodTv.setTextColor(Color.parseColor("#333333"))
            goodTv
                .setBackgroundResource(R.drawable.shape_gray_19dp)
        }
    }

    /**
     * Restyles first, then scrolls with animation; button taps, swipes and initData all come
     * through here.
     */
    fun changeTab(index: Int) {
        changeTabTabView(index)
        viewPager.setCurrentItem(index, true)
    }

    override fun obtainPresenter(): RadarPresenter? {
        // A new RadarPresenter is built from the app component each time the framework asks for
        // one.
        return RadarPresenter(ArtUtils.obtainAppComponentFromContext(mContext))
    }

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
        when (message.what) {
            0 -> {
            }
        }
    }

    /**
     * 网络请求
     *
     */
    fun netData() {

        // subscribeOn(io) sits closest to the source, so the request runs on an IO thread; the
        // later subscribeOn(mainThread) governs only doOnSubscribe, so showLoading runs on the
        // main thread; observeOn then delivers results, and doFinally hides the dialog after
        // success, error or disposal.
        val observable = ArtUtils.obtainAppComponentFromContext(context).repositoryManager()
            .createRepository(CommonRepository::class.java)
            .Marketindex("","","","1")
            .subscribeOn(
                Schedulers.io()
            )
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
        // Errors are passed to the app-wide handler taken from the app component.
        val rxErrorHandler = ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()
        observable.subscribe(
            object : ErrorHandleSubscriber<MarketindexResponse>(rxErrorHandler) {
                override fun onNext(response: MarketindexResponse) {
                    response.status
                }
            }
        )

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Each hook below calls super and then the proxy, so the proxy tracks this fragment's
        // visibility, hidden state, configuration and destruction.
        super.setUserVisibleHint(isVisibleToUser)
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser)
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

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mSimpleImmersionProxy.onConfigurationChanged(newConfig)
    }

    companion object {
        @JvmStatic
        fun newInstance() : MyMarketShouCangFragment {
            // Takes no arguments: the two pages are fixed, and the start page comes from
            // noticeMainIndex.
            return MyMarketShouCangFragment()
        }
    }

    /**
     * Inner, so the page callbacks can reach this fragment's view through requireView; the !!
     * makes a null FragmentManager throw at construction.
     */
    inner class MyViewPagerAdapter(fm: FragmentManager?) :
        FragmentPagerAdapter(fm!!) {
        override fun getItem(position: Int): Fragment {
            if (position == 0) {
                // Position 0 builds the goods page and every other position the supply page; each
                // page's reported title replaces the text of the matching button.
                val fragment = MyUserMarketSCShopingFragment.newInstance("", "31")
                fragment.setMyUserMarketShopingFragmentNetCallBack(object : MyUserMarketSCShopingFragment.MyUserMarketShopingFragmentNetCallBack {
                    override fun retDataCount(title: String) {
                        try {
                            // requireView throws if a title arrives after this fragment's view is
                            // gone; the catch turns that into a printed trace.
                            requireView().findViewById<TextView>(R.id.goodTv)
                                .setText(title)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                })
                return fragment
            } else {
                val fragment = MyUserMarketSCSupplyFragment.newInstance("", "32")
                fragment.setMyUserMarketSupplyFragmentNetCallBack(object : MyUserMarketSCSupplyFragment.MyUserMarketSupplyFragmentNetCallBack{
                    override fun retDataCount(title: String) {
                        try {
                            requireView().findViewById<TextView>(R.id.supplyBt)
                                .setText(title)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
                return fragment
            }
        }

        override fun getCount(): Int {
            // Always 2, the length of tabsItem.
            return tabsItem.size
        }

    }

}
