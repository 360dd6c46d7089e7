/*
 * Hosts a two-page pager (radar and customer lists) with a tab indicator, a toolbar that can
 * switch to a search bar, and a poster share button. Search text typed in the bar is sent to both
 * child fragments through doSearch. The selected page can be set by a tab click, by changeTab, or
 * by a sticky NoticeRadarIndexEvent; that event also stores the index in noticeMainIndex so
 * initData can apply it once the view exists. UpTitleData events rewrite the tab titles through
 * TextViews cached when the indicator builds them. The share button fetches poster data, loads the
 * thumbnail on a worker thread, and posts the mini program share back through handler.
 */
package com.melnolio.www.mvp.ui.fragment

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.components.SimpleImmersionOwner
import com.gyf.immersionbar.components.SimpleImmersionProxy
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.net.response.AdgetposterResponse
import com.melnolio.www.app.net.response.AuthenticationstatusResponse
import com.melnolio.www.app.utils.DeviceUtils
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.ProjectSPUtils
import com.melnolio.www.app.utils.ShareUtils
import com.melnolio.www.app.view.ScaleBoldTransitionPagerTitleView
import com.melnolio.www.event.noticeevent.NoticeRadarIndexEvent
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.RadarPresenter
import com.melnolio.www.mvp.ui.activity.MainActivity
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_radar.view.*

import me.jessyan.art.base.BaseFragment
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.HXLinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Lifecycle callbacks below are forwarded to mSimpleImmersionProxy as part of
 * SimpleImmersionOwner, and the proxy decides when initImmersionBar runs.
 */
class RadarFragment : BaseFragment<RadarPresenter>(), IView, SimpleImmersionOwner {

    /**
     * Assigned only by MyViewPagerAdapter when the customer page is created or restored; the
     * search handlers send queries to it.
     */
    lateinit var customerFragment: CustomerFragment
    /**
     * Created in initData, so it is bound to that thread's looper; the share flow uses it to
     * return from its worker thread.
     */
    private var handler: Handler? = null
    /**
     * Becomes true once a query is submitted; the back button reads it to decide whether both
     * lists need resetting with an empty query.
     */
    private var isSearch = false
    /**
     * Root view is cached so that later initView calls return the same view tree instead of
     * inflating a new one.
     */
    private var mInflate: View? = null
    var mRadarNewFragment: RadarRadarNewFragment? = null

    // tab to show: 0 radar, 1 customer
    internal var noticeMainIndex = 0

    /**
     * Both tab titles are filled in initData; the array size of 2 sets the page count for both the
     * indicator and the pager adapter.
     */
    private val tabsItem = arrayOfNulls<String>(2)
    /**
     * Filled by getTitleView as the indicator builds each title, so entries stay null until then;
     * receiveUpTitleDataEvent writes counts into them.
     */
    private val tabsItemTv = arrayOfNulls<TextView>(2)
    private val imgRes = intArrayOf(R.drawable.radar_radar, R.drawable.radar_clue)

    companion object {
        @JvmStatic
        fun newInstance(): RadarFragment {
            return RadarFragment()
        }
    }

    override fun setData(data: Any?) {

    }

