package com.melnolio.www.mvp.ui.fragment

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.florent37.viewanimator.ViewAnimator
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.BaseLazyLoadFragment
import com.melnolio.www.app.net.response.MapaddressListResponse
import com.melnolio.www.app.net.response.MapallMapCollectResponse
import com.melnolio.www.app.net.response.MapbeforeAllMapCollectResponse
import com.melnolio.www.app.net.response.MapbeforeCateCollectResponse2
import com.melnolio.www.app.net.response.MapbeforeCityCollectResponse
import com.melnolio.www.app.net.response.MapcateCollectResponse
import com.melnolio.www.app.net.response.MaprangeCollectResponse
import com.melnolio.www.app.net.response.MaprecordCityCollectParamResponse
import com.melnolio.www.app.net.response.mapBeforeRangeCollectResponse
import com.melnolio.www.app.utils.ACacheUtils
import com.melnolio.www.app.utils.GSONUtil
import com.melnolio.www.app.utils.IMUtils
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.app.utils.ProjectSPUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.event.ClearCjDtDataEvent
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.ui.activity.CjDtChooseAddressActivity
import com.melnolio.www.mvp.ui.activity.CjDtKZManageActivity
import com.melnolio.www.mvp.ui.fragment.TuokeFragmentBaiDu.TuokeFragmentBaiDuEvent
import com.melnolio.www.mvp.ui.fragment.TuokeFragmentGaode.TuokeFragmentGaodeEvent
import com.melnolio.www.mvp.ui.fragment.TuokeFragmentTengXun.TuokeFragmentTengXunEvent
import com.tencent.imsdk.TIMManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.Timed

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_tuoke.*

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.EasyPermissions

/**
 * Registers with EventBus for the life of its view, from initView to onDestroyView. It implements
 * the EasyPermissions callbacks so that init runs whether the location request is granted or
 * denied.
 */
class TuoKeFragment : BaseLazyLoadFragment(), EasyPermissions.PermissionCallbacks {

    /**
     * Main-thread handler, bound to the looper of the thread that creates it. It is used for UI
     * updates posted from the interval thread (button text, map counters), for the delayed
     * ViewPager setup and for the sticky repost. initView replaces it with a new instance.
     */
    var mHandler = Handler()
    /**
     * Minimum gap in milliseconds between two accepted taps, as tested by isFastClick.
     */
    private val MIN_CLICK_DELAY_TIME = 1000
    /**
     * Time of the most recent isFastClick call, whether that call was accepted or rejected.
     */
    private var lastClickTime: Long = 0
    var isClick: Boolean? = false
    /**
     * Both location permissions; checkPermissions only returns true when every entry is granted.
     */
    val perms = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    //地图类型
    var curMAP_TYPE = MAP_TYPE.MAP_GAODE
    /**
     * City sent with the dtcj, jlcj and hycj requests. It is set by the address-choice event, by
     * REFRESH_ADDRESS, and by setCityTv for dtcj and hycj, which also covers the city returned by
     * the all-map prerequest.
     */
    var city: String = ""
    /**
     * Read again from the current mode's input each time a run starts, resumes or requests a page,
     * so the field always holds the last submitted keyword.
     */
    var keywords: String = ""
    /**
     * Extra value sent with the hycj request. It is not part of the hycj snapshot, so changing it
     * alone does not count as a parameter change.
     */
    var tab_v: String = ""
    /**
     * 1-based page number sent with each paged request. addCompanyInfo raises it once a page has
     * been fully replayed, and clearViewInfo resets it to 1. endCollectionCompany reads page 1
     * combined with an empty list as "no results at all".
     */
    var page = 1
    /**
     * Counts every replayed entry, duplicates included, and feeds the "本次采集共" figure.
     */
    var allCount: Int = 0//采集总数

    /**
     * Counts only entries whose id was not yet in the list, which are the ones actually inserted.
     * The on-screen "去重后" figure uses the adapter size instead.
     */
    var repeatCount: Int = 0//去重后新增数

    /**
     * Per-map counters chosen by map_type ("0", "1", "2"). setCardViewTv shows them as suffixes on
     * the three map badges.
     */
    var gaodeCount: Int = 0//高德的数量
    var baiduCount: Int = 0//百度的数量
    var tengxunCount: Int = 0//腾讯的数量

    /**
     * Interval in milliseconds between replayed entries. The first entry fires at 0, so a 20-entry
     * page takes 19 × 700 = 13300 ms before its last entry is handed out.
     */
    var spendTime: Long = 700
    @Volatile
    var isStartColl = CollStatus.NOSTART
    /**
     * Holds one of the companion mode labels and is compared by string equality everywhere. Only
     * chooseTab changes it.
     */
    var curCjType = dtcj//当前采集的类型
    /**
     * Starts empty so that the first chooseTab call always goes through. Tapping the tab that is
     * already active returns early.
     */
    var lastCjType = ""//上次采集的类型
    /**
     * Assigned in init. clearViewInfo, clearCjDtData and addCompanyInfo use it, so calling any of
     * them before init throws UninitializedPropertyAccessException.
     */
    lateinit var mCompanyInfoAdapter: CompanyInfoAdapter

    /**
     * Latest status-1 response for each paged mode, replaced on every page. lookSearchTv compares
     * the ids of only this most recent page with the list.
     */
    var mMapallMapCollectResponse = MapallMapCollectResponse()
    var mMaprangeCollectResponse = MaprangeCollectResponse()
    var mMapcateCollectResponse = MapcateCollectResponse()
    /**
     * Last hycj prerequest response, stored whatever its status was.
     */
    var mMapbeforeCateCollectResponse2 = MapbeforeCateCollectResponse2()
    /**
     * Queue for list insertions and marker drawing. removeCallbacksAndMessages(null) in
     * stopCollectionCompany, endCollectionCompany and addAllCompanyData drops any insert that has
     * not run yet.
     */
    var addDataHandler: Handler = Handler()//把采集到的数据加入到列表中

    /**
     * Filled by mapbeforeCateCollect and cleared before each refill.
     */
    var keywords_tabList = arrayListOf<String>()
    /**
     * Filled by mapBeforeRangeCollect; every entry ends in "km".
     */
    var radius_tabList = arrayListOf<String>()

    /**
     * Chosen centre address for jlcj. The jlcj checks require it, and only
     * receiveCjDtChooseAddressEvent sets it.
     */
    var address = ""

    /**
     * Current replay subscription. It stays null until the first replay, so the `!!.dispose()`
     * calls throw NullPointerException, which their try blocks catch.
     */
    var addAllCompanyDatasubscribe: Disposable? = null

    /**
     * Entries of the page being replayed, indexed by curIndex. Each new page replaces the whole
     * list rather than adding to it.
     */
    var curDataList = arrayListOf<MapallMapCollectResponse.DataBean>()

    //本次采集保存的历史数据
    //普通
    var oldallCollectByAllMap_city: String = ""
    /**
     * Snapshot of the last submitted dtcj parameters, written just before each request.
     * isValueChange and allCollectByAllMap compare the current inputs against it to decide whether
     * to wipe the results.
     */
    var oldallCollectByAllMap_keywords: String = ""

    //距离
    var oldmaprangeCollect_keywords: String = ""
    /**
     * jlcj snapshot: all six values must match the current inputs for a paused run to resume
     * instead of restarting.
     */
    var oldmaprangeCollect_radius: String = ""
    var oldmaprangeCollect_city: String = ""
    var oldmaprangeCollect_address: String = ""
    var oldmaprangeCollect_lng: String = ""
    var oldmaprangeCollect_lat: String = ""

    //行业
    var oldmapcateCollect_city: String = ""
    /**
     * hycj snapshot of city and keywords only.
     */
    var oldmapcateCollect_keywords: String = ""

    //用于粘性事件
    var curstickyMapallMapCollectResponseData = MapallMapCollectResponse.DataBean()

    /**
     * Companion values are shared by all instances and outlive any one view. radius, lng and lat
     * feed the jlcj checks and request, and are compared with the jlcj snapshot.
     */
    companion object {
        var vipGrade = 0
        var radius = ""
        var lng = ""
        var lat = ""
        var maplng = ""
        var maplat = ""
        // Request code passed to requestPermissions for the location permissions.
        private var LOCATION_FILE_RW = 10001//定位权限请求码

        //普通采集
        val dtcj = "地图拓客"

        //距离采集
        val jlcj = "距离拓客"

        //行业采集
        val hycj = "行业拓客"

        //同城采集
        val tccj = "同城拓客"

        // Returns a fresh instance with no arguments.
        fun newInstance(): TuoKeFragment = TuoKeFragment()
    }

