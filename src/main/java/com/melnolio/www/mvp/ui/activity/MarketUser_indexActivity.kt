/*
 * Shows a merchant's home page: it loads the merchant profile by `id`, fills a collapsing header,
 * and builds a two-page tab pager of goods and supply/demand fragments. `initData` wires the
 * scroll-fade toolbar and all header buttons, then calls `netData`. `netData` stores the response
 * in `mMarketuser_indexResponse`, which every button handler later reads. Following or unfollowing
 * goes through `Marketattention`; on success it calls `refreshView`, which repaints only the
 * header and leaves the tabs as they are. Every request's subscription is added to `mDisposables`,
 * and `onDestroy` disposes them all.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.dialogs.Dialog_store_user_dialog
import com.melnolio.www.app.dialogs.ShareDialog
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.MarketattentionResponse
import com.melnolio.www.app.net.response.Marketuser_indexResponse
import com.melnolio.www.app.utils.GlideCircleTransform
import com.melnolio.www.app.utils.ProjectTextSpanUtils
import com.melnolio.www.app.utils.ShareUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.event.JuBaoSuccessEvent
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.ui.fragment.UserMarketShopingFragment
import com.melnolio.www.mvp.ui.fragment.UserMarketSupplyFragment
import com.tencent.imsdk.TIMConversationType
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import kotlin.math.abs

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.Subscribe

/*商家主页*/
class MarketUser_indexActivity : MyBaseActivity() {
    /**
     * Merchant id read from the launching Intent in `initData`; it is sent with both profile
     * requests and passed to the pager adapter, which hands it to both fragments.
     */
    var id = ""
    /**
     * Tab titles copied from the last successful `netData` response, in server order; cleared and
     * refilled on each success, so it never holds titles from two responses.
     */
    var tabString = ArrayList<String>()
    /**
     * Holds the subscription of every request started here, so that `onDestroy` can cancel any
     * still in flight before their callbacks touch views.
     */
    private val mDisposables = CompositeDisposable()
    /**
     * Disposing first stops pending `onNext` and `doFinally` callbacks. The listener is removed
     * again because `viewListener` detaches itself only after it once sees a positive height.
     */
    override fun onDestroy() {
        super.onDestroy()
        mDisposables.dispose()
        try {
            // Any exception from the lookup or removal is caught and only logged, so teardown
            // always continues.
            findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout).viewTreeObserver.removeOnGlobalLayoutListener(viewListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * EventBus handler that puts a count into a tab title: index 0 becomes "商品(count)" and any
     * other index "供求(count)". For example, index 1 with count 7 gives "供求(7)". A missing tab or
     * custom view makes the `!!` throw, which is caught and logged, so the title just stays
     * unchanged.
     */
    @Subscribe
    fun receiveUpdateMarketUserTabBean(event: UpdateMarketUserTabBean) {
        try {
            val textView = findViewById<TabLayout>(R.id.tabLayout).getTabAt(event.index)!!.customView!!.findViewById<TextView>(R.id.tv)
            if (event.index == 0) {
                textView.text = "商品(" + event.count + ")"
            } else {
                textView.text = "供求(" + event.count + ")"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Layout listener that copies the measured height of `activity_market_user_index_showLL` into
     * the collapsing toolbar's minimum height. The header can then collapse no further than that
     * strip. It waits for a height above 0, because before the first measure pass the height is 0.
     */
    var viewListener: ViewTreeObserver.OnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            //通过测量 让禁止AppBarLayout折叠
            if (findViewById<LinearLayout>(R.id.activity_market_user_index_showLL).height > 0) {
                findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout).minimumHeight = findViewById<LinearLayout>(R.id.activity_market_user_index_showLL).height
                // Detaching itself after the first positive height makes this a one-time
                // adjustment; later layout passes leave the minimum height alone.
                findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout).viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }

    /**
     * Supplies the layout resource id for the base activity to inflate.
     */
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_market_user_index
    }

    /**
     * Builds the screen before any data arrives. The click handlers only read
     * `mMarketuser_indexResponse` when tapped, so they may be set up here. Until the first
     * `onNext`, that field is the default-constructed response.
     */
    override fun initData(savedInstanceState: Bundle?) {
        // Paired with `removeFirstView` in the `doFinally` of each profile request, so it is
        // removed once the first load ends in success, failure or disposal.
        addFirstView()
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.viewBar))
                .barColor("#00000000")
                .init()

        // The `!!` throws if the "id" extra is absent; `startMarketUser_indexActivity` always puts
        // it.
        id = intent.getStringExtra("id")!!
        // Crossfades the two toolbars as the app bar scrolls. Until half of the scroll range is
        // used, only `toolbar_hide` shows, fully opaque. Past the halfway point, `toolbar_show`
        // fades in as `toolbar_hide` fades out.
        findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
                var verticalOffset = abs(offset)
                // Integer division: a total scroll range of 401 gives a half of 200.
                val half = appBarLayout!!.totalScrollRange / 2
                if (half >= verticalOffset) {
                    findViewById<FrameLayout>(R.id.toolbar_show).visibility = View.GONE
                    findViewById<View>(R.id.toolbar_hide).alpha = 1f
                } else {
                    // With a half of 200 and a scroll of 300, alpha is (300-200)/200 = 0.5, so
                    // both toolbars are at 0.5. At a scroll of 400 it reaches 1. With a half of 0,
                    // the float division gives Infinity, which the clamp below turns into 1.
                    var alpha = (verticalOffset - half.toFloat()) / half.toFloat()
                    if (alpha > 1) {
                        alpha = 1f
                    }
                    findViewById<View>(R.id.toolbar_hide).alpha = 1 - alpha
                    findViewById<FrameLayout>(R.id.toolbar_show).visibility = View.VISIBLE
                    findViewById<FrameLayout>(R.id.toolbar_show).alpha = alpha
                }
            }

        })
        //关闭下拉刷新功能 直接写死
        findViewById<SwipeRefreshLayout>(R.id.indexSwipe).isEnabled = false
        // Must be registered before the first layout pass so that `viewListener` sees the strip's
        // first real height.
        findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout).viewTreeObserver.addOnGlobalLayoutListener(viewListener)
        findViewById<ImageView>(R.id.HideLLbackIv).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.showLLbackIv).setOnClickListener {
            finish()
        }
        // Builds a share payload of type 2 from the stored response's `share_info`. If that data
        // cannot be read or the dialog fails, the exception is caught and a "share failed" toast
        // is shown instead.
        findViewById<LinearLayout>(R.id.shareLL).setOnClickListener {
            //调用分享功能
            try {
                var shareBean = ShareUtils.ShareBean()
                shareBean.type = 2
                shareBean.image = mMarketuser_indexResponse.share_info.url_pic
                shareBean.title = mMarketuser_indexResponse.share_info.url_title
                shareBean.content = mMarketuser_indexResponse.share_info.url_desc
                shareBean.url = mMarketuser_indexResponse.share_info.url
                ShareDialog.share(mActivity, shareBean)
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.showShort("分享请求失败")
            }
        }

        // The header icon and the collapsed-toolbar text both toggle following through the same
        // request.
        findViewById<ImageView>(R.id.guanzuIv).setOnClickListener {
            Marketattention()
        }
        findViewById<TextView>(R.id.hideGuanzuTv).setOnClickListener {
            Marketattention()
        }

        // Opens the dialer with the merchant phone from the last response; any exception is only
        // logged.
        findViewById<ImageView>(R.id.hideCallIv).setOnClickListener {
            //打电话
            try {
                PhoneUtils.dial(mMarketuser_indexResponse.user_info.phone)

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // Both "more" icons open the same dialog with the full stored response.
        findViewById<ImageView>(R.id.moreHideIv).setOnClickListener {
            //更多操作
            try {
                var dialog_store_user_dialog = Dialog_store_user_dialog()
                dialog_store_user_dialog.show(mActivity, mMarketuser_indexResponse)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        findViewById<ImageView>(R.id.moreShowIv).setOnClickListener {
            //更多操作
            try {
                var dialog_store_user_dialog = Dialog_store_user_dialog()
                dialog_store_user_dialog.show(mActivity, mMarketuser_indexResponse)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Opens the report page in the in-app web view titled "举报". An empty `inform_url` shows a
        // "no link" toast and returns early. A successful report is answered by
        // `receiveJuBaoSuccessEvent`.
        findViewById<ImageView>(R.id.jubaoIv).setOnClickListener {

            try {
                if (StringUtils.isEmpty(mMarketuser_indexResponse.inform_url)) {

                    ToastUtils.showShort("无链接地址")
                    return@setOnClickListener
                }
                MyWebViewActivity.startMyWebViewActivity(mContext, "举报", mMarketuser_indexResponse.inform_url)

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // When the stored "USER" preference is non-empty and equals this fixed value, the chat
        // entry is hidden; its click handler is still attached below.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("USER"))) {
            if (SPUtils.getInstance().getString("USER") == "15812345678") {
                findViewById<FrameLayout>(R.id.liaotianLL).visibility = View.GONE
            }
        }



        // Starts a one-to-one chat with the merchant's IM id and name from the last response; any
        // exception is only logged.
        findViewById<FrameLayout>(R.id.liaotianLL).setOnClickListener {
            try {
                val chatInfo = ChatInfo()
                chatInfo.type = TIMConversationType.C2C // 单聊
                chatInfo.id = mMarketuser_indexResponse.user_info.im_id  // 对方用户ID
                chatInfo.chatName = mMarketuser_indexResponse.user_info.name
                ChatActivity.startChatActivity(mActivity, chatInfo)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }


        // Runs last, so every listener and view the response handler depends on is already set up.
        netData()
    }

    /**
     * EventBus handler: a completed report closes this merchant page.
     */
    @Subscribe
    fun receiveJuBaoSuccessEvent(event: JuBaoSuccessEvent) {
        finish()
    }

    /**
     * Launch helper; it always puts the "id" extra that `initData` requires.
     */
    companion object {
        fun startMarketUser_indexActivity(context: Context, id: String) {
            val intent = Intent(context, MarketUser_indexActivity::class.java)
            intent.putExtra("id", id)

            context.startActivity(intent)
        }
    }

    /**
     * Pager adapter with exactly two pages, no matter how many tab titles the server sends. The
     * `!!` on `fm` throws if a null manager is passed.
     */
    class MyViewPagerAdapter : FragmentPagerAdapter {
        var id = ""
        constructor(fm: FragmentManager?, id: String) : super(fm!!) {
            this.id = id
        }

        /**
         * Position 0 is the goods fragment; any other position is the supply fragment. Both get
         * the merchant id and an empty second argument.
         */
        override fun getItem(position: Int): Fragment {
            return if (position == 0) {
                UserMarketShopingFragment.newInstance(id, "")
            } else {
                UserMarketSupplyFragment.newInstance("" + id, "")
            }

        }

        /**
         * Fixed at two, matching the two branches of `getItem`.
         */
        override fun getCount(): Int {
            return 2
        }
    }

    /**
     * Sends the same profile request as `netData` and repaints the header, follow state, avatars,
     * background and counters. It does not touch the tab list or pager. `Marketattention` calls it
     * so that a follow change shows up.
     */
    fun refreshView() {
        val mModel = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()!!.createRepository(CommonRepository::class.java)
        mModel!!.Marketuser_index("", "1", id)
                .subscribeOn(Schedulers.io()).retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe {
                    showLoading()
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    removeFirstView()
                    hideLoading()
                }
                .doOnSubscribe { mDisposables.add(it) }
                .subscribe(object : ErrorHandleSubscriber<Marketuser_indexResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {

                    override fun onNext(t: Marketuser_indexResponse) {

                        // Stored before the status check, so even a failed response replaces what
                        // the button handlers read.
                        mMarketuser_indexResponse = t
                        // Status 1 means success; any other status only shows the toast from
                        // `info`.
                        if (t.status == 1) {
                            findViewById<TextView>(R.id.storeNameTv).text = ProjectTextSpanUtils.subStrAddEnd(printNoNull(t.user_info.store_name), 10)
                            findViewById<TextView>(R.id.showLLstoreNameTv).text = ProjectTextSpanUtils.subStrAddEnd(printNoNull(t.user_info.store_name), 10)
                            findViewById<TextView>(R.id.telTv).text = printNoNull(t.user_info.phone)

                            // A value of 1 shows the followed icon and "已关注". Any other value
                            // shows the follow icon and "+关注".
                            if (t.user_info.is_attention == 1) {
                                findViewById<ImageView>(R.id.guanzuIv).setImageResource(R.drawable.ic_yiguanzu)
                                findViewById<TextView>(R.id.hideGuanzuTv).text = "已关注"
                            } else {
                                findViewById<ImageView>(R.id.guanzuIv).setImageResource(R.drawable.ic_guanzu)
                                findViewById<TextView>(R.id.hideGuanzuTv).text = "+关注"
                            }

                            // When the profile is the viewer's own (`is_me` is 1), both follow
                            // controls are hidden; otherwise they are shown again, which undoes an
                            // earlier hide.
                            if (t.user_info.is_me == 1) {
                                findViewById<ImageView>(R.id.guanzuIv).visibility = View.GONE
                                findViewById<TextView>(R.id.hideGuanzuTv).visibility = View.GONE

                            } else {
                                findViewById<ImageView>(R.id.guanzuIv).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.hideGuanzuTv).visibility = View.VISIBLE

                            }
                            // The same avatar URL is loaded as a center-cropped circle into the
                            // expanded and collapsed headers and the chat button; the background
                            // image is not circled.
                            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext,
                                    ImageConfigImpl.builder()
                                            .url(t.user_info.pic)
                                            .isCenterCrop(true)
                                            .isCircle(true)
                                            .placeholder(R.drawable.fill_info_header)
                                            .imageView(findViewById(R.id.hideLLuserIv))
                                            .build())
                            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext,
                                    ImageConfigImpl.builder()
                                            .url(t.user_info.pic)
                                            .isCenterCrop(true)
                                            .isCircle(true)
                                            .placeholder(R.drawable.fill_info_header)
                                            .imageView(findViewById(R.id.showLLuserIv))
                                            .build())

                            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext,
                                    ImageConfigImpl.builder()
                                            .url(t.user_info.bg)
                                            .isCenterCrop(true)
                                            .placeholder(R.drawable.fill_info_header)
                                            .imageView(findViewById(R.id.bgIv))
                                            .build())

                            // The chat-button avatar also goes through a `GlideCircleTransform`
                            // built with 1 and the orange color resource.
                            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext,
                                    ImageConfigImpl.builder()
                                            .url(t.user_info.pic)
                                            .isCenterCrop(true)
                                            .isCircle(true)
                                            .placeholder(R.drawable.fill_info_header)
                                            .transformation(GlideCircleTransform(mContext, 1, mContext.resources.getColor(R.color.orange)))
                                            .imageView(findViewById(R.id.liaotianHeadIv))
                                            .build())

                            // Kept in its own try so that a failure here is only logged and does
                            // not undo the header already filled above.
                            try {

                                findViewById<TextView>(R.id.descIv).text = printNoNull(t.user_info.introduction)
                                findViewById<TextView>(R.id.zanTv).text = printNoNull(t.user_info.like_count.toString() + " 访问")
                                findViewById<TextView>(R.id.guanzuTv).text = printNoNull(t.user_info.attention_count.toString() + " 关注")
                                findViewById<TextView>(R.id.fensiTv).text = printNoNull(t.user_info.fans_count.toString() + " 粉丝")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            //失败
                            ToastUtils.showShort(printNoNullNetRet(t.info).toString())
                        }

                    }
                })
    }


    /**
     * Last profile response from `netData` or `refreshView`, whatever its status. It starts as an
     * empty instance, so handlers tapped before a response arrives work on defaults.
     */
    var mMarketuser_indexResponse = Marketuser_indexResponse()

    /**
     * First load. It does everything `refreshView` does and, on success, also rebuilds the tab
     * titles, pager adapter and tab styling. Subscription, retry and thread rules are the same as
     * in `refreshView`.
     */
    fun netData() {
        val mModel = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()!!.createRepository(CommonRepository::class.java)
        mModel!!.Marketuser_index("", "1", id)
                .subscribeOn(Schedulers.io()).retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe {
                    showLoading()
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    removeFirstView()
                    hideLoading()
                }
                .doOnSubscribe { mDisposables.add(it) }
                .subscribe(object : ErrorHandleSubscriber<Marketuser_indexResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {

                    override fun onNext(t: Marketuser_indexResponse) {
                        mMarketuser_indexResponse = t
                        if (t.status == 1) {
                            try {
                                // Refilled from `t.tab` in server order; if the list is empty, the
                                // range `0..-1` adds nothing.
                                tabString.clear()
                                for (i in 0..t.tab.size - 1) {
                                    tabString.add(t.tab.get(i).name)
                                }
                                // A new adapter with a fresh two-page set; the supplied fragment
                                // manager hosts the pages.
                                findViewById<ViewPager>(R.id.viewPager).adapter = MyViewPagerAdapter(supportFragmentManager, id)
                                findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
                                // `setupWithViewPager` creates plain tabs from the adapter. They
                                // are cleared so that only the custom-view tabs built from
                                // `tabString` remain.
                                findViewById<TabLayout>(R.id.tabLayout).removeAllTabs()
                                var index = 0
                                for (item: String in tabString) {
                                    val view: View = LayoutInflater.from(mContext).inflate(R.layout.tab_layout_vistor, null)
                                    val textView = view.findViewById<TextView>(R.id.tv)
                                    textView.text = item
                                    textView.setTextColor(Color.parseColor("#111111"))
                                    textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                                    // The first tab is added already selected and gets the
                                    // selected style by hand: 16sp, bold, #000000. The listener is
                                    // attached later and the `select()` below targets a tab that
                                    // is already selected, so no selection callback styles this
                                    // tab. Other tabs stay at 13sp, normal, #111111.
                                    if (index == 0) {
                                        findViewById<TabLayout>(R.id.tabLayout).addTab(findViewById<TabLayout>(R.id.tabLayout).newTab().setCustomView(view), true)
                                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                                        textView.setTextColor(Color.parseColor("#000000"))
                                        textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                                    } else {
                                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                                        findViewById<TabLayout>(R.id.tabLayout).addTab(findViewById<TabLayout>(R.id.tabLayout).newTab().setCustomView(view), false)
                                    }
                                    index++
                                }
                                // Keeps the two styles in step with selection: unselected tabs go
                                // back to 13sp normal #111111, and a newly selected tab becomes
                                // 16sp bold #000000. Reselection changes nothing.
                                findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                                    override fun onTabReselected(tab: TabLayout.Tab?) {


                                    }

                                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                                        try {
                                            var textView = tab!!.customView!!.findViewById<TextView>(R.id.tv)
                                            textView.setTextColor(Color.parseColor("#111111"))
                                            textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }

                                    override fun onTabSelected(tab: TabLayout.Tab?) {
                                        var textView = tab!!.customView!!.findViewById<TextView>(R.id.tv)
                                        textView.setTextColor(Color.parseColor("#000000"))
                                        textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

                                    }

                                });
                                // The `!!` throws when no tabs were added, for example when the
                                // server sends none; that is caught below and the header is still
                                // filled.
                                findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.select()

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // From here on, the header fill is the same as in `refreshView`.
                            findViewById<TextView>(R.id.storeNameTv).text = ProjectTextSpanUtils.subStrAddEnd(printNoNull(t.user_info.store_name), 10)
                            findViewById<TextView>(R.id.showLLstoreNameTv).text = ProjectTextSpanUtils.subStrAddEnd(printNoNull(t.user_info.store_name), 10)
                            findViewById<TextView>(R.id.telTv).text = printNoNull(t.user_info.phone)

                            if (t.user_info.is_attention == 1) {
                                findViewById<ImageView>(R.id.guanzuIv).setImageResource(R.drawable.ic_yiguanzu)
                                findViewById<TextView>(R.id.hideGuanzuTv).text = "已关注"
                            } else {
                                findViewById<ImageView>(R.id.guanzuIv).setImageResource(R.drawable.ic_guanzu)
                                findViewById<TextView>(R.id.hideGuanzuTv).text = "+关注"
                            }

                            if (t.user_info.is_me == 1) {
                                findViewById<ImageView>(R.id.guanzuIv).visibility = View.GONE
                                findViewById<TextView>(R.id.hideGuanzuTv).visibility = View.GONE

                            } else {
                                findViewById<ImageView>(R.id.guanzuIv).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.hideGuanzuTv).visibility = View.VISIBLE

                            }

                            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext,
                                    ImageConfigImpl.builder()
                                            .url(t.user_info.pic)
                                            .isCenterCrop(true)
                                            .isCircle(true)
                                            .placeholder(R.drawable.fill_info_header)
                                            .imageView(findViewById(R.id.hideLLuserIv))
                                            .build())
                            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext,
                                    ImageConfigImpl.builder()
                                            .url(t.user_info.pic)
                                            .isCenterCrop(true)
                                            .isCircle(true)
                                            .placeholder(R.drawable.fill_info_header)
                                            .imageView(findViewById(R.id.showLLuserIv))
                                            .build())

                            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext,
                                    ImageConfigImpl.builder()
                                            .url(t.user_info.bg)
                                            .isCenterCrop(true)
                                            .placeholder(R.drawable.fill_info_header)
                                            .imageView(findViewById(R.id.bgIv))
                                            .build())

                            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext,
                                    ImageConfigImpl.builder()
                                            .url(t.user_info.pic)
                                            .isCenterCrop(true)
                                            .isCircle(true)
                                            .placeholder(R.drawable.fill_info_header)
                                            .transformation(GlideCircleTransform(mContext, 1, mContext.resources.getColor(R.color.orange)))
                                            .imageView(findViewById(R.id.liaotianHeadIv))
                                            .build())

                            try {

                                findViewById<TextView>(R.id.descIv).text = printNoNull(t.user_info.introduction)
                                findViewById<TextView>(R.id.zanTv).text = printNoNull(t.user_info.like_count.toString() + " 访问")
                                findViewById<TextView>(R.id.guanzuTv).text = printNoNull(t.user_info.attention_count.toString() + " 关注")
                                findViewById<TextView>(R.id.fensiTv).text = printNoNull(t.user_info.fans_count.toString() + " 粉丝")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        } else {
                            //失败
                            ToastUtils.showShort(printNoNullNetRet(t.info).toString())
                        }

                    }
                })
    }

    /**
     * Sends the follow request for the merchant's `app_user_id` from the stored response. On
     * status 1 it reloads the header through `refreshView` to show the new follow state. A status
     * other than 1 or 2 shows the server `info`, or "数据错误" when that is empty.
     */
    fun Marketattention() {
        val mModel = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()!!.createRepository(CommonRepository::class.java)
        // Before the first profile response arrives, this reads the default response's
        // `user_info`.
        mModel!!.Marketattention(mMarketuser_indexResponse.user_info.app_user_id)
                .subscribeOn(Schedulers.io()).retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe {
                    // Here, registering with `mDisposables` is the only subscribe-time action; no
                    // loading view is shown for this request.
                    mDisposables.add(it)
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                }
                .subscribe(object : ErrorHandleSubscriber<MarketattentionResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {

                    override fun onNext(t: MarketattentionResponse) {
                        if (t.status == 1) {
                            // The follow state is not flipped locally; it is re-read from the
                            // server, so both follow controls match what the server returns.
                            refreshView()
                        } else if (t.status==2){

                        } else {
                            // Falls back to a fixed "数据错误" toast when the server gives no message.
                            if (!StringUtils.isEmpty(t.info)) {
                                ToastUtils.showShort(t.info)
                            } else {
                                ToastUtils.showShort("数据错误")
                            }
                        }
                    }
                })
    }
}