    /**
     * The layout is inflated only on the first call. On later calls the cached view may still be
     * attached to its former parent, so it is detached first; when it has no parent the cast fails
     * and the exception is only printed.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (null == mInflate) {
            mInflate = inflater.inflate(R.layout.fragment_radar, container, false)
        }
        try {
            (mInflate!!.parent as ViewGroup).removeView(mInflate)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return mInflate!!
    }

    /**
     * Order matters: the adapter has to be set before initMagicIndicator binds the indicator to
     * the pager and before changeTab selects a page, which applies any index a sticky event stored
     * earlier.
     */
    override fun initData(savedInstanceState: Bundle?) {
        tabsItem[0] = "雷达"
        tabsItem[1] = "客户"


        handler = Handler()

        val adapter = MyViewPagerAdapter(childFragmentManager)
        try {
            requireView().viewPager.adapter = adapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // With two pages, a limit of 2 keeps both fragments alive, so both can receive doSearch
        // while only one is visible.
        requireView().viewPager.offscreenPageLimit = 2
        initMagicIndicator()

        requireView().radarRadarFragmentPostCard.setOnClickListener {
            Adgetposter()
        }
        changeTab(noticeMainIndex)

        requireView().toolbar_backiv.setOnClickListener {
             activity?.finish()
        }

        // Swaps the toolbar for the search bar. The back button reverses the swap, clears the text
        // and hides the keyboard.
        requireView().ivSearch.setOnClickListener {
            requireView().rlTool.visibility = View.GONE
            requireView().llSearch.visibility = View.VISIBLE
        }
        requireView().backIv.setOnClickListener {
            requireView().rlTool.visibility = View.VISIBLE
            requireView().llSearch.visibility = View.GONE
            requireView().searchEt.setText("")
            DeviceUtils.hideSoftKeyboard(activity, requireView().searchEt)
            // If no query was ever submitted, the lists were never filtered, so there is nothing
            // to reset.
            if(!isSearch) {
                isSearch = false
                return@setOnClickListener
            }
            isSearch = false
            // An empty query is sent to both pages to undo the filter.
            mRadarNewFragment?.doSearch("")
            if (customerFragment!=null)
                customerFragment.doSearch("")
        }
        // The query is trimmed before it is sent, so "  abc " reaches both pages as "abc".
        requireView().searchBt.setOnClickListener {
            isSearch = true
            DeviceUtils.hideSoftKeyboard(activity, requireView().searchEt)
            mRadarNewFragment?.doSearch(requireView().searchEt.text.toString().trim())
            if (customerFragment!=null)
                customerFragment.doSearch(requireView().searchEt.text.toString().trim())
        }
        // The keyboard's search action behaves like the search button; returning false leaves the
        // editor's default action handling in place.
        requireView().searchEt.setOnEditorActionListener{ v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                DeviceUtils.hideSoftKeyboard(activity, requireView().searchEt)
                mRadarNewFragment?.doSearch(requireView().searchEt.text.toString().trim())
                if (customerFragment!=null)
                    customerFragment.doSearch(requireView().searchEt.text.toString().trim())
                isSearch = true
            }
            false
        }
    }

    /**
     * 初始化MagicIndicator
     */
    private fun initMagicIndicator() {

        requireView().magic_indicator5.setBackgroundColor(Color.WHITE)
        val commonNavigator = CommonNavigator(context)
        commonNavigator.scrollPivotX = 0.8f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabsItem.size
            }