    /*
        利用currentTimeMillis作为是否点击过快的依据
         @return true:允许点击;false:点击点击过快，不允许点击.
         */
    fun isFastClick(): Boolean {
        //一秒内只生效一次，防止暴力点击
        val curClickTime = System.currentTimeMillis()
        // Accepts the tap when at least 1000 ms have passed since the previous call. Example:
        // calls at t=0, 600 and 1700 give true (lastClickTime starts at 0), false (600 < 1000),
        // then true (1700 − 600 = 1100).
        val flag = (curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME
        // The time is updated even on rejected taps, so a steady stream of taps less than a second
        // apart keeps being rejected.
        lastClickTime = curClickTime
        return flag
    }

    /**
     * Pairs with the registration in initView. Registering again without this unregister would
     * make EventBus throw because the subscriber is already registered.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Hiding pauses collection. Showing again reconnects the IM session when no user is logged in.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtils.e("onHiddenChanged:" + hidden)
        //页面隐藏时停止采集
        if (hidden) {
            try {
                // Hiding pauses an active run (STOPCOLL), so the next caijiBt tap resumes it; an
                // ended or unstarted run is left as it is.
                // Exceptions are swallowed because the subscription may still be null.
                stopCollectionCompany()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            // When the IM SDK reports no logged-in user, clears IMUtils.loginSuccess and logs in
            // again with a callback that does nothing. activity!! throws if the fragment is
            // detached.
            if (TextUtils.isEmpty(TIMManager.getInstance().loginUser)) {
                IMUtils.loginSuccess = false
                IMUtils.LoginIM(
                    activity!!.applicationContext,
                    IMUtils.IMUtilsCallBack { _, _ -> }
                )
            }
        }
    }

    override fun onFragmentFirst() {
        super.onFragmentFirst()
    }

    /**
     * Runs init whatever grantResults holds, so the screen is set up even without location
     * permission. init is also called from onPermissionsGranted and onPermissionsDenied, and each
     * call rebinds the listeners and creates a new adapter.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        LogUtils.e("请求权限：" + requestCode + "    " + permissions + "         " + grantResults + "  ")
        init()
    }

    /**
     * Pauses an active run when the lazy-load base reports the fragment as invisible. Exceptions
     * are printed and swallowed.
     */
    override fun onFragmentInVisible() {
        super.onFragmentInVisible()
        try {
            stopCollectionCompany()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets up the view: registers for events, resets the once-per-mode prerequest flags, checks
     * permissions before running init, binds tab and location buttons, and attaches the map pager
     * 500 ms later.
     */
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        // Must stay paired with the unregister in onDestroyView, since a second register on the
        // same instance throws.
        EventBus.getDefault().register(this)
        //初始化某些参数
        isMapbeforeAllMapCollect = false
        ismapBeforeRangeCollect = false
        ismapbeforeCateCollect = false

        // Recreated for every view so that posted UI work targets a handler that belongs to this
        // view's lifetime.
        mHandler = Handler()

        //检测是否有定位权限
        if (!checkPermissions()) {
            // 若没有权限，申请权限
            requestPermissions(perms, LOCATION_FILE_RW)
        } else {
            // 有权限，进行初始化
            init()
        }

        // Address label starts empty until the prerequest, an address choice or REFRESH_ADDRESS
        // fills it.
        adressTv.text = ""

        //按顺序使用四个tab
        hideqttkTv.setOnClickListener {
            // Index meaning comes from setChooseType: 0 is dtcj, 1 is hycj, 2 is jlcj and 3 is
            // tccj. Both the hide* views and tab0 to tab2 route through chooseTab.
            chooseTab(0)
        }
        hidejltkTv.setOnClickListener {
            chooseTab(1)
        }
        hidehytkTv.setOnClickListener {
            chooseTab(2)
        }
        hidetctkTv.setOnClickListener {
            chooseTab(3)
        }
        tab0.setOnClickListener {
            chooseTab(0)
        }
        tab1.setOnClickListener {
            chooseTab(1)
        }
        tab2.setOnClickListener {
            chooseTab(2)
        }

        // Recreated together with the view; any queued insert from the previous handler is not
        // carried over.
        addDataHandler = Handler()

        // Location buttons refuse while a run is active and are throttled by isFastClick. They
        // show a "定位中" loading dialog, which receiveChooseEvent dismisses on REFRESH_ADDRESS, then
        // ask all three maps to locate.
        qttkLocationTv.setOnClickListener {
            if(isStartColl==CollStatus.COLLSTATUSING){
                ToastUtils.showShort("数据采集中")
            }else {
                if (isFastClick()) {
                    isClick = true
                    LoadingDialog.getInstance().setDialog1(mContext, "定位中")
                    setCurlocation()
                }
            }
        }
        hytkLocationTv.setOnClickListener {
            if(isStartColl==CollStatus.COLLSTATUSING){
                ToastUtils.showShort("数据采集中")
            }else {
                isClick = true
                if (isFastClick()) {
                    LoadingDialog.getInstance().setDialog1(mContext, "定位中")
                    setCurlocation()
                }
            }
        }
        jltkLocationTv.setOnClickListener {
            if(isStartColl==CollStatus.COLLSTATUSING){
                ToastUtils.showShort("数据采集中")
            }else {
                if (isFastClick()) {
                    isClick = true
                    LoadingDialog.getInstance().setDialog1(mContext, "定位中")
                    setCurlocation()
                }
            }
        }

        //对ViewPager进行设置
        mHandler.postDelayed({
            // Runs 500 ms after initView; the null check skips the setup if the view is gone by
            // then. offscreenPageLimit 3 with a three-page adapter keeps every map page created
            // instead of only the neighbours of the current page.
            if (viewpage != null) {
                viewpage.offscreenPageLimit = 3
                viewpage.adapter = MyViewPagerAdapter(
                    childFragmentManager
                )
                // Page 0 is the TengXun map in MyViewPagerAdapter, even though curMAP_TYPE starts
                // as MAP_GAODE.
                viewpage.currentItem = 0//默认第0页

            }
        }, 500)
    }

    /**
     * Casts the layout params to LinearLayout.LayoutParams, so the view must sit inside a
     * LinearLayout or a ClassCastException follows. Assigning the params back triggers a relayout
     * with the new weight.
     */
    public fun setWidget(view:View,weight:Int){
        var layoutParams= view.layoutParams as LinearLayout.LayoutParams
        layoutParams.weight=weight.toFloat()
        view.layoutParams=layoutParams
    }
    /**
     * Same cast as setWidget, setting the fixed weight 10.
     */
    public fun resetWidget(view:View){
        var layoutParams= view.layoutParams as LinearLayout.LayoutParams
        layoutParams.weight=10f
        view.layoutParams=layoutParams
    }

    /**
     * Neutral state: all four mode panels hidden, caijiBt shown and cjBt hidden. chooseTab reveals
     * one panel afterwards.
     */
    fun resetTab() {
        caijiBt.visibility = View.VISIBLE
        cjBt.visibility = View.GONE
        quantucaijiLL.visibility = View.GONE
        julicaijiLL.visibility = View.GONE
        hycjLL.visibility = View.GONE
        tccjLL.visibility = View.GONE
    }

    fun setImageView(source: Int) {
        showqttkTv.setImageResource(source)
    }

    /**
     * Maps a tab index to a mode label; any index outside 0 to 3 falls back to dtcj. Example: 2
     * gives jlcj and 1 gives hycj.
     */
    fun setChooseType(index: Int): String {
        var chooseCjType = dtcj
        when (index) {
            0 -> {
                chooseCjType = dtcj
            }
            1 -> {
                chooseCjType = hycj
            }
            2 -> {
                chooseCjType = jlcj
            }
            3 -> {
                chooseCjType = tccj
            }
            else -> {
            }
        }
        return chooseCjType
    }

    /**
     * Guard order matters. Tapping the active tab returns silently before the running check, so it
     * shows no toast even during a run. Tapping a different tab during a run shows "数据采集中" and
     * keeps the old tab.
     */
    fun chooseTab(index: Int) {
        var chooseCjType = setChooseType(index)
        if (lastCjType == chooseCjType) {
            LogUtils.e("lastCjType == chooseCjType")
            return
        }
        if (isStartColl == CollStatus.COLLSTATUSING) {
            ToastUtils.showShort("数据采集中")
            return
        }
        resetTab()
        //上面tab的显示状态
        curCjType = setChooseType(index)
        lastCjType = curCjType
        // Index 3 sets no icon, so the previous tab's icon stays in place.
        when (index) {
            0 -> {
                setImageView(R.drawable.ic_select_qttk_new)
            }
            1 -> {
                setImageView(R.drawable.ic_select_hytk_new)
            }
            2 -> {
                setImageView(R.drawable.ic_select_jltk_new)
            }
            else -> {
            }
        }
        // Each paged mode slides its panel in over 500 ms before making it visible; tccj is shown
        // without animation.
        if (curCjType == dtcj) {
            ViewAnimator
                .animate(quantucaijiLL)
                .slideLeftIn()
                .duration(500)
                .start()
            quantucaijiLL.visibility = View.VISIBLE
            julicaijiLL.visibility = View.GONE
            hycjLL.visibility = View.GONE

            // dtcj uses the shared listener, which passes the address label text as the city and
            // an empty keyword.
            quantucaijiLLSp.setOnClickListener(showAdressDialogListener)
        } else if (curCjType == jlcj) {
            ViewAnimator
                .animate(julicaijiLL)
                .slideLeftIn()
                .duration(500)
                .start()
            quantucaijiLL.visibility = View.GONE
            julicaijiLL.visibility = View.VISIBLE
            hycjLL.visibility = View.GONE

            // The jlcj address picker passes the current city and the typed keyword, unlike the
            // shared listener.
            julicaijiLLSp.setOnClickListener {
                CjDtChooseAddressActivity.startCjDtChooseAddressActivity(
                    mContext,
                    "" + city,
                    "" + julicaijiLLkeywordsEt.text.toString()
                )
            }
            // The distance picker gets this fragment so it can act on the fragment's own state.
            julicaijiLLJuLiLL.setOnClickListener(JuLiClickListener(this))
        } else if (curCjType == hycj) {
            ViewAnimator
                .animate(hycjLL)
                .slideLeftIn()
                .duration(500)
                .start()
            quantucaijiLL.visibility = View.GONE
            julicaijiLL.visibility = View.GONE
            hycjLL.visibility = View.VISIBLE

            hycjLLSpAdress.setOnClickListener(showAdressDialogListener)
            // hycj shares the address listener and gets its own industry picker bound to this
            // fragment.
            hycjLL_hyLL.setOnClickListener(HyClickListener(this))
        } else if (curCjType == tccj) {
            // tccj hides caijiBt and shows cjBt, so the paged flow cannot be started from this
            // tab. The prerequest runs on every entry into the tab with a no-op callback and sends
            // whatever the tccj fields hold at that moment.
            tccjLL.visibility = View.VISIBLE
            caijiBt.visibility = View.GONE
            cjBt.visibility = View.VISIBLE
            //同城采集前置请求
            MapbeforeCityCollect(object : ChooseCallBack {
                override fun getDataEnd() {
                }
            })

            // Each picker receives this fragment so it can fill the tccj fields.
            chooseIpsLL.setOnClickListener(ChooseIpsClickListener(this))
            number_heard_tabLL.setOnClickListener(NumberHeardClickListener(this))
            create_number_tabLL.setOnClickListener(CreateNumberClickListener(this))
            number_range_tabLL.setOnClickListener(NumberRangeClickListener(this))
            chooseCityLL.setOnClickListener(ChooseCityClickListener(this))

            //模式选择
            youxuIv.setOnClickListener {
                // "1" marks the first generation mode and "2" the second; chooseMode stores the
                // value in tccjmode.
                chooseMode("1")
            }
            shuijiIv.setOnClickListener {
                chooseMode("2")
            }
            // One request with validation; there is no replay, paging or state change in
            // isStartColl.
            cjBt.setOnClickListener {
                MaprecordCityCollectParam()
            }
        }
        // Runs the mode's prerequest unless it already succeeded for this view; tccj has no branch
        // there.
        mapfebore()
    }

    /**
     * Hides the overlay on all three maps and resets every badge to white with black text, then
     * shows the chosen map and marks its badge orange with white text. It does not move the pager;
     * the map buttons in init set viewpage.currentItem themselves.
     */
    fun chooseMapType(type: MAP_TYPE) {
        //重绘固定状态
        curMAP_TYPE = type
        EventBus.getDefault().post(TuokeFragmentGaodeEvent(MAP_ACTION_DITUACTION_GONE))
        EventBus.getDefault().post(TuokeFragmentBaiDuEvent(MAP_ACTION_DITUACTION_GONE))
        EventBus.getDefault().post(TuokeFragmentTengXunEvent(MAP_ACTION_DITUACTION_GONE))

        gaode_cardviewTv.setBackgroundResource(R.drawable.shape_white_90)
        baidu_cardviewTv.setBackgroundResource(R.drawable.shape_white_90)
        tengxun_cardviewTv.setBackgroundResource(R.drawable.shape_white_90)
        gaode_cardviewTv.setTextColor(Color.BLACK)
        baidu_cardviewTv.setTextColor(Color.BLACK)
        tengxun_cardviewTv.setTextColor(Color.BLACK)
        when (type) {
            MAP_TYPE.MAP_GAODE -> {
                EventBus.getDefault().post(TuokeFragmentGaodeEvent(MAP_ACTION_DITUACTION_VIEW))
                //显示固定状态
                gaode_cardviewTv.setBackgroundResource(R.drawable.shape_orange_90)
                gaode_cardviewTv.setTextColor(Color.WHITE)
            }
            MAP_TYPE.MAP_BAIDU -> {
                EventBus.getDefault().post(TuokeFragmentBaiDuEvent(MAP_ACTION_DITUACTION_VIEW))
                // 显示固定状态
                baidu_cardviewTv.setBackgroundResource(R.drawable.shape_orange_90)
                baidu_cardviewTv.setTextColor(Color.WHITE)
            }
            MAP_TYPE.MAP_TENGXUN -> {
                EventBus.getDefault().post(TuokeFragmentTengXunEvent(MAP_ACTION_DITUACTION_VIEW))
                // 显示固定状态
                tengxun_cardviewTv.setBackgroundResource(R.drawable.shape_orange_90)
                tengxun_cardviewTv.setTextColor(Color.WHITE)
            }
            else -> {
            }
        }
    }

    /**
     * Binds the map buttons, list toggle, adapter, the start and pause button and the management
     * button, then selects the first tab and replays any sticky bean.
     */
    private fun init() {
        val curCjType = this.curCjType
        // Button to page mapping follows MyViewPagerAdapter: Gaode is page 2, Baidu page 1 and
        // TengXun page 0.
        gaodeBt.setOnClickListener {
            viewpage.currentItem = 2
            chooseMapType(MAP_TYPE.MAP_GAODE)
        }
        baiduBt.setOnClickListener {
            viewpage.currentItem = 1
            chooseMapType(MAP_TYPE.MAP_BAIDU)
        }
        tengxunBt.setOnClickListener {
            viewpage.currentItem = 0
            chooseMapType(MAP_TYPE.MAP_TENGXUN)
        }

        // Asks every map to locate right away; the result comes back through REFRESH_ADDRESS.
        setCurlocation()

        //选择列表显示
        switchBt.setOnCheckedChangeListener { compoundButton, b ->
            try {
                // Checked shows the result list and hides the map area and gaodeBt; unchecked does
                // the reverse.
                if (b) {
                    mapLL.visibility = View.GONE
                    gaodeBt.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                } else {
                    mapLL.visibility = View.VISIBLE
                    gaodeBt.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        //对列表进行设置
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // Created here and replaced on every init call, so clearViewInfo and addCompanyInfo work
        // on the newest adapter.
        mCompanyInfoAdapter = CompanyInfoAdapter()
        mCompanyInfoAdapter.run {
            // Tapping a result unchecks the switch to bring the map back, then posts the bean.
            // receiveMapallMapCollectResponse in this same fragment picks the map and draws the
            // marker.
            setOnItemClickListener { _, _, position ->
                var bean = data[position]
                switchBt.isChecked = false
                EventBus.getDefault().post(bean)
            }
        }
        // Shown by the adapter while its data is empty.
        val view = LayoutInflater.from(mContext).inflate(R.layout.view_no_cjdt_data, null)
        mCompanyInfoAdapter.setEmptyView(view)
        recyclerView.adapter = mCompanyInfoAdapter

        //开始采集
        caijiBt.setOnClickListener {
            // caijiBt drives the state machine. COLLSTATUSING pauses, STOPCOLL resumes through
            // reStartCollectionCompany, and NOSTART or ENDCOLL fall through to a fresh run.
            LogE("当前的：" + isStartColl)
            when (isStartColl) {
                CollStatus.NOSTART, CollStatus.ENDCOLL -> {
                } //不是正在采集的操作，其他的操作是一样的（点击直接采集）
                CollStatus.COLLSTATUSING -> {
                    ToastUtils.showShort("采集暂停")
                    stopCollectionCompany()
                    return@setOnClickListener
                }
                CollStatus.STOPCOLL -> {
                    LogUtils.e("reStartCollectionCompany")
                    reStartCollectionCompany()//重新开始采集
                    return@setOnClickListener
                }
                else -> {
                    return@setOnClickListener
                }
            }
            //初始化相关数据
            if (isStartColl == CollStatus.NOSTART) clearCjDtData()
            // Mode checks match reStartCollectionCompany and the request methods. tccj has no
            // checks because caijiBt is hidden on that tab.
            val curCjType = this.curCjType

            if (curCjType == dtcj) {
                //判断不为空
                if (StringUtils.isEmpty(city)) {
                    ToastUtils.showShort("请选择城市")
                    return@setOnClickListener
                }
                keywords = keywordsEt.text.toString()
                if (StringUtils.isEmpty(keywords)) {
                    ToastUtils.showShort("请输入搜索信息")
                    return@setOnClickListener
                }
            } else if (curCjType == jlcj) {
                //判断不为空
                if (StringUtils.isEmpty(city)) {
                    ToastUtils.showShort("请选择城市")
                    return@setOnClickListener
                }
                // jlcj also needs the chosen address, both centre coordinates and a radius.
                keywords = julicaijiLLkeywordsEt.text.toString()
                if (StringUtils.isEmpty(keywords)) {
                    ToastUtils.showShort("请输入搜索信息")
                    return@setOnClickListener
                }
                if (StringUtils.isEmpty(address)) {
                    ToastUtils.showShort("请选择地址")
                    return@setOnClickListener
                }
                if (StringUtils.isEmpty(lng) || StringUtils.isEmpty(lat)) {
                    ToastUtils.showShort("请选择中心点")
                    return@setOnClickListener
                }
                if (StringUtils.isEmpty(radius) || StringUtils.isEmpty(radius)) {
                    ToastUtils.showShort("请选择距离")
                    return@setOnClickListener
                }
            } else if (curCjType == hycj) {
                //判断不为空
                if (StringUtils.isEmpty(city)) {
                    ToastUtils.showShort("请选择城市")
                    return@setOnClickListener
                }
                keywords = hycjLL_hytv.text.toString()
                if (StringUtils.isEmpty(keywords)) {
                    ToastUtils.showShort("请输入搜索信息")
                    return@setOnClickListener
                }
            }
            // clearViewInfo resets counters, page, maps and list before allCollect, so every fresh
            // run starts from page 1 even with unchanged parameters.
            clearViewInfo()
            allCollect()
        }

        // A saved preference hides the management entry and the bottom bar.
        if (ProjectSPUtils.getTuoKeIsHide()) {
            lookSearchTv.visibility = View.GONE
            bottomLL.visibility = View.GONE
        } else {
            lookSearchTv.visibility = View.VISIBLE
            bottomLL.visibility = View.VISIBLE
        }
        // Opens the management screen for the current paged mode, passing the ids of the latest
        // page that are not in the list. tccj has no branch, so on that tab the tap only stops
        // collection.
        lookSearchTv.setOnClickListener {
            if (isStartColl == CollStatus.COLLSTATUSING) {
                ToastUtils.showShort("数据采集中")
                return@setOnClickListener
            }
            // stopCollectionCompany moves the state to STOPCOLL only while a run is active, so an
            // ended or unstarted run is started over by the next caijiBt tap.
            stopCollectionCompany()//停止采集
            //跳转到客源管理
            val curCjType = this.curCjType
            // Example: the saved page holds ids A, B, C and D, and the list shows only A and B
            // because the run was paused early, so the list passed on is [C, D].
            if (curCjType == dtcj) {
                var list = arrayListOf<String>()
                try {
                    // Nested scan compares every response id with every list id, costing response
                    // size × list size comparisons. A null data list throws and is caught, which
                    // leaves the list empty.
                    mMapallMapCollectResponse.data.forEach { b ->
                        var contain = false
                        mCompanyInfoAdapter.data.forEach { a ->
                            if (a.id == b.id) {
                                contain = true
                            }
                        }
                        if (!contain) {
                            list.add(b.id)//列表中不存在的加入待删除列表
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
                LogE(list.toString())
                // Passes the dtcj mode constant, the typed keyword and the ids missing from the
                // list.
                CjDtKZManageActivity.startCaiJiDtEndActivity(
                    mContext,
                    CjDtKZManageActivity.CJDT_MANAGE_DTCJ,
                    keywordsEt.text.toString(),
                    list
                )
            } else if (curCjType == jlcj) {
                var list = arrayListOf<String>()
                try {
                    mMaprangeCollectResponse.data.forEach { b ->
                        var contain = false
                        mCompanyInfoAdapter.data.forEach { a ->
                            if (a.id == b.id) {
                                contain = true
                            }
                        }
                        if (!contain) {
                            list.add(b.id)//列表中不存在的加入待删除列表
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Same diff over the latest jlcj page, passing the jlcj keyword field.
                CjDtKZManageActivity.startCaiJiDtEndActivity(
                    mContext,
                    CjDtKZManageActivity.CJDT_MANAGE_JLCJ,
                    julicaijiLLkeywordsEt.text.toString(),
                    list
                )
            } else if (curCjType == hycj) {
                var list = arrayListOf<String>()
                try {
                    mMapcateCollectResponse.data.forEach { b ->
                        var contain = false
                        mCompanyInfoAdapter.data.forEach { a ->
                            if (a.id == b.id) {
                                contain = true
                            }
                        }
                        if (!contain) {
                            list.add(b.id)//列表中不存在的加入待删除列表
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Same diff over the latest hycj page, passing the industry text.
                CjDtKZManageActivity.startCaiJiDtEndActivity(
                    mContext,
                    CjDtKZManageActivity.CJDT_MANAGE_HYCJ,
                    hycjLL_hytv.text.toString(),
                    list
                )
            }
        }
        // Selects dtcj on first setup. When lastCjType already equals dtcj, chooseTab returns
        // early and changes nothing.
        chooseTab(0)
        //有粘性数据时,延迟跳转到地图并显示
        if (!StringUtils.isEmpty(curstickyMapallMapCollectResponseData.lat)) {
            // A sticky bean with a non-empty lat is reposted 1500 ms later, after the 500 ms pager
            // setup has run, so the map switch and marker go to pages that exist.
            LogUtils.e("管理跳转：延迟调转")
            mHandler.postDelayed({
                EventBus.getDefault().post(curstickyMapallMapCollectResponseData)
            }, 1500)
        }
    }

    /**
     * Posts the same locate action to all three maps; the loading dialog opened by the location
     * buttons is closed in receiveChooseEvent.
     */
    private fun setCurlocation() {
        EventBus.getDefault().post(
            TuokeFragmentGaodeEvent(
                MAP_ACTION_DINGWEI
            )
        )
        EventBus.getDefault().post(
            TuokeFragmentBaiDuEvent(
                MAP_ACTION_DINGWEI
            )
        )
        EventBus.getDefault().post(
            TuokeFragmentTengXunEvent(
                MAP_ACTION_DINGWEI
            )
        )
    }

    //根据获取到的经纬度，定位此时所在中心点,利用粘性事件
    @Subscribe(sticky = true)
    fun receiveMapallMapCollectResponse(item: MapallMapCollectResponse.DataBean) {
        // Sticky, so a bean posted before registration is delivered as soon as this fragment
        // registers; the default thread mode runs it on the posting thread. The bean is kept for
        // init's delayed repost.
        curstickyMapallMapCollectResponseData = item
        try {
            when (item.map_type) {
                "0" -> {
                    chooseMapType(MAP_TYPE.MAP_GAODE)
                    //将marker显示
                    val drawInfoWindowBean = DrawInfoWindowBean()
                    drawInfoWindowBean.run {
                        this.name = item.name
                        this.address = item.address
                        this.lat = item.lat.toDouble()
                        this.lng = item.lng.toDouble()
                    }
                    EventBus.getDefault().post(
                        TuokeFragmentGaodeEvent(
                            MAP_ACTION_DRAW,
                            drawInfoWindowBean
                        )
                    )
                }
                "1" -> {
                    chooseMapType(MAP_TYPE.MAP_BAIDU)
                    //将marker显示
                    val drawInfoWindowBean = DrawInfoWindowBean()
                    drawInfoWindowBean.run {
                        this.name = item.name
                        this.address = item.address
                        this.lat = item.lat.toDouble()
                        this.lng = item.lng.toDouble()
                    }
                    EventBus.getDefault().post(
                        TuokeFragmentBaiDuEvent(
                            MAP_ACTION_DRAW,
                            drawInfoWindowBean
                        )
                    )
                }
                "2" -> {
                    chooseMapType(MAP_TYPE.MAP_TENGXUN)
                    //将marker显示
                    val drawInfoWindowBean = DrawInfoWindowBean()
                    drawInfoWindowBean.run {
                        this.name = item.name
                        this.address = item.address
                        this.lat = item.lat.toDouble()
                        this.lng = item.lng.toDouble()
                    }

                    EventBus.getDefault().post(
                        TuokeFragmentTengXunEvent(
                            MAP_ACTION_DRAW,
                            drawInfoWindowBean
                        )
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the chosen address and centre on the main thread. setCityTv then overwrites city with
     * the address text for dtcj and hycj, while jlcj keeps addressItem.city. drawCircle only
     * redraws when a radius is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveCjDtChooseAddressEvent(addressItem: MapaddressListResponse.DataBean) {
        address = addressItem.address
        lat = addressItem.lat
        lng = addressItem.lng
        city = addressItem.city

        setCityTv(address)
        drawCircle(true)
    }

    /**
     * Lets another screen wipe this screen's results through clearCjDtData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveClearCjDtDataEvent(clearCjDtDataEvent: ClearCjDtDataEvent) {
        clearCjDtData()
    }

    //接收选择地址信息
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun receiveChooseEvent(baseEvent: BaseEvent) {
        // Sticky, so the last REFRESH_ADDRESS is delivered again when a new view registers. Data
        // containing "null-null-null" clears all three labels and city. Any other value is written
        // to all three labels and to city, whichever tab is active.
        when (baseEvent.action) {
            "REFRESH_ADDRESS" -> {
                LoadingDialog.getInstance().dismissDialog()
                if (baseEvent.data.toString().contains("null-null-null")) {
                    //对各个采集置零
                    julicaijiLLadressTv.text = ""
                    adressTv.text = ""
                    hycjLLadressTv.text = ""
                    city = ""
                } else {
                    //对各个采集更新
                    julicaijiLLadressTv.text = baseEvent.data.toString()
                    adressTv.text = baseEvent.data.toString()
                    hycjLLadressTv.text = baseEvent.data.toString()
                    city = baseEvent.data.toString()
                }
            }
        }
    }

    /**
     * Resets counters, page, map markers, list and curDataList without touching isStartColl or the
     * parameter snapshots.
     */
    fun clearViewInfo() {
        repeatCount = 0
        allCount = 0

        gaodeCount = 0
        baiduCount = 0
        tengxunCount = 0

        // Counters were just set to zero, so the label shows zero for both totals.
        collNumberTv.text = "本次采集共" + 0 + "条，去重后" + 0 + "条"
        page = 1
        EventBus.getDefault().post(TuokeFragmentGaodeEvent(MAP_ACTION_CLEAR))
        EventBus.getDefault().post(TuokeFragmentTengXunEvent(MAP_ACTION_CLEAR))
        EventBus.getDefault().post(TuokeFragmentBaiDuEvent(MAP_ACTION_CLEAR))

        mCompanyInfoAdapter.setNewData(arrayListOf())
        curDataList = arrayListOf()

        // requireView throws IllegalStateException when the fragment has no view.
        val lookSearchTv = requireView().findViewById<TextView>(R.id.lookSearchTv)
        lookSearchTv.text = "客源管理"
    }

    /**
     * Locks every dtcj, jlcj and hycj input while a run is active; tccj inputs are not touched.
     */
    fun disenableInputInfoWidget() {
        quantucaijiLLSp.isEnabled = false
        keywordsEt.isEnabled = false

        julicaijiLLSp.isEnabled = false
        julicaijiLLJuLiLL.isEnabled = false
        julicaijiLLkeywordsEt.isEnabled = false
        hycjLLSpAdress.isEnabled = false
        hycjLL_hyLL.isEnabled = false

    }

    /**
     * Counterpart of disenableInputInfoWidget, called by stopCollectionCompany and
     * endCollectionCompany.
     */
    fun enableInputInfoWidget() {
        quantucaijiLLSp.isEnabled = true
        keywordsEt.isEnabled = true

        julicaijiLLSp.isEnabled = true
        julicaijiLLJuLiLL.isEnabled = true
        julicaijiLLkeywordsEt.isEnabled = true
        hycjLLSpAdress.isEnabled = true
        hycjLL_hyLL.isEnabled = true
    }

    /**
     * Writes the keyword into the current mode's input through printNoNull; on the tccj tab it
     * does nothing.
     */
    fun setkeywords(key: String) {
        if (curCjType == dtcj) {
            keywordsEt.setText(printNoNull(key))
        } else if (curCjType == jlcj) {
            julicaijiLLkeywordsEt.setText(printNoNull(key))
        } else if (curCjType == hycj) {
            hycjLL_hytv.text = printNoNull(key)
        }
    }

    /**
     * Without a radius nothing is posted. Otherwise every map redraws the circle, and isChangeZoom
     * decides whether the zoom changes.
     */
    fun drawCircle(isChangeZoom: Boolean) {
        //重绘圈，调整地图比例
        if (StringUtils.isEmpty(radius)) {
            return
        }
        EventBus.getDefault().post(
            TuokeFragmentGaodeEvent(
                MAP_drawCircle,
                isChangeZoom
            )
        )
        EventBus.getDefault().post(
            TuokeFragmentTengXunEvent(
                MAP_drawCircle,
                isChangeZoom
            )
        )
        EventBus.getDefault().post(
            TuokeFragmentBaiDuEvent(
                MAP_drawCircle,
                isChangeZoom
            )
        )
    }

    /**
     * Returns the current mode's label text, which can be the placeholder "选择城市" written by
     * setCityTv; on the tccj tab it returns "".
     */
    fun getCityName(): String {
        var chooseCityName = ""
        if (curCjType == dtcj) {
            chooseCityName = adressTv.text.toString()
        } else if (curCjType == jlcj) {
            chooseCityName = julicaijiLLadressTv.text.toString()
        } else if (curCjType == hycj) {
            chooseCityName = hycjLLadressTv.text.toString()
        }
        return chooseCityName
    }

    /**
     * Example: ad "" on dtcj sets city to "" and the label to "选择城市". On jlcj only the label
     * changes and city keeps its value.
     */
    fun setCityTv(ad: String) {
        //地址为空时显示提示文字
        var realAddressString = if (!StringUtils.isEmpty(ad)) ad else "选择城市"

        if (curCjType == dtcj) {
            city = "" + ad
            adressTv.text = printNoNull(realAddressString)
        } else if (curCjType == jlcj) {
            julicaijiLLadressTv.text = printNoNull(realAddressString)
        } else if (curCjType == hycj) {
            city = "" + ad
            hycjLLadressTv.text = printNoNull(realAddressString)
        }
    }

    /**
     * 检测是否所有的权限都已经授权
     */
    private fun checkPermissions(): Boolean {
        // True only when every permission in perms is granted.
        return EasyPermissions.hasPermissions(mContext, *perms)
    }

    /**
     * Logs through printNoNull at error level.
     */
    fun LogE(logstring: String) {
        LogUtils.e("" + printNoNull(logstring))
    }

    /**
     * A denial still runs init, so the screen works without location.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        LogE("请求失败：" + requestCode)
        LogE("请求失败：" + GSONUtil.toJson(perms))
        init()
    }

    /**
     * Same setup path as a denial.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        LogE("请求成功：" + GSONUtil.toJson(perms))
        init()
    }

    /**
     * Checks the inputs again, marks the run active and locks the inputs. Changed parameters
     * restart the request through allCollect; unchanged ones continue the replay of curDataList
     * from curIndex.
     */
    private fun reStartCollectionCompany() {
        //重新开始采集
        val curCjType = this.curCjType
        if (curCjType == dtcj) {
            //判断不为空
            if (StringUtils.isEmpty(city)) {
                ToastUtils.showShort("请选择城市")
                return
            }
            keywords = keywordsEt.text.toString()
            if (StringUtils.isEmpty(keywords)) {
                ToastUtils.showShort("请输入搜索信息")
                return
            }
        } else if (curCjType == jlcj) {
            //判断不为空
            if (StringUtils.isEmpty(city)) {
                ToastUtils.showShort("请选择城市")
                return
            }
            keywords = julicaijiLLkeywordsEt.text.toString()
            if (StringUtils.isEmpty(keywords)) {
                ToastUtils.showShort("请输入搜索信息")
                return
            }
            if (StringUtils.isEmpty(address)) {
                ToastUtils.showShort("请选择地址")
                return
            }
            if (StringUtils.isEmpty(lng) || StringUtils.isEmpty(lat)) {
                ToastUtils.showShort("请选择中心点")
                return
            }
            if (StringUtils.isEmpty(radius) || StringUtils.isEmpty(radius)) {
                ToastUtils.showShort("请选择距离")
                return
            }
        } else if (curCjType == hycj) {
            //判断不为空
            if (StringUtils.isEmpty(city)) {
                ToastUtils.showShort("请选择城市")
                return
            }
            keywords = hycjLL_hytv.text.toString()
            if (StringUtils.isEmpty(keywords)) {
                ToastUtils.showShort("请输入搜索信息")
                return
            }
        }
        // Set only after every check has passed, so a failed check leaves the state at STOPCOLL.
        isStartColl = CollStatus.COLLSTATUSING
        disenableInputInfoWidget()
        // Posted to the handler so the label change goes through the main-thread queue.
        mHandler.post { caijiBt.text = "数据采集中..." }
        //是否参数有改变
        if (isValueChange()) {
            // With changed parameters, the collect method sees the mismatch, runs clearViewInfo
            // (page back to 1) and then requests again.
            Log.e("采集", "重新开始1= " + isValueChange())
            allCollect()
            return
        }
        Log.e("采集", "重新开始= " + isValueChange())
        // Drops queued inserts, then starts a new interval without resetting curIndex, so the
        // replay goes on with the entry after the last one handed out before the pause. Ticks past
        // the end of the list go into the inner catch.
        addDataHandler.removeCallbacksAndMessages(null)
        try {
            //从当前下标继续逐条添加
            addAllCompanyDatasubscribe = Observable.interval(
                0,
                spendTime,
                TimeUnit.MILLISECONDS
            )
                .take(curDataList.size.toLong())
                .timeInterval()
                .subscribe(
                    Consumer<Timed<Long>> {
                        try {
                            addCompanyInfo(
                                curDataList[curIndex++],
                                curIndex
                            )///把这个公司数据添加到列表中去
                        } catch (e: Exception) {
                            //数组越界
                            e.printStackTrace()
                        }
                    }
                )
        } catch (e: Exception) {
            e.printStackTrace()
            // If the interval cannot be built, the run is ended on the handler.
            addDataHandler.post { endCollectionCompany() }
        }
    }

    /**
     * Full reset used by the event bus and by a fresh run from NOSTART: clears the maps, the
     * pending data, the list, the counters and the labels.
     */
    fun clearCjDtData() {
        EventBus.getDefault().post(TuokeFragmentGaodeEvent(MAP_ACTION_CLEAR))
        EventBus.getDefault().post(TuokeFragmentTengXunEvent(MAP_ACTION_CLEAR))
        EventBus.getDefault().post(TuokeFragmentBaiDuEvent(MAP_ACTION_CLEAR))

        curDataList = arrayListOf()
        //对于所有信息进行初始化
        stopCollectionCompany()

        // Set after stopCollectionCompany, which would otherwise leave an active run in STOPCOLL.
        // Forcing NOSTART makes the next caijiBt tap start a fresh run. The parameter snapshots
        // are kept.
        isStartColl = CollStatus.NOSTART

        mCompanyInfoAdapter.setNewData(arrayListOf())

        repeatCount = 0
        allCount = 0
        gaodeCount = 0
        baiduCount = 0
        tengxunCount = 0
        // The adapter was just emptied, so both figures read zero.
        collNumberTv.text = "本次采集共" + allCount + "条，去重后" + mCompanyInfoAdapter.data.size + "条"
        lookSearchTv.text = "客源管理"
    }

    /**
     * Called when a page is empty, the status is an error or the replay fails. It sets ENDCOLL,
     * unlocks the inputs, stops the replay and shows the finishing dialog.
     */
    private fun endCollectionCompany() {
        isStartColl = CollStatus.ENDCOLL
        enableInputInfoWidget()
        LogE("停止采集")
        mHandler.post {
            caijiBt.text = "开始采集"
        }
        try {
            addAllCompanyDatasubscribe!!.dispose()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            mHandler.post {
                ToastUtils.showShort("采集结束")
                // page 1 with an empty list means the very first request found nothing. Otherwise
                // the completion dialog shows unless the user chose "不再提醒", which is saved through
                // ProjectSPUtils.
                if (page == 1 && mCompanyInfoAdapter.data.isEmpty()) {
                    //首次为空
                    MaterialDialog(mContext).show {
                        title(text = "采集完成")
                        message(text = "暂无相关信息")
                        positiveButton(
                            text = "知道了"
                        ) { }
                    }
                } else {
                    if (!ProjectSPUtils.getIsNoCaijiEnd()) {
                        try {
                            MaterialDialog(mContext).show {
                                title(text = "采集完成")
                                message(text = "号码已经采集完成，点击屏幕右上方的“客源管理”可以查看刚刚您采集的号码，并支持号码导出")
                                negativeButton(
                                    text = "不再提醒"
                                ) { ProjectSPUtils.setIsNoCaijiEnd(true) }
                                positiveButton(
                                    text = "知道了"
                                ) { }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // Drops any insert still queued, so nothing is added after the end.
            addDataHandler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 停止采集时 取消订阅
     */
    private fun stopCollectionCompany() {
        // Besides the state change, it always unlocks the inputs and resets the button label, even
        // when no run was active.
        if (isStartColl == CollStatus.COLLSTATUSING) isStartColl = CollStatus.STOPCOLL
        enableInputInfoWidget()
        LogE("停止采集")
        // The safe call guards against the button being gone when this runs from the hide or
        // invisible callbacks.
        mHandler.post { caijiBt?.text = "开始采集" }
        try {
            addAllCompanyDatasubscribe!!.dispose()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            addDataHandler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //订阅 逐条将公司数据添加在列表中
    var curIndex = 0//当前数组的下标 配合addDataHandler使用

    /**
     * Starts the replay of a new page from its first entry. Any previous interval is disposed and
     * queued inserts are dropped first.
     */
    private fun addAllCompanyData() {
        try {
            // Reset so the first tick hands out element 0.
            curIndex = 0
            mHandler.post {
                try {
                    caijiBt.text = "数据采集中..."
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Clears queued inserts left from the previous page before the new replay starts.
            addDataHandler.removeCallbacksAndMessages(null)
            //取消之前的订阅
            try {
                addAllCompanyDatasubscribe!!.dispose()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Emits right away and then every spendTime milliseconds, stopping after
            // curDataList.size ticks. Each tick runs on RxJava's computation scheduler, which is
            // why the UI work in addCompanyInfo is posted.
            addAllCompanyDatasubscribe = Observable.interval(
                0,
                spendTime,
                TimeUnit.MILLISECONDS
            )
                .take(curDataList.size.toLong())
                .timeInterval()
                .subscribe(
                    Consumer<Timed<Long>> {
                        try {
                            // Arguments are evaluated left to right: with curIndex 0, element 0 is
                            // passed along with index 1. So index counts the entries handed out,
                            // and the last entry of a 20-entry page gets index 20.
                            addCompanyInfo(
                                curDataList[curIndex++],
                                curIndex
                            )///把这个公司数据添加到列表中去
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                )
        } catch (e: Exception) {
            e.printStackTrace()
            // When setting up the replay fails, the user sees "暂无采集信息" and the run ends 100 ms
            // later.
            mHandler.postDelayed(
                {
                    ToastUtils.showShort("暂无采集信息")
                    endCollectionCompany()
                },
                100
            )
        }
    }

    //根据采集类型的不同,进行相关采集

    private fun allCollect() {
        // Called for the first page and, from addCompanyInfo, for each following page with page
        // already raised. tccj has no branch here.
        isStartColl = CollStatus.COLLSTATUSING
        disenableInputInfoWidget()
        val curCjType = this.curCjType
        if (curCjType == dtcj) {//全图拓客
            allCollectByAllMap()
        } else if (curCjType == jlcj) {//距离采集
            maprangeCollect()
        } else if (curCjType == hycj) {//行业采集
            mapcateCollect()
        }
    }

    private fun allCollectByAllMap() {
        //参数
        val city: String = this.city//城市
        // The checks repeat here because allCollect is also reached from addCompanyInfo and
        // reStartCollectionCompany.
        if (StringUtils.isEmpty(city)) {
            ToastUtils.showShort("请选择城市")
            return
        }
        keywords = keywordsEt.text.toString()
        if (StringUtils.isEmpty(keywords)) {
            ToastUtils.showShort("请输入搜索信息")
            return
        }

        //是否参数有改变
        val isValueChange = (city != oldallCollectByAllMap_city) || keywords != oldallCollectByAllMap_keywords
        // Example: on page 3 with a new keyword, clearViewInfo resets page to 1, so the request
        // goes out for page 1 with an empty list.
        if (isValueChange) {
            clearViewInfo()
        }
        LogUtils.e(page)
        // The snapshot is saved before the request, so parameters count as submitted even when the
        // request fails.
        oldallCollectByAllMap_city = city
        oldallCollectByAllMap_keywords = keywords
        var token: String = "" + SPUtils.getInstance().getString("ustoken")
        // Retries with a delay through RetryWithDelay before the error handler sees a failure.
        // Loading shows on subscribe and hides in doFinally.
        ArtUtils.obtainAppComponentFromContext(ACacheUtils.context)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .MapallMapCollect(city, keywords, "" + page)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )// 请求失败时延迟重试
            .doOnSubscribe { showLoading()/*开始http请求网络,告诉view层显示loading进度条*/ }
            .subscribeOn(AndroidSchedulers.mainThread()) //指定doOnSubscribe在主线程
            .observeOn(AndroidSchedulers.mainThread())   //指定onSubscribe,onNext等方法为主线程
            .doFinally { hideLoading()/*结束http请求网络,告诉view层隐藏loading进度条*/ }
            .subscribe(object :
                ErrorHandleSubscriber<MapallMapCollectResponse>(
                    ArtUtils.obtainAppComponentFromContext(
                        mContext
                    ).rxErrorHandler()
                ) {
                // status 1 with data replays the page. Status 1 without data, or any other status,
                // ends the run, which is how paging stops.
                override fun onNext(item: MapallMapCollectResponse) {
                    when (item.status) {
                        1 -> {
                            mMapallMapCollectResponse =//保存返回结果
                                item
                            // count above zero, non-null data and a non-empty list are all
                            // required; failing any one ends the run.
                            if (item.count > 0 && item.data != null && item.data.size > 0) {
                                curDataList = arrayListOf()
                                val mCurDataList: MutableList<MapallMapCollectResponse.DataBean> =
                                    mutableListOf()
                                // Each entry is copied field by field into a new DataBean, so list
                                // items are separate objects from those in the stored response;
                                // fields not listed keep their defaults.
                                for (bean in item.data) {
                                    val _dataBean = MapallMapCollectResponse.DataBean()
                                    _dataBean.name = bean.name
                                    _dataBean.tel = bean.tel
                                    _dataBean.location = bean.location
                                    _dataBean.address = bean.address
                                    _dataBean.lng = bean.lng
                                    _dataBean.lat = bean.lat
                                    _dataBean.repeat = bean.repeat
                                    _dataBean.id = bean.id
                                    _dataBean.map_type = bean.map_type
                                    _dataBean.cate = bean.cate
                                    mCurDataList.add(_dataBean)
                                }
                                curDataList = arrayListOf()
                                curDataList.addAll(mCurDataList)
                                addAllCompanyData()
                            } else {
                                endCollectionCompany()
                            }
                        }
                        else -> {
                            // Shows the server's info text when present, otherwise "数据错误".
                            if (!StringUtils.isEmpty(item.info)) {
                                ToastUtils.showShort(item.info)
                            } else {
                                ToastUtils.showShort("数据错误")
                            }
                            endCollectionCompany()
                        }
                    }
                }
            })
    }


    /**
     * Distance mode. It checks the inputs, compares all six parameters with the jlcj snapshot,
     * redraws the circle and requests the page with no loading dialog.
     */
    private fun maprangeCollect() {
        //参数
        val city: String = this.city//城市

        if (StringUtils.isEmpty(city)) {
            ToastUtils.showShort("请选择城市")
            return
        }

        keywords = julicaijiLLkeywordsEt.text.toString()
        if (StringUtils.isEmpty(keywords)) {
            ToastUtils.showShort("请输入搜索信息")
            return
        }

        if (StringUtils.isEmpty(address)) {
            ToastUtils.showShort("请选择地址")
            return
        }

        if (StringUtils.isEmpty(lng) || StringUtils.isEmpty(lat)) {
            ToastUtils.showShort("请选择中心点")
            return
        }
        // Both operands test radius, so this check only rejects an empty radius.
        if (StringUtils.isEmpty(radius) || StringUtils.isEmpty(radius)) {
            ToastUtils.showShort("请选择距离")
            return
        }

        //全部参数有没有改变
        val isValueChange_keywords = keywords != oldmaprangeCollect_keywords
        val isValueChange_radius = radius != oldmaprangeCollect_radius
        val isValueChange_city = city != oldmaprangeCollect_city
        val isValueChange_address = address != oldmaprangeCollect_address
        val isValueChange_lng = lng != oldmaprangeCollect_lng
        val isValueChange_lat = lat != oldmaprangeCollect_lat
        val isValueChange =
            isValueChange_keywords || isValueChange_radius || isValueChange_city || isValueChange_address || isValueChange_lng || isValueChange_lat
        // Any one of the six values differing clears the results and resets page to 1 before the
        // request.
        if (isValueChange) {
            clearViewInfo()
        }
        // Redraws the radius circle without changing the zoom before every page request.
        drawCircle(false)

        oldmaprangeCollect_keywords = keywords
        oldmaprangeCollect_radius = radius
        oldmaprangeCollect_city = city
        oldmaprangeCollect_address = address
        oldmaprangeCollect_lng = lng
        oldmaprangeCollect_lat = lat

        var token: String = "" + SPUtils.getInstance().getString("ustoken")
        ArtUtils.obtainAppComponentFromContext(ACacheUtils.context)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .maprangeCollect(radius, city, address, lng, lat, keywords, "" + page)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )// 请求失败时延迟重试
            .doOnSubscribe { }
            .subscribeOn(AndroidSchedulers.mainThread()) //指定doOnSubscribe在主线程
            .observeOn(AndroidSchedulers.mainThread())   //指定onSubscribe,onNext等方法为主线程
            .doFinally { }

            .subscribe(object :
                ErrorHandleSubscriber<MaprangeCollectResponse>(
                    ArtUtils.obtainAppComponentFromContext(
                        mContext
                    ).rxErrorHandler()
                ) {
                // status 1 with data replays the page, while status 2 and status 1 without data
                // end the run quietly; any other status shows "数据错误" and ends it.
                override fun onNext(item: MaprangeCollectResponse) {
                    when (item.status) {
                        1 -> {
                            mMaprangeCollectResponse =//保存返回结果
                                item
                            if (item.count > 0 && item.data != null && item.data.size > 0) {
                                //                保存的数据
                                val mCurDataList: MutableList<MapallMapCollectResponse.DataBean> =
                                    mutableListOf()
                                for (bean in item.data) {
                                    val _dataBean = MapallMapCollectResponse.DataBean()
                                    _dataBean.name = bean.name
                                    _dataBean.tel = bean.tel
                                    _dataBean.location = bean.location
                                    _dataBean.address = bean.address
                                    _dataBean.lng = bean.lng
                                    _dataBean.lat = bean.lat
                                    _dataBean.repeat = bean.repeat
                                    _dataBean.id = bean.id
                                    _dataBean.map_type = bean.map_type
                                    _dataBean.cate = bean.cate
                                    mCurDataList.add(_dataBean)
                                }
                                curDataList = arrayListOf()
                                curDataList.addAll(mCurDataList)
                                addAllCompanyData()
                            } else {
                                endCollectionCompany()
                            }
                        }
                        // 2 means no data and ends the run without a toast.
                        2 -> {
                            //没有数据
                            endCollectionCompany()
                        }
                        else -> {
                            // The server's info text is ignored in this mode.
                            ToastUtils.showShort("数据错误")
                            endCollectionCompany()
                        }
                    }
                }
            })
    }

    /**
     * Reads the inputs directly from the widgets and compares them with the snapshot of the active
     * mode; tccj always gives false. reStartCollectionCompany uses it to choose between restarting
     * and resuming.
     */
    fun isValueChange(): Boolean {
        val curCjType = this.curCjType
        if (curCjType == dtcj) {
            val isValueChange_city = city != oldallCollectByAllMap_city
            val isValueChange_keywords = keywordsEt.text.toString() != oldallCollectByAllMap_keywords
            return isValueChange_city || isValueChange_keywords
        } else if (curCjType == jlcj) {
            val isValueChange_keywords = julicaijiLLkeywordsEt.text.toString() != oldmaprangeCollect_keywords
            val isValueChange_radius = radius != oldmaprangeCollect_radius
            val isValueChange_city = city != oldmaprangeCollect_city
            val isValueChange_address = address != oldmaprangeCollect_address
            val isValueChange_lng = lng != oldmaprangeCollect_lng
            val isValueChange_lat = lat != oldmaprangeCollect_lat
            return isValueChange_keywords || isValueChange_radius || isValueChange_city || isValueChange_address || isValueChange_lng || isValueChange_lat
        } else if (curCjType == hycj) {
            val isValueChange_city = city != oldmapcateCollect_city
            val isValueChange_keywords = hycjLL_hytv.text.toString() != oldmapcateCollect_keywords
            return isValueChange_city || isValueChange_keywords
        }
        return false
    }

    /**
     * Industry mode. It checks city and industry text, clears the results when either differs from
     * the hycj snapshot, and requests the page with no loading dialog.
     */
    private fun mapcateCollect() {
        //参数
        val city: String = this.city//城市

        if (StringUtils.isEmpty(city)) {
            ToastUtils.showShort("请选择城市")
            return
        }

        keywords = hycjLL_hytv.text.toString()
        if (StringUtils.isEmpty(keywords)) {
            ToastUtils.showShort("请输入搜索信息")
            return
        }

        //全部参数有没有改变
        val isValueChange_city = city != oldmapcateCollect_city
        val isValueChange_keywords = keywords != oldmapcateCollect_keywords
        val isValueChange = isValueChange_city || isValueChange_keywords
        if (isValueChange) {
            clearViewInfo()
        }

        oldmapcateCollect_city = city
        oldmapcateCollect_keywords = keywords

        var token: String = "" + SPUtils.getInstance().getString("ustoken")
        // tab_v goes into the request but is left out of the comparison above.
        ArtUtils.obtainAppComponentFromContext(ACacheUtils.context)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .mapcateCollect(city, keywords, tab_v, "" + page)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )// 请求失败时延迟重试
            .doOnSubscribe { }
            .subscribeOn(AndroidSchedulers.mainThread()) //指定doOnSubscribe在主线程
            .observeOn(AndroidSchedulers.mainThread())   //指定onSubscribe,onNext等方法为主线程
            .doFinally { }
            .subscribe(object :
                ErrorHandleSubscriber<MapcateCollectResponse>(
                    ArtUtils.obtainAppComponentFromContext(
                        mContext
                    ).rxErrorHandler()
                ) {
                // Same outcomes as the distance mode, except that an unknown status shows the
                // server's info text when there is one.
                override fun onNext(item: MapcateCollectResponse) {
                    when (item.status) {
                        1 -> {
                            mMapcateCollectResponse =//保存返回结果
                                item
                            if (item.count > 0 && item.data != null && item.data.size > 0) {
                                //                保存的数据
                                val mCurDataList: MutableList<MapallMapCollectResponse.DataBean> =
                                    mutableListOf()
                                for (bean in item.data) {
                                    val _dataBean = MapallMapCollectResponse.DataBean()
                                    _dataBean.name = bean.name
                                    _dataBean.tel = bean.tel
                                    _dataBean.location = bean.location
                                    _dataBean.address = bean.address
                                    _dataBean.lng = bean.lng
                                    _dataBean.lat = bean.lat
                                    _dataBean.repeat = bean.repeat
                                    _dataBean.id = bean.id
                                    _dataBean.map_type = bean.map_type
                                    _dataBean.cate = bean.cate
                                    mCurDataList.add(_dataBean)
                                }
                                curDataList = arrayListOf()
                                curDataList.addAll(mCurDataList)
                                addAllCompanyData()
                            } else {
                                endCollectionCompany()
                            }
                        }
                        2 -> {
                            //没有数据
                            endCollectionCompany()
                        }
                        else -> {
                            if (!StringUtils.isEmpty(item.info)) {
                                ToastUtils.showShort(item.info)
                            } else {
                                ToastUtils.showShort("数据错误")
                            }
                            endCollectionCompany()
                        }
                    }
                }
            })

    }

//模块采集接口请求(采集之前和切换采集模块时请求一次)

    //全图拓客
    var isMapbeforeAllMapCollect = false

    //距离采集
    var ismapBeforeRangeCollect = false

    //行业采集
    var ismapbeforeCateCollect = false

    /**
     * Runs the active mode's prerequest until it succeeds once for this view. A flag is only set
     * on status 1, so a failed prerequest is tried again on the next switch into that tab.
     */
    private fun mapfebore() {
        val curCjType = this.curCjType
        if (curCjType == dtcj) {//全图拓客
            if (!isMapbeforeAllMapCollect) {
                MapbeforeAllMapCollect()
            }
        } else if (curCjType == jlcj) {//距离采集
            if (!ismapBeforeRangeCollect) {
                mapBeforeRangeCollect()
            }
        } else if (curCjType == hycj) {//行业采集
            if (!ismapbeforeCateCollect) {
                mapbeforeCateCollect()
            }
        }
    }

    //全图拓客前置请求
    private fun MapbeforeAllMapCollect() {
        var token: String = "" + SPUtils.getInstance().getString("ustoken")
        // The token is read from the saved "ustoken" preference and sent with the request.
        ArtUtils.obtainAppComponentFromContext(mContext)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .MapbeforeAllMapCollect(token)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )// 请求失败时延迟重试
            .doOnSubscribe { }
            .subscribeOn(AndroidSchedulers.mainThread()) //指定doOnSubscribe在主线程
            .observeOn(AndroidSchedulers.mainThread())   //指定onSubscribe,onNext等方法为主线程
            .doFinally { }
            .subscribe(object :
                ErrorHandleSubscriber<MapbeforeAllMapCollectResponse>(
                    ArtUtils.obtainAppComponentFromContext(
                        mContext
                    ).rxErrorHandler()
                ) {
                // Exceptions, such as a null data object, are caught and leave the flag false.
                override fun onNext(item: MapbeforeAllMapCollectResponse) {
                    try {
                        when (item.status) {
                            1 -> {
                                isMapbeforeAllMapCollect = true
                                // Fills the current mode's city label with the server's city; for
                                // dtcj and hycj this also sets city.
                                setCityTv(item.data.city)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    //距离采集前置请求
    private fun mapBeforeRangeCollect() {
        var token: String = "" + SPUtils.getInstance().getString("ustoken")
        ArtUtils.obtainAppComponentFromContext(mContext)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .mapBeforeRangeCollect(token)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )// 请求失败时延迟重试
            .doOnSubscribe { showLoading()/*开始http请求网络,告诉view层显示loading进度条*/ }
            .subscribeOn(AndroidSchedulers.mainThread()) //指定doOnSubscribe在主线程
            .observeOn(AndroidSchedulers.mainThread())   //指定onSubscribe,onNext等方法为主线程
            .doFinally { hideLoading()/*结束http请求网络,告诉view层隐藏loading进度条*/ }
            .subscribe(object :
                ErrorHandleSubscriber<mapBeforeRangeCollectResponse>(
                    ArtUtils.obtainAppComponentFromContext(
                        mContext
                    ).rxErrorHandler()
                ) {
                // status 1 sets the flag and rebuilds radius_tabList; any other status leaves both
                // unchanged.
                override fun onNext(item: mapBeforeRangeCollectResponse) {
                    when (item.status) {
                        1 -> {
                            ismapBeforeRangeCollect = true
                            radius_tabList.clear()
                            for (radiusstring in item.data.radius_tab) {
                                // Example: a value of 5 becomes "5km", and "10km" is kept as it
                                // is.
                                if (!radiusstring.toString().contains("km")) {
                                    radius_tabList.add(radiusstring.toString() + "km")
                                } else {
                                    radius_tabList.add(radiusstring.toString())
                                }
                            }
                        }
                    }
                }
            })
    }

    //行业采集前置请求
    private fun mapbeforeCateCollect() {
        var token: String = "" + SPUtils.getInstance().getString("ustoken")
        ArtUtils.obtainAppComponentFromContext(mContext)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .mapbeforeCateCollect2(token)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )// 请求失败时延迟重试
            .doOnSubscribe { showLoading()/*开始http请求网络,告诉view层显示loading进度条*/ }
            .subscribeOn(AndroidSchedulers.mainThread()) //指定doOnSubscribe在主线程
            .observeOn(AndroidSchedulers.mainThread())   //指定onSubscribe,onNext等方法为主线程
            .doFinally { hideLoading()/*结束http请求网络,告诉view层隐藏loading进度条*/ }
            .subscribe(object :
                ErrorHandleSubscriber<MapbeforeCateCollectResponse2>(
                    ArtUtils.obtainAppComponentFromContext(
                        mContext
                    ).rxErrorHandler()
                ) {
                // The response is stored whatever its status; keywords_tabList is only rebuilt on
                // status 1.
                override fun onNext(item: MapbeforeCateCollectResponse2) {
                    mMapbeforeCateCollectResponse2 = item
                    when (item.status) {
                        1 -> {
                            ismapbeforeCateCollect = true
                            keywords_tabList.clear()
                            for (keywordstring in item.data.keywords_tab) {
                                keywords_tabList.add("" + keywordstring)
                            }
                        }
                    }
                }
            })
    }

    var mMapbeforeCityCollectResponse = MapbeforeCityCollectResponse()

    //同城采集前置请求，结果通过回调通知
    internal fun MapbeforeCityCollect(callBack: ChooseCallBack) {
        // good_number is refreshed from the EditText before each call; requireView throws when
        // there is no view.
        good_number = requireView().findViewById<EditText>(R.id.good_numberTv).text.toString()
        // Sends operator, city, number head, number range, mode, good number and count in that
        // order. The result goes to MapbeforeCityCollectSubscriber together with this fragment and
        // the callback.
        ArtUtils.obtainAppComponentFromContext(mContext)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .MapbeforeCityCollect(tccjisp, tccjcity, number_heard, number_range, tccjmode, good_number, create_number)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )// 请求失败时延迟重试
            .doOnSubscribe { showLoading()/*开始http请求网络,告诉view层显示loading进度条*/ }
            .subscribeOn(AndroidSchedulers.mainThread()) //指定doOnSubscribe在主线程
            .observeOn(AndroidSchedulers.mainThread())   //指定onSubscribe,onNext等方法为主线程
            .doFinally { hideLoading()/*结束http请求网络,告诉view层隐藏loading进度条*/ }
            .subscribe(MapbeforeCityCollectSubscriber(this,callBack, ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()))
    }

    //开始同城采集号码
    private fun MaprecordCityCollectParam() {
        //先判断运营商
        if (StringUtils.isEmpty(tccjisp)) {
            // Checks stop at the first empty field, in this order: operator, city, number head,
            // number range, mode, good-number text, count.
            ToastUtils.showShort("请选择运营商")
            return
        }
        if (StringUtils.isEmpty(tccjcity)) {
            ToastUtils.showShort("请选择城市")
            return
        }
        if (StringUtils.isEmpty(number_heard)) {
            ToastUtils.showShort("请选择号码头")
            return
        }
        if (StringUtils.isEmpty(number_range)) {
            ToastUtils.showShort("请选择号码段")
            return
        }

        if (StringUtils.isEmpty(tccjmode)) {
            ToastUtils.showShort("请选择生成方式")
            return
        }
        if (StringUtils.isEmpty(requireView().findViewById<EditText>(R.id.good_numberTv).text.toString())) {
            ToastUtils.showShort("请输入靓号")
            return
        }
        if (StringUtils.isEmpty(create_number)) {
            ToastUtils.showShort("请输入生成数量")
            return
        }
        // Only copied into the field after every check has passed.
        good_number = requireView().findViewById<EditText>(R.id.good_numberTv).text.toString()

        // Same parameter order as the prerequest, sent with delayed retry and a loading dialog.
        ArtUtils.obtainAppComponentFromContext(mContext)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .MaprecordCityCollectParam(tccjisp, tccjcity, number_heard, number_range, tccjmode, good_number, create_number)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )// 请求失败时延迟重试
            .doOnSubscribe { showLoading()/*开始http请求网络,告诉view层显示loading进度条*/ }
            .subscribeOn(AndroidSchedulers.mainThread()) //指定doOnSubscribe在主线程
            .observeOn(AndroidSchedulers.mainThread())   //指定onSubscribe,onNext等方法为主线程
            .doFinally { hideLoading()/*结束http请求网络,告诉view层隐藏loading进度条*/ }
            .subscribe(object :
                ErrorHandleSubscriber<MaprecordCityCollectParamResponse>(
                    ArtUtils.obtainAppComponentFromContext(
                        mContext
                    ).rxErrorHandler()
                ) {
                override fun onNext(item: MaprecordCityCollectParamResponse) {
                    when (item.status) {
                        1 -> {
                            // On status 1 the management label shows the server's count, not the
                            // list size, and the completion dialog appears.
                            requireView().findViewById<TextView>(R.id.lookSearchTv).text =
                                "客源管理(" + item.count + ")"

                            MaterialDialog(mContext).show {
                                title(text = "采集完成")
                                message(text = "号码已经采集完成，点击屏幕右上方的“客源管理”可以查看刚刚您采集的号码，并支持号码导出")
                                positiveButton(
                                    text = "知道了"
                                ) { }
                            }
                        }
                        else -> {
                            // Any other status shows the server's info text through printNoNull.
                            ToastUtils.showShort(printNoNull(item.info))
                        }
                    }
                }
            })
    }

    //设置各地图的采集数量
    fun setCardViewTv() {
        // Posted to mHandler because addCompanyInfo calls this from the interval thread. Each
        // badge has its own try, so one failure does not skip the others.
        mHandler.post {
            //高德
            try {
                gaode_cardviewTv.text = "高德" + setNumberStr(gaodeCount)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            //百度
            try {
                baidu_cardviewTv.text = "百度" + setNumberStr(baiduCount)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            //腾讯
            try {
                tengxun_cardviewTv.text = "腾讯" + setNumberStr(tengxunCount)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //如果数字为0，则不显示
    fun setNumberStr(number: Int): String {
        // Example: 3 gives "(3)", so the badge reads "高德(3)"; 0 or a negative number gives "", so
        // the badge reads "高德".
        if (number > 0) {
            try {
                return "(" + number + ")"
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        } else {
            return ""
        }
    }

    //    item	保存的公司的信息
//    index	当前采集到第几个公司了
    fun addCompanyInfo(
        item: MapallMapCollectResponse.DataBean,
        index: Int
    ) {
        // The counters are updated on the caller's thread, which is the interval thread during a
        // replay; the list and map work is posted to addDataHandler.
        ++allCount
        // map_type values other than "0", "1" and "2" only raise allCount.
        if ("0" == item.map_type) {//高德
            ++gaodeCount
        } else if ("1" == item.map_type) {//百度
            ++baiduCount
        } else if ("2" == item.map_type) {//腾讯
            ++tengxunCount
        }
        setCardViewTv()
        // Keeps curIndex in step with the number of entries handed out.
        curIndex = index
        // The posted block runs on the main thread in the order entries arrive. It deduplicates,
        // inserts, draws, updates the labels, and asks for the next page after the last entry.
        addDataHandler.post {
            //            去重
            var chongfu = false
            // Linear scan of the whole list for each entry. The loop does not stop at the first
            // match.
            for (bean in mCompanyInfoAdapter.data) {
                if (bean.id == item.id) {
                    chongfu = true
                }
            }
            if (!chongfu) {
                ++repeatCount
                // New entries go to position 0, so the newest result is on top, and the list
                // scrolls there.
                mCompanyInfoAdapter.addData(0, item)
                try {
                    //让列表始终保持在最上面
                    val layoutManager =
                        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager
                    layoutManager!!.scrollToPosition(0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            //在对应地图上绘制
            when (item.map_type) {
                "0" -> {
                    //高德
                    LogE("高德")
                    // Each of the three branches builds a DrawInfoWindowBean from position, name,
                    // address and tel and posts it to the matching map. This runs for duplicates
                    // too. A non-numeric lat or lng throws out of the posted block.
                    val drawInfoWindowBean = DrawInfoWindowBean()
                    drawInfoWindowBean.run {
                        this.lat = item.lat.toDouble()
                        this.lng = item.lng.toDouble()
                        this.name = item.name
                        this.address = item.address
                        this.tel = item.tel
                    }
                    EventBus.getDefault()
                        .post(TuokeFragmentGaodeEvent(MAP_ACTION_DRAW, drawInfoWindowBean))
                }
                "1" -> {
                    //百度
                    LogE("百度")

                    val drawInfoWindowBean = DrawInfoWindowBean()
                    drawInfoWindowBean.run {
                        this.lat = item.lat.toDouble()
                        this.lng = item.lng.toDouble()
                        this.name = item.name
                        this.address = item.address
                        this.tel = item.tel
                    }
                    EventBus.getDefault()
                        .post(TuokeFragmentBaiDuEvent(MAP_ACTION_DRAW, drawInfoWindowBean))

                }
                "2" -> {
                    //腾讯
                    LogE("腾讯")

                    val drawInfoWindowBean = DrawInfoWindowBean()
                    drawInfoWindowBean.run {
                        this.lat = item.lat.toDouble()
                        this.lng = item.lng.toDouble()
                        this.name = item.name
                        this.address = item.address
                        this.tel = item.tel
                    }
                    EventBus.getDefault()
                        .post(TuokeFragmentTengXunEvent(MAP_ACTION_DRAW, drawInfoWindowBean))
                }
            }
            // Both labels count the list size, so duplicates show only in the "本次采集共" figure.
            // Example: 25 entries with 5 repeated ids read "本次采集共25条，去重后20条".
            requireView().findViewById<TextView>(R.id.lookSearchTv).text =
                "客源管理(" + mCompanyInfoAdapter.data.size + ")"
            requireView().findViewById<TextView>(R.id.collNumberTv).text =
                "本次采集共" + allCount + "条，去重后" + mCompanyInfoAdapter.data.size + "条"
            //添加完成 加载下一页
            if (index >= curDataList.size) {
                // Example: the 20th entry of a 20-entry page carries index 20, so page goes up by
                // one and allCollect requests the next page from the main thread after the last
                // insert.
                ++page
                allCollect()
            }
        }
    }

    //同城采集模式选择
    fun chooseMode(type: String) {
        // "1" highlights youxuIv; any other value highlights shuijiIv.
        tccjmode = type
        if ("1" == type) {
            youxuIv.setImageResource(R.drawable.ic_xuanze)
            shuijiIv.setImageResource(R.drawable.ic_weixuanze)
        } else {
            youxuIv.setImageResource(R.drawable.ic_weixuanze)
            shuijiIv.setImageResource(R.drawable.ic_xuanze)
        }
    }

    /**
     * Layout inflated by the base fragment.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_tuoke
    }

    override fun initView(rootView: View?) {

    }

    //显示地址的选择框
    var showAdressDialogListener: View.OnClickListener = View.OnClickListener {
        // Passes the label text of the current mode, which can be the "选择城市" placeholder, and an
        // empty keyword.
        CjDtChooseAddressActivity.startCjDtChooseAddressActivity(
            mContext,
            "" + getCityName(),
            ""
        )
    }

    //同城采集相关的成员变量
    var tccjisp: String = ""         //运营商
    var tccjcity = ""               //城市
    var number_heard = ""           //号码头
    var number_range = ""           //号码段
    var tccjmode = ""               //生成方式 :  1.优选 2.随机
    var good_number = ""            //靓号
    var create_number = ""          //生成数量

    /**
     * Page 0 is TengXun, page 1 Baidu and page 2 Gaode, matching the map buttons in init. With a
     * count of 3, only positions 0 to 2 are requested. fm!! throws when no manager is given.
     */
    class MyViewPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
        override fun getItem(position: Int): Fragment {
            var fragment: Fragment
            // 创建地图类型的fragment
            when (position) {
                0 -> fragment =
                    TuokeFragmentTengXun.newInstance()
                1 -> fragment =
                    TuokeFragmentBaiDu.newInstance()
                2 -> fragment =
                    TuokeFragmentGaode.newInstance()
                else -> fragment =
                    TuokeFragmentGaode.newInstance()
            }
            return fragment
        }

        override fun getCount(): Int {
            return 3
        }
    }

    /**
     * Starts with an empty list. Name, tel and address go through printNoNull, while cate is bound
     * as it is.
     */
    class CompanyInfoAdapter :
        BaseQuickAdapter<MapallMapCollectResponse.DataBean, BaseViewHolder>(
            R.layout.layout_activity_cj_dt_company_info,
            arrayListOf<MapallMapCollectResponse.DataBean>()
        ) {
        override fun convert(helper: BaseViewHolder, item: MapallMapCollectResponse.DataBean?) {
            helper.setText(
                R.id.titleTv,
                printNoNull(item!!.name)
            )
            helper.setText(R.id.telTv,
                printNoNull(item.tel)
            )
            helper.setText(R.id.dizhiTv,
                printNoNull(item.address)
            ) //地址
            helper.setText(R.id.hangyeTv, item.cate)
        }
    }

    /**
     * Passed with this fragment into MapbeforeCityCollectSubscriber. The implementation in
     * chooseTab does nothing.
     */
    interface ChooseCallBack {
        fun getDataEnd()
    }
}