            // Each built title is stored in tabsItemTv at its index. Normal and selected colors
            // are equal, so the text color stays the same whichever tab is active.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleBoldTransitionPagerTitleView(context)
                simplePagerTitleView.text = tabsItem[index]
                tabsItemTv[index] = simplePagerTitleView
                simplePagerTitleView.textSize = 20f
                val padding = resources.getDimension(R.dimen.dp_10)
                simplePagerTitleView.setPadding(padding.toInt(), 0, padding.toInt(), 0)
                simplePagerTitleView.normalColor = Color.parseColor("#111111")
                simplePagerTitleView.selectedColor = Color.parseColor("#111111")
                // A tab click only moves the pager; the indicator follows through the binding made
                // at the end of initMagicIndicator.
                simplePagerTitleView.setOnClickListener { requireView().viewPager.currentItem = index }
                return simplePagerTitleView
            }

            // In wrap-content mode the line's width follows the width of the title text. The start
            // and end interpolators set how its two ends move during a page change, and the line
            // is filled with a gradient between the two given colors.
            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = HXLinePagerIndicator(context)
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(1.6f)
                indicator.yOffset = resources.getDimension(R.dimen.dp_2)
                indicator.lineHeight = resources.getDimension(R.dimen.dp_6)
                indicator.mode = (LinePagerIndicator.MODE_WRAP_CONTENT)
                indicator.setPadding(0, 0, 0, 0)
                //设置渐变色
                indicator.setGradientColor(Color.parseColor("#FF5E39"),
                        Color.parseColor("#FF9A5E"))
                return indicator
            }
        }

        requireView().magic_indicator5.navigator = commonNavigator
        // Forwards the pager's scroll and selection callbacks to the indicator so the line and
        // titles track swipes.
        ViewPagerHelper.bind(requireView().magic_indicator5, requireView().viewPager)
    }

    override fun obtainPresenter(): RadarPresenter {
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
            1 -> {
            }
        }
    }


    /**
     * The viewBar view is used as the status bar spacer. The status bar uses dark icons; the 0.2
     * value is the darkening alpha that ImmersionBar applies where dark icons are not supported.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarView(requireView().viewBar)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor("#ffffff")
                .init()
    }

    /**
     * FragmentPagerAdapter calls getItem only when the FragmentManager has no fragment for a
     * position. instantiateItem also runs when an existing fragment is reattached, so overriding
     * it keeps both fields pointing at the live instances after recreation.
     */
    inner class MyViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return tabsItem.size
        }

        override fun getItem(position: Int): Fragment {
            val fragment: Fragment
            // Position 0 reuses any radar fragment already held; every other position builds a new
            // customer fragment.
            if (position == 0) {
                if (mRadarNewFragment == null) {
                    mRadarNewFragment = RadarRadarNewFragment.newInstance()
                }
                fragment = mRadarNewFragment!!
            } else {
                customerFragment = CustomerFragment.newInstance()
                Log.e("权限","ddd= " + customerFragment)
                fragment = customerFragment
            }
            return fragment
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position)
            if (position == 0) {
                mRadarNewFragment = fragment as RadarRadarNewFragment
            } else {
                customerFragment = fragment as CustomerFragment
            }
            return fragment
        }
    }

    /**
     * Removes this fragment from the default EventBus when its view goes away, so the subscribers
     * below stop being called.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun immersionBarEnabled(): Boolean {
        return true
    }

    /**
     * Each of the five overrides below calls super first and then forwards the same callback to
     * the proxy.
     */
    private val mSimpleImmersionProxy = SimpleImmersionProxy(this)

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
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

    /**
     * 我的
     */
    fun my() {
        // Reads uid from the default SPUtils store. Because the later subscribeOn(main) sits below
        // doOnSubscribe, showLoading runs on the main thread while the request itself runs on io.
        // doFinally hides the dialog on success or error. Failed requests are retried as set in
        // Constant before the error reaches the ErrorHandleSubscriber.
        val uid = SPUtils.getInstance().getString("uid")

        ArtUtils.obtainAppComponentFromContext(context).repositoryManager().createRepository(CommonRepository::class.java)
                .Authenticationstatus(uid)
                .subscribeOn(Schedulers.io() )
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe { disposable ->
                    showLoading()//显示进度条
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    hideLoading()//隐藏进度条
                }.subscribe(object : ErrorHandleSubscriber<AuthenticationstatusResponse>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    override fun onNext(response: AuthenticationstatusResponse) {
                        // Only goApply == 2 stores true; any other value, such as 0 or 1, stores
                        // false. applyMsg is kept in the static MainActivity.apply_tips.
                        if (response.goApply != 2){
                            ProjectSPUtils.setIsV(false)
                        } else {
                            ProjectSPUtils.setIsV(true)
                        }
                        MainActivity.apply_tips = response.applyMsg
                    }
                })

    }

    fun changeTab(index: Int) {
        // Moves the pager with a smooth scroll; requireView throws if the view has not been
        // created yet.
        requireView().viewPager.setCurrentItem(index, true)
    }

    /**
     * Because the subscription is sticky, the last posted event is delivered when the fragment
     * registers, even if it was posted earlier. The index is saved first so initData can still
     * apply it. If the view does not exist yet, requireView throws and the exception is only
     * printed.
     */
    @Subscribe(sticky = true)
    fun receiveChooseEvent(event: NoticeRadarIndexEvent) {
        try {
            this.noticeMainIndex = event.index
            if (requireView().viewPager !=null)requireView().viewPager.setCurrentItem(event.index, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @Subscribe
    fun receiveUpTitleDataEvent(event: UpTitleData) {
        try {
            Integer.parseInt(event.dataStr)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Only TYPE_LEFT_TITLE updates tab 0; any other type updates tab 1. For example, type 1
        // with dataStr "5" gives "客户(5)". If the indicator has not built the title yet, the !!
        // throws and the exception is printed.
        try {
            if (event.type == UpTitleData.TYPE_LEFT_TITLE)
                tabsItemTv[0]!!.text = "雷达(" + event.dataStr + ")"
            else
                tabsItemTv[1]!!.text = "客户(" + event.dataStr + ")"
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }




    /**
     * 雷达分享
     */
    fun Adgetposter() {

        // Status 1 starts the share, status 2 does nothing, and any other status shows info as a
        // toast. The dialog is hidden in doFinally, and the posted blocks below hide it again.
        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(CommonRepository::class.java)
                .Adgetposter(SPUtils.getInstance().getString("uid"))
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe { disposable ->
                    showLoading()//显示进度条
                }.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    hideLoading()//隐藏进度条
                }.subscribe(object : ErrorHandleSubscriber<AdgetposterResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {

                    override fun onNext(response: AdgetposterResponse) {
                        if (response.status == 1) {
                            //海报
                            Thread {
                                try {
                                    val requestManager = Glide.with(mContext)
                                    val futureTarget = requestManager
                                            .asBitmap()
                                            .load(response.data.shareImg)
                                            .submit()
                                    val bitmap = futureTarget.get()

                                    handler?.post {
                                        hideLoading()
                                        //微信呼起好友选择界面
                                        val miniProgramObject = WXMiniProgramObject()
                                        miniProgramObject.webpageUrl = response.data.shareUrl //兼容低版本的网页链接
                                        miniProgramObject.miniprogramType = 0// 正式版:0，测试版:1，体验版:2
                                        miniProgramObject.userName = response.data.userName     // 小程序原始id
                                        miniProgramObject.path = response.data.path            //小程序页面路径

                                        val msg = WXMediaMessage(miniProgramObject)
                                        msg.title = response.data.shareTitle                    // 小程序消息title
                                        msg.description = response.data.shareDes               // 小程序消息desc

                                        // The bitmap is set as the thumbnail before the Glide
                                        // target is cleared, which releases the request once its
                                        // image has been used.
                                        msg.setThumbImage(bitmap)
                                        requestManager.clear(futureTarget)

                                        val req = SendMessageToWX.Req()
                                        // ShareUtils builds the transaction tag from the
                                        // "miniProgram" prefix and sends the request through its
                                        // shared IWXAPI; WXSceneSession sends it to a chat.
                                        req.transaction = ShareUtils.buildTransaction("miniProgram")
                                        req.message = msg
                                        req.scene = SendMessageToWX.Req.WXSceneSession
                                        ShareUtils.getIWXAPI().sendReq(req)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()

                                    // Any failure while loading the image hides the dialog and
                                    // shows a toast on the handler's thread.
                                    handler?.post {
                                        hideLoading()
                                        ToastUtils.showShort("获取图片失败")
                                    }
                                }
                            }.start()
                        } else if (response.status !=2) {
                            ToastUtils.showShort(response.info.toString())
                        }
                    }
                })
    }
    /**
     * This event's payload lets receiveUpTitleDataEvent update a tab title: type selects the tab
     * and dataStr is the text placed inside the parentheses.
     */
    class UpTitleData {

        var type: Int = 0
        var dataStr: String

        constructor(type: Int, dataStr: String) {
            this.type = type
            this.dataStr = dataStr
        }

        companion object {
            var TYPE_LEFT_TITLE = 0
            var TYPE_RIGHT_TITLE = 1
        }
    }
}
