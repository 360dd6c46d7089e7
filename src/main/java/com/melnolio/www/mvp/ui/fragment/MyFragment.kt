/*
 * Shows the signed-in user's profile screen: a header, a VIP status block, an invitation code with
 * share buttons, and three icon grids of shortcuts that open other activities. initData wires the
 * fixed click handlers, builds the helper and service grids, then asks MyPresenter for profile
 * data keyed by the stored uid. The presenter answers through handleMessage, which stores the My
 * object in response, fills texts, images and badges, and rebuilds the shop grid. Handlers that
 * read response wrap that access in try blocks, so a tap before the first answer arrives does
 * nothing. A refresh is requested by posting a sticky "MYFragment_REFRESH" BaseEvent, and
 * receiveEvent turns that event into another presenter call.
 */
package com.melnolio.www.mvp.ui.fragment

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.dialogs.ShareDialog
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.utils.ClipboardUtils
import com.melnolio.www.app.utils.DeviceUtils
import com.melnolio.www.app.utils.IMUtils
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.app.utils.ProjectSPUtils
import com.melnolio.www.app.utils.ProjectUtils
import com.melnolio.www.app.utils.ShareUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.view.GridView4ScrollView
import com.melnolio.www.app.view.ObservableScrollView
import com.melnolio.www.app.view.PFZHTextView
import com.melnolio.www.event.noticeevent.NoticeMyFragmentMsgTipsEvent
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.ScanCodeModel
import com.melnolio.www.mvp.model.entity.My
import com.melnolio.www.mvp.model.entity.MyItem
import com.melnolio.www.mvp.presenter.MyPresenter
import com.melnolio.www.mvp.ui.activity.CjDtKZManageActivity
import com.melnolio.www.mvp.ui.activity.DynamicActivity
import com.melnolio.www.mvp.ui.activity.GoodsSettingIndexActivity
import com.melnolio.www.mvp.ui.activity.InvoicemanageActivity
import com.melnolio.www.mvp.ui.activity.MyAfterSaleActivity
import com.melnolio.www.mvp.ui.activity.MyAttentionActivity
import com.melnolio.www.mvp.ui.activity.MyCaptureActivity
import com.melnolio.www.mvp.ui.activity.MyCardActivityNew
import com.melnolio.www.mvp.ui.activity.MyExtCodeActivity
import com.melnolio.www.mvp.ui.activity.MyHistoryStoreActivity
import com.melnolio.www.mvp.ui.activity.MyIMListActivity
import com.melnolio.www.mvp.ui.activity.MyImListBeforeActivity
import com.melnolio.www.mvp.ui.activity.MyMarketUser_indexActivity
import com.melnolio.www.mvp.ui.activity.MyOrderActivity
import com.melnolio.www.mvp.ui.activity.MyWalletActivity
import com.melnolio.www.mvp.ui.activity.MyWebViewActivity
import com.melnolio.www.mvp.ui.activity.PrivilegedCouponsActivity
import com.melnolio.www.mvp.ui.activity.SalesCommissionActivity
import com.melnolio.www.mvp.ui.activity.SetUpActivity
import com.melnolio.www.mvp.ui.activity.SpeechMgtActivity
import com.melnolio.www.mvp.ui.activity.TokerEventActivity
import com.melnolio.www.mvp.ui.activity.TuokeVerificationActivity
import com.melnolio.www.mvp.ui.activity.UserfeedbackActivity
import com.melnolio.www.mvp.ui.activity.VerificationRecordActivity
import com.melnolio.www.mvp.ui.activity.WelcomeLanguageSetActivity
import com.melnolio.www.mvp.ui.activity.WodeFuLiActivity
import com.tencent.imsdk.TIMManager
import com.zhy.adapter.abslistview.CommonAdapter
import com.zhy.adapter.abslistview.ViewHolder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import me.jessyan.art.base.BaseFragment
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import pub.devrel.easypermissions.EasyPermissions

/**
 * Acts as the presenter's IView: MyPresenter delivers results to handleMessage. It also receives
 * EasyPermissions callbacks for the camera request made by the scan-and-verify shop item.
 */
class MyFragment : BaseFragment<MyPresenter>(), IView, EasyPermissions.PermissionCallbacks {

    companion object {

        /**
         * Takes no arguments: every piece of state is loaded from SharedPreferences and the
         * presenter after the view exists.
         */
        @JvmStatic
        fun newInstance(): MyFragment {
            return MyFragment()
        }
    }

    /**
     * Caches the inflated root so that a repeated initView call returns the same view tree instead
     * of inflating a new one.
     */
    private var mInflate: View? = null
    /**
     * Set only when the event-management activity is launched from the shop grid; onResume
     * consumes it to trigger one reload after returning.
     */
    private var reFresh: Boolean = false
    /**
     * Assigned only in handleMessage. Until then, any read throws, which is why click handlers and
     * adapters that use it sit inside try blocks.
     */
    lateinit var response: My
    /**
     * Set in setItemData. receiveNoticeMyFragmentMsgTipsEvent and handleMessage call
     * notifyDataSetChanged on it, so both depend on setItemData having run first.
     */
    lateinit var gridMyAdapter: CommonAdapter<MyItem>//个人
    /**
     * Replaced each time setproductServices runs. handleMessage notifies it after it may have
     * inserted the gift item at the head of productServices.
     */
    lateinit var moreAdapter: CommonAdapter<MyItem>//更多
    /**
     * Rebuilt from scratch by setMyShop at the end of every handleMessage call, so the badge on
     * the first shop item reflects the latest response.
     */
    lateinit var shopAdapter: CommonAdapter<MyItem>//我的店铺

    /**
     * Request code passed to EasyPermissions when the camera permission is missing. It must differ
     * from EWM so the two result paths stay apart.
     */
    private val CAMERA = 10001
    /**
     * Request code for the QR capture activity. onActivityResult reacts only to results that carry
     * this code.
     */
    private val EWM = 10002

    /**
     * Backing list of gridMyAdapter. Index 3 receives the unread count in
     * receiveNoticeMyFragmentMsgTipsEvent, so reordering the entries in setItemData moves that
     * badge.
     */
    var myHelpers: MutableList<MyItem> = ArrayList()
    /**
     * Backing list of moreAdapter. Its first entry is compared against the gift title in
     * handleMessage to avoid inserting the gift item twice.
     */
    var productServices: MutableList<MyItem> = ArrayList()
    /**
     * Backing list of shopAdapter. Click handling matches on titles, so the titles here must equal
     * the branch labels in setMyShop's listener.
     */
    var myShop: MutableList<MyItem> = ArrayList()

    /**
     * Inflates the layout only on the first call and reuses the cached root afterwards.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mInflate == null) {
            mInflate = inflater.inflate(R.layout.fragment_my, container, false)
        }
        try {
            // Detaches the cached root from its old parent so it can be attached again. When it
            // has no parent yet, the null cast makes vg!! throw, the catch swallows that, and the
            // same root is returned either way.
            val vg = mInflate!!.parent as ViewGroup?
            vg!!.removeView(mInflate)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return mInflate
    }

    override fun onResume() {
        super.onResume()
        // Clears the flag before posting, so returning to the screen a second time does not reload
        // again unless the event activity was opened again.
        if (reFresh) {
            reFresh = false
            EventBus.getDefault().postSticky(BaseEvent("MYFragment_REFRESH", null))
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

        // Makes the status bar use dark icons over the placeholder view, then sizes that view to
        // the real status bar height so the content starts below the bar.
        ImmersionBar.with(this).statusBarView(view!!.findViewById(R.id.viewBar)).statusBarDarkFont(true, 0.2f).init()
        val viewBar = view!!.findViewById<View>(R.id.viewBar)
        val layoutParams = viewBar.layoutParams
        layoutParams.height = BarUtils.getStatusBarHeight()
        view!!.findViewById<View>(R.id.viewBar).layoutParams = layoutParams

        // Must run after the view exists, because it looks up the helper and service grids through
        // view!!.
        setItemData()

        // Pull-to-refresh does not call the presenter directly. It posts the same sticky event
        // that onResume uses, so both paths reach receiveEvent.
        view!!.findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).setOnRefreshListener {
            EventBus.getDefault().postSticky(BaseEvent("MYFragment_REFRESH", null))
        }

        //复制
        view!!.findViewById<TextView>(R.id.copyYqmTv).setOnClickListener {
            try {
                // Before the first profile answer arrives, reading response throws, the catch
                // swallows the exception, and nothing is copied or toasted.
                ClipboardUtils.copyText("" + response.iv_code_nub)
                ToastUtils.showShort("复制成功")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // 仅在滚动到顶部时允许下拉刷新
        (view!!.findViewById<ObservableScrollView>(R.id.scrollView)).setScrollViewListener { _, _, y, _, _ ->
            if (y <= 0) {
                // Scroll offset y=0 (at the top) enables the swipe layout; y=120 disables it, so a
                // downward drag scrolls the content back instead of starting a refresh.
                view!!.findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).setEnabled(true)
            } else {
                view!!.findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).setEnabled(false)
            }
        }
        // First load of profile data. The uid stored in SharedPreferences is passed as the only
        // message argument, and the answer comes back through handleMessage with what == 0.
        mPresenter!!.my(Message.obtain(this, arrayOf<Any>(SPUtils.getInstance().getString("uid"))))

        // The header image and settings icon both go through onViewClicked. viewCompany is routed
        // there too, but onViewClicked has no branch for its id, so tapping it does nothing.
        view!!.findViewById<ImageView>(R.id.imageHeader).setOnClickListener {
            onViewClicked(it)
        }
        view!!.findViewById<LinearLayout>(R.id.viewCompany).setOnClickListener {
            onViewClicked(it)
        }
        view!!.findViewById<ImageView>(R.id.imageSet).setOnClickListener {
            onViewClicked(it)
        }

        //开通VIP
        view!!.findViewById<TextView>(R.id.huiyuanDescIv).setOnClickListener {
            // Initial handler for the VIP button. handleMessage replaces it in every expire_state
            // branch once profile data has arrived.
            try {
                // An empty stored token is treated as not logged in: the handler shows a prompt
                // and returns before building any URL.
                if (StringUtils.isEmpty(SPUtils.getInstance().getString("ustoken"))) {
                    ToastUtils.showShort("请先登录")
                    return@setOnClickListener
                }
                val url = "https://api.service.example/index/pay/index?ustoken=" + SPUtils.getInstance().getString("ustoken")
                // Logs only the part before "?", so the query string carrying the token is left
                // out of the log line.
                LogUtils.e("url:" + url.substringBefore("?"))
                MyWebViewActivity.startMyWebViewActivity(mContext, "升级vip", url)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        view!!.findViewById<LinearLayout>(R.id.guanzuLL).setOnClickListener {
            startActivity(Intent(mContext, MyAttentionActivity::class.java))
        }
        view!!.findViewById<LinearLayout>(R.id.tuijianLL).setOnClickListener {
            try {
                // Reads recommend_url from the loaded profile; a tap before data arrives is
                // swallowed by the catch.
                MyWebViewActivity.startMyWebViewActivity(mContext, "我的推荐", response.recommend_url)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        view!!.findViewById<LinearLayout>(R.id.qianbaoLL).setOnClickListener {
            startActivity(Intent(activity, MyWalletActivity::class.java))
        }
        // Opens the collection management screen with two empty strings and an empty list as its
        // arguments.
        view!!.findViewById<LinearLayout>(R.id.caijiLL).setOnClickListener {
            CjDtKZManageActivity.startCaiJiDtEndActivity(mContext, "", "", arrayListOf())
        }
        // A second layout entry that opens the wallet, the same as qianbaoLL above.
        view!!.findViewById<LinearLayout>(R.id.qianboLL).setOnClickListener {
            startActivity(Intent(activity, MyWalletActivity::class.java))
        }
        view!!.findViewById<LinearLayout>(R.id.jishiLL).setOnClickListener {
            MyMarketUser_indexActivity.startMyMarketUser_indexActivity(mContext)
        }
        view!!.findViewById<LinearLayout>(R.id.dingdanLL).setOnClickListener {
            MyOrderActivity.startMyOrderActivity(mContext)
        }
        view!!.findViewById<LinearLayout>(R.id.tgdsLL).setOnClickListener {
            startActivity(Intent(activity, MyExtCodeActivity::class.java))
        }
        view!!.findViewById<ImageView>(R.id.weixinIv).setOnClickListener {
            try {
                // Stops with a toast when ShareDialog's check on ShareUtils' API handle fails,
                // before any share data is read.
                if (!ShareDialog.checkIsSupportedWeachatPay(ShareUtils.getIWXAPI())) {
                    Toast.makeText(context, "您暂未安装微信,请下载安装最新版本的微信", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // Copies the four invite share fields from the profile into a ShareBean with type
                // 2. This button and the next one differ only in the scene flag: 1 here and 0
                // below.
                val bean = ShareUtils.ShareBean()
                bean.setTitle(response.invite_url_share.url_title)
                bean.setImage(response.invite_url_share.url_pic)
                bean.setUrl(response.invite_url_share.url)
                bean.setContent(response.invite_url_share.url_desc)
                bean.setType(2)
                bean.setSceneSessionFlag(1)
                ShareUtils.getInstance().share(activity, bean)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        view!!.findViewById<ImageView>(R.id.pengyouquanIv).setOnClickListener {
            try {
                if (!ShareDialog.checkIsSupportedWeachatPay(ShareUtils.getIWXAPI())) {
                    Toast.makeText(context, "您暂未安装微信,请下载安装最新版本的微信", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                val bean = ShareUtils.ShareBean()
                bean.setTitle(response.invite_url_share.url_title)
                bean.setImage(response.invite_url_share.url_pic)
                bean.setUrl(response.invite_url_share.url)
                bean.setContent(response.invite_url_share.url_desc)
                bean.setType(2)
                // Same bean as the previous button, with scene flag 0 instead of 1.
                bean.setSceneSessionFlag(0)
                ShareUtils.getInstance().share(activity, bean)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        view!!.findViewById<ImageView>(R.id.qqIv).setOnClickListener {
            // Unlike the two buttons above, this one runs no installation check before sharing,
            // and it uses scene flag 3.
            try {
                val bean = ShareUtils.ShareBean()
                bean.setTitle(response.invite_url_share.url_title)
                bean.setImage(response.invite_url_share.url_pic)
                bean.setUrl(response.invite_url_share.url)
                bean.setContent(response.invite_url_share.url_desc)
                bean.setType(2)
                bean.setSceneSessionFlag(3)
                ShareUtils.getInstance().share(activity, bean)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        view!!.findViewById<ImageView>(R.id.messageIv).setOnClickListener {
            try {
                val bean = ShareUtils.ShareBean()
                bean.setTitle(response.invite_url_share.url_title)
                bean.setImage(response.invite_url_share.url_pic)
                bean.setUrl(response.invite_url_share.url)
                bean.setContent(response.invite_url_share.url_desc)
                bean.setType(2)
                bean.setSceneSessionFlag(3)
                // The bean built above is not passed on. This button opens the SMS composer with
                // the share description as the message body and an empty recipient.
                DeviceUtils.openSMS(mContext, "" + response.invite_url_share.url_desc, "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Runs when the fragment is shown again after being hidden. If the IM SDK reports no logged-in
     * user, it resets IMUtils.loginSuccess to false and starts a new IM login with a callback that
     * ignores the result.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (TextUtils.isEmpty(TIMManager.getInstance().loginUser)) {
                IMUtils.loginSuccess = false
                IMUtils.LoginIM(activity!!.applicationContext) { _, _ -> }
            }
        }
    }

    /**
     * The presenter is built from the app component taken from the fragment's context.
     * BaseFragment obtains it through this override.
     */
    override fun obtainPresenter(): com.melnolio.www.mvp.presenter.MyPresenter {
        return MyPresenter(ArtUtils.obtainAppComponentFromContext(mContext))
    }

    override fun showLoading() {
        // Uses the shared LoadingDialog singleton with an empty message; scanCode pairs this call
        // with hideLoading in doFinally.
        LoadingDialog.getInstance().setDialog(mContext, "")
    }

    override fun hideLoading() {
        LoadingDialog.getInstance().dismissDialog()
    }

    override fun showMessage(message: String) {
        // A null message fails fast here before the snackbar is shown.
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }


    /**
     * Handles the sticky refresh event posted by pull-to-refresh and onResume. Other BaseEvent
     * actions are ignored.
     */
    @Subscribe
    fun receiveEvent(event: BaseEvent) {
        when (event.action) {
            "MYFragment_REFRESH" -> {
                mPresenter!!.my(Message.obtain(this, arrayOf<Any>(SPUtils.getInstance().getString("uid"))))
            }
        }
    }

    /**
     * Only what == 0 is handled; it carries a My object in obj. Any exception while filling the
     * views is caught and printed, and views updated before the failure keep their new state.
     * setMyShop still runs after the try block, whatever the message was.
     */
    override fun handleMessage(message: Message) {
        try {
            Preconditions.checkNotNull(message)
            when (message.what) {
                0 -> {
                    //修改VIP信息
                    view!!.findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isRefreshing = false
                    // Saves the answer in response, which later click handlers and the shop
                    // adapter read.
                    response = message.obj as My
                    if (response != null) {
                        // Inserts the gift item at the head of the service grid only when a gift
                        // URL exists and the first entry's title differs from the gift title. A
                        // second refresh with the same title therefore leaves a single gift entry.
                        if (!TextUtils.isEmpty(response.gift_url) && response.gift_url_title!=productServices[0].title )
                    {
                            productServices.add(0, MyItem(response.gift_url_title, R.drawable.ic_zsvip, 0))
                        }

                        moreAdapter.notifyDataSetChanged()
                        // printNoNull wraps the code before it is shown. The copy button and code
                        // label are then hidden together when iv_code is empty, and shown together
                        // otherwise.
                        view!!.findViewById<TextView>(R.id.yaoqingmaTv).text = printNoNull(response.iv_code)
                        //显示隐藏复制
                        if (StringUtils.isEmpty(response.iv_code)) {
                            view!!.findViewById<TextView>(R.id.copyYqmTv).visibility = View.GONE
                            view!!.findViewById<TextView>(R.id.yaoqingmaTv).visibility = View.GONE
                        } else {
                            view!!.findViewById<TextView>(R.id.copyYqmTv).visibility = View.VISIBLE
                            view!!.findViewById<TextView>(R.id.yaoqingmaTv).visibility = View.VISIBLE
                        }

                        // Saves the VIP grade through ProjectSPUtils, so later reads of the stored
                        // grade see this value.
                        ProjectSPUtils.setVIP_GRADE(response.vip_grade)
                        // Loads the avatar through the app's image loader as a center-cropped
                        // circle, using the default header drawable as the placeholder.
                        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl
                            .builder()
                            .url(response.headImg)
                            .isCenterCrop(true)
                            .isCircle(true)
                            .placeholder(R.drawable.fill_info_header)
                            .imageView((view!!.findViewById(R.id.imageHeader)))
                            .build())

                        view!!.findViewById<PFZHTextView>(R.id.textName).text = response.nickName
                        try {
                            // Expects at least four counts: cards, visits, likes and watched. With
                            // only two entries, the first two labels update, index 2 throws, and
                            // the last two keep their previous text.
                            view!!.findViewById<TextView>(R.id.textCardNum).text = response.counts[0].toString()//名片数
                            view!!.findViewById<TextView>(R.id.textVisitVolume).text = response.counts[1].toString()//访问量
                            view!!.findViewById<TextView>(R.id.textLikesNum).text = response.counts[2].toString()//获赞数
                            view!!.findViewById<TextView>(R.id.watchTv).text = response.counts[3].toString()//已观看
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }

                        // The helper grid is redrawn here so any tip counts set on its items show
                        // up.
                        gridMyAdapter.notifyDataSetChanged()
                        try {
                            if (!StringUtils.isEmpty(response.invite_pic)) {
                                // Chooses the Glide decoder by file ending: a URL ending in "gif"
                                // is loaded as an animated GIF, and anything else as a bitmap.
                                if (response.invite_pic.endsWith("gif")) {
                                    Glide.with(mContext)
                                        .asGif()
                                        .load(response.invite_pic)
                                        .into(view!!.findViewById(R.id.otherIv))
                                } else {
                                    Glide.with(mContext)
                                        .asBitmap()
                                        .load(response.invite_pic)
                                        .into(view!!.findViewById(R.id.otherIv))
                                }
                                // The banner opens the daily-cash page and posts the invite share
                                // data as a sticky "WEBVIEW_OBJECT" event for a receiver to pick
                                // up.
                                view!!.findViewById<ImageView>(R.id.otherIv).setOnClickListener {
                                    MyWebViewActivity.startMyWebViewActivity(mContext, response.day_day_make_money_url_title, response.day_day_make_money_url)
                                    EventBus.getDefault().postSticky(BaseEvent("WEBVIEW_OBJECT", response.invite_url_share))
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // Each branch sets the same group of views: first badge, tier icons,
                        // position text, description lines, button label, button target and the
                        // right-hand icon. Any new state must set all of them, because views keep
                        // whatever the previous refresh left behind.
                        when (response.expire_state) {
                            "0" -> {
                                // State "0": shows the first badge, hides the position text and
                                // all three tier icons, labels the button "立即开通", and hides the
                                // right-hand icon.
                                view!!.findViewById<ImageView>(R.id.huiyunTabIv1).visibility = View.VISIBLE
                                view!!.findViewById<TextView>(R.id.huiyuandescTv).text = "" + response.expire_des
                                view!!.findViewById<TextView>(R.id.textPosition).text = ""
                                view!!.findViewById<TextView>(R.id.textPosition).visibility = View.GONE
                                view!!.findViewById<ImageView>(R.id.ic_huiyuntab1).visibility = View.GONE
                                view!!.findViewById<ImageView>(R.id.ic_huiyuntab2).visibility = View.GONE
                                view!!.findViewById<ImageView>(R.id.ic_huiyuntab3).visibility = View.GONE
                                view!!.findViewById<TextView>(R.id.huiyuandescTv2).text = printNoNull(response.expire_bottom)
                                view!!.findViewById<TextView>(R.id.huiyuanDescIv).text = "立即开通"
                                view!!.findViewById<TextView>(R.id.huiyuanDescIv).setOnClickListener {
                                    MyWebViewActivity.startMyWebViewActivity(mContext, "立即开通", response.vip_url + "?ustoken=" + SPUtils.getInstance().getString("ustoken"))
                                }

                                view!!.findViewById<ImageView>(R.id.huiyunRtIv).visibility = View.GONE
                            }
                            "1" -> {
                                // State "1": hides the first badge, shows vip_des and all three
                                // tier icons, labels the button "立即续费", and shows the right icon
                                // with its first variant.
                                view!!.findViewById<ImageView>(R.id.huiyunTabIv1).visibility = View.GONE
                                view!!.findViewById<TextView>(R.id.huiyuandescTv).text = "" + response.expire_des
                                view!!.findViewById<TextView>(R.id.textPosition).text = "${response.vip_des}"
                                view!!.findViewById<TextView>(R.id.textPosition).visibility = View.VISIBLE
                                view!!.findViewById<ImageView>(R.id.ic_huiyuntab1).visibility = View.VISIBLE
                                view!!.findViewById<ImageView>(R.id.ic_huiyuntab2).visibility = View.VISIBLE
                                view!!.findViewById<ImageView>(R.id.ic_huiyuntab3).visibility = View.VISIBLE
                                view!!.findViewById<TextView>(R.id.huiyuandescTv2).text = printNoNull(response.expire_bottom)
                                view!!.findViewById<TextView>(R.id.huiyuanDescIv).text = "立即续费"
                                view!!.findViewById<TextView>(R.id.huiyuanDescIv).setOnClickListener {
                                    MyWebViewActivity.startMyWebViewActivity(mContext, "立即续费", response.vip_url + "?ustoken=" + SPUtils.getInstance().getString("ustoken"))
                                }
                                view!!.findViewById<ImageView>(R.id.huiyunRtIv).visibility = View.VISIBLE
                                view!!.findViewById<ImageView>(R.id.huiyunRtIv).setImageResource(R.drawable.ic_huiyun_rt_1)
                            }
                            "2" -> {
                                // State "2": shows the first badge and vip_des, hides the tier
                                // icons, labels the button "立即开通", and shows the right icon with
                                // its second variant.
                                view!!.findViewById<ImageView>(R.id.huiyunTabIv1).visibility = View.VISIBLE
                                view!!.findViewById<TextView>(R.id.huiyuandescTv).text = "" + response.expire_des
                                view!!.findViewById<TextView>(R.id.textPosition).text = "${response.vip_des}"
                                view!!.findViewById<TextView>(R.id.textPosition).visibility = View.VISIBLE
                                view!!.findViewById<ImageView>(R.id.ic_huiyuntab1).visibility = View.GONE
                                view!!.findViewById<ImageView>(R.id.ic_huiyuntab2).visibility = View.GONE
                                view!!.findViewById<ImageView>(R.id.ic_huiyuntab3).visibility = View.GONE
                                view!!.findViewById<TextView>(R.id.huiyuandescTv2).text = printNoNull(response.expire_bottom)
                                view!!.findViewById<TextView>(R.id.huiyuanDescIv).text = "立即开通"
                                view!!.findViewById<TextView>(R.id.huiyuanDescIv).setOnClickListener {
                                    MyWebViewActivity.startMyWebViewActivity(mContext, "立即开通", response.vip_url + "?ustoken=" + SPUtils.getInstance().getString("ustoken"))
                                }
                                view!!.findViewById<ImageView>(R.id.huiyunRtIv).visibility = View.VISIBLE
                                view!!.findViewById<ImageView>(R.id.huiyunRtIv).setImageResource(R.drawable.ic_huiyun_rt_2)
                            }
                            "3" -> {
                                // State "3": like state "1" but with the label "升级服务". The right
                                // icon is given its third image but stays hidden.
                                view!!.findViewById<ImageView>(R.id.huiyunTabIv1).visibility = View.GONE
                                view!!.findViewById<TextView>(R.id.huiyuandescTv).text = "" + response.expire_des
                                view!!.findViewById<TextView>(R.id.textPosition).text = "${response.vip_des}"
                                view!!.findViewById<TextView>(R.id.textPosition).visibility = View.VISIBLE
                                view!!.findViewById<ImageView>(R.id.ic_huiyuntab1).visibility = View.VISIBLE
                                view!!.findViewById<ImageView>(R.id.ic_huiyuntab2).visibility = View.VISIBLE
                                view!!.findViewById<ImageView>(R.id.ic_huiyuntab3).visibility = View.VISIBLE
                                view!!.findViewById<TextView>(R.id.huiyuandescTv2).text = printNoNull(response.expire_bottom)
                                view!!.findViewById<TextView>(R.id.huiyuanDescIv).text = "升级服务"
                                view!!.findViewById<TextView>(R.id.huiyuanDescIv).setOnClickListener {
                                    MyWebViewActivity.startMyWebViewActivity(mContext, "升级服务", response.vip_url + "?ustoken=" + SPUtils.getInstance().getString("ustoken"))
                                }
                                view!!.findViewById<ImageView>(R.id.huiyunRtIv).visibility = View.GONE
                                view!!.findViewById<ImageView>(R.id.huiyunRtIv).setImageResource(R.drawable.ic_huiyun_rt_3)
                            }
                            "4" -> {
                                // State "4": the same layout as state "3", except that the button
                                // reads "立即续费".
                                view!!.findViewById<ImageView>(R.id.huiyunTabIv1).visibility = View.GONE
                                view!!.findViewById<TextView>(R.id.huiyuandescTv).text = "" + response.expire_des
                                view!!.findViewById<TextView>(R.id.textPosition).text = "${response.vip_des}"
                                view!!.findViewById<TextView>(R.id.textPosition).visibility = View.VISIBLE
                                view!!.findViewById<ImageView>(R.id.ic_huiyuntab1).visibility = View.VISIBLE
                                view!!.findViewById<ImageView>(R.id.ic_huiyuntab2).visibility = View.VISIBLE
                                view!!.findViewById<ImageView>(R.id.ic_huiyuntab3).visibility = View.VISIBLE
                                view!!.findViewById<TextView>(R.id.huiyuandescTv2).text = printNoNull(response.expire_bottom)
                                view!!.findViewById<TextView>(R.id.huiyuanDescIv).text = "立即续费"
                                view!!.findViewById<TextView>(R.id.huiyuanDescIv).setOnClickListener {
                                    MyWebViewActivity.startMyWebViewActivity(mContext, "立即续费", response.vip_url + "?ustoken=" + SPUtils.getInstance().getString("ustoken"))
                                }
                                view!!.findViewById<ImageView>(R.id.huiyunRtIv).visibility = View.GONE
                                view!!.findViewById<ImageView>(R.id.huiyunRtIv).setImageResource(R.drawable.ic_huiyun_rt_3)
                            }
                            else -> {
                                // Any other value, including null, uses the same layout as state
                                // "0".
                                view!!.findViewById<ImageView>(R.id.huiyunTabIv1).visibility = View.VISIBLE
                                view!!.findViewById<TextView>(R.id.huiyuandescTv).text = "" + response.expire_des
                                view!!.findViewById<TextView>(R.id.textPosition).text = ""
                                view!!.findViewById<TextView>(R.id.textPosition).visibility = View.GONE
                                view!!.findViewById<ImageView>(R.id.ic_huiyuntab1).visibility = View.GONE
                                view!!.findViewById<ImageView>(R.id.ic_huiyuntab2).visibility = View.GONE
                                view!!.findViewById<ImageView>(R.id.ic_huiyuntab3).visibility = View.GONE
                                view!!.findViewById<TextView>(R.id.huiyuandescTv2).text = printNoNull(response.expire_bottom)
                                view!!.findViewById<TextView>(R.id.huiyuanDescIv).text = "立即开通"
                                view!!.findViewById<TextView>(R.id.huiyuanDescIv).setOnClickListener {
                                    // Every branch appends the stored token to vip_url as a
                                    // "?ustoken=" query, so vip_url is expected to carry no query
                                    // of its own.
                                    MyWebViewActivity.startMyWebViewActivity(mContext, "立即开通", response.vip_url + "?ustoken=" + SPUtils.getInstance().getString("ustoken"))
                                }
                                view!!.findViewById<ImageView>(R.id.huiyunRtIv).visibility = View.GONE
                            }
                        }
                        // Runs after the branches and hides the position label whenever its text
                        // ended up empty, whichever branch set it.
                        if (StringUtils.isEmpty(view!!.findViewById<TextView>(R.id.textPosition).text.toString())) {
                            view!!.findViewById<TextView>(R.id.textPosition).visibility = View.GONE
                        }

                        // The second description line links to the rights page, whose title and
                        // URL come from the same response.
                        view!!.findViewById<TextView>(R.id.huiyuandescTv2).setOnClickListener {
                            try {
                                MyWebViewActivity.startMyWebViewActivity(mContext, response.rights_url_title, response.rights_url)
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }
                        // When the server flags an activity, the activity page opens automatically
                        // on every successful load, including each pull-to-refresh.
                        if (response.is_activity == 1) {
                            MyWebViewActivity.startMyWebViewActivity(mContext, "活动", response.vip_group_url)
                        }
                    } else {
                        ToastUtils.showShort("数据错误")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Rebuilds the shop list and adapter so the first item's badge uses the activity_num of
        // the data that was just assigned.
        setMyShop()
    }

    @Subscribe
    fun receiveNoticeMyFragmentMsgTipsEvent(event: NoticeMyFragmentMsgTipsEvent) {
        //消息数
        try {
            val tips = event.tips
            // Parses the event's tips string into the fourth helper item, which setItemData fills
            // as "话术库". Input that is not a number throws, the catch swallows it, and the old
            // badge stays.
            myHelpers[3].tipNumber = Integer.parseInt(tips)
            gridMyAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * 设置个人助手列表
     */
    private fun setItemData() {
        // Clears before adding, so calling it again does not duplicate the four helper items.
        myHelpers.clear()
        myHelpers.add(MyItem("我的名片", R.drawable.ic_grxx, 0))
        myHelpers.add(MyItem("我的动态", R.drawable.ic_wddt, 0))
        myHelpers.add(MyItem("欢迎语", R.drawable.ic_hyysz, 1))
        myHelpers.add(MyItem("话术库", R.drawable.ic_hsk, 2))

        // Shared cell layout for all three grids. A badge is shown only for a positive tipNumber:
        // 3 shows "3", while 0 or a negative value hides it.
        gridMyAdapter = object : CommonAdapter<MyItem>(mContext, R.layout
            .item_my_fragment, myHelpers) {
            override fun convert(viewHolder: ViewHolder?, item: MyItem?, position: Int) {
                viewHolder!!.setText(R.id.imageHint, item!!.title)
                viewHolder.setImageResource(R.id.imageImg, item.res)
                if (item.tipNumber > 0) {
                    viewHolder.setText(R.id.tips, item.tipNumber.toString() + "")
                }
                viewHolder.setVisible(R.id.tips, item.tipNumber > 0)
            }
        }
        view!!.findViewById<GridView4ScrollView>(R.id.gridMyHelper).adapter = gridMyAdapter
        // Dispatches on the clicked item's title, not its position. A title added to myHelpers
        // needs a matching branch here, or the tap does nothing.
        view!!.findViewById<GridView4ScrollView>(R.id.gridMyHelper).setOnItemClickListener { _, _, position, _ ->
            when (myHelpers[position].title) {
                "产品推荐" -> {
                    // Stops here unless checkIsGotoYanzDialog reports a VIP; on false, that method
                    // has already shown the certification dialog.
                    if (!checkIsGotoYanzDialog()) {
                        return@setOnItemClickListener
                    }
                    startActivity(Intent(mContext, GoodsSettingIndexActivity::class.java))
                }
                "欢迎语设置" -> {
                    WelcomeLanguageSetActivity.startWelcomeLanguageSetActivity(mContext)
                }
                "话术库" -> {
                    SpeechMgtActivity.startSpeechMgtActivity(mContext)
                }
                "欢迎语" -> {
                    WelcomeLanguageSetActivity.startWelcomeLanguageSetActivity(mContext)
                }
                "我的名片" -> {
                    MyCardActivityNew.startMyCardActivity(mContext)
                }
                "我的订单" -> {
                    MyOrderActivity.startMyOrderActivity(mContext)
                }
                "我的钱包" -> {
                    startActivity(Intent(activity, MyWalletActivity::class.java))
                }
                "我的消息" -> {
                    // Builds an intent URI for the pre-list activity and only logs it. It then
                    // resets the stored chat count, keyed by the TUIKitAppid value, to 0 and opens
                    // the IM list activity.
                    val intent = Intent(mContext, MyImListBeforeActivity::class.java)
                    intent.data = Uri.parse("pushscheme://com.tencent.qcloud.tim/detail")
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    val url = intent.toUri(Intent.URI_INTENT_SCHEME)
                    LogUtils.e(TAG, "intentUri = $url")
                    ProjectSPUtils.setChatNumber("" + SPUtils.getInstance().getInt("TUIKitAppid"), 0)
                    startActivity(Intent(mContext, MyIMListActivity::class.java))

                }
                "我的动态" -> {
                    DynamicActivity.startDynamicActivity(mContext)
                }
                "我的集市" -> {
                    MyMarketUser_indexActivity.startMyMarketUser_indexActivity(mContext)
                }
                "邀请推广" -> {
                    startActivity(Intent(activity, MyExtCodeActivity::class.java))
                }
                else -> {
                }
            }
        }

        // Passing true skips the certification item, so the service grid starts with three
        // entries: footprints, enterprise services and settings.
        setproductServices(true)
    }

    /**
     * 我的店铺数据设置
     */
    private fun setMyShop() {
        // Clears before adding, so the repeated calls from handleMessage leave exactly four shop
        // items.
        myShop.clear()
        myShop.add(MyItem("拓客活动", R.drawable.icon_tuoke, 0))
        myShop.add(MyItem("扫码核销", R.drawable.icon_scan_new, 0))
        myShop.add(MyItem("核销记录", R.drawable.icon_verification_record_new, 0))
        myShop.add(MyItem("营销数据", R.drawable.icon_access_data, 0))

        // Only position 0 can show a badge. It reads response.activity_num live, so a value of 2
        // shows "2", while 0 hides the badge.
        shopAdapter = object : CommonAdapter<MyItem>(mContext, R.layout
            .item_my_fragment, myShop) {
            override fun convert(viewHolder: ViewHolder?, item: MyItem?, position: Int) {
                viewHolder!!.setText(R.id.imageHint, item!!.title)
                viewHolder.setImageResource(R.id.imageImg, item.res)
                if (position == 0) {
                    if (response.activity_num > 0) {
                        viewHolder.setText(R.id.tips, "" + response.activity_num)
                    }
                    viewHolder.setVisible(R.id.tips, response.activity_num > 0)
                } else {
                    viewHolder.setVisible(R.id.tips, false)
                }
            }
        }
        view!!.findViewById<GridView4ScrollView>(R.id.gridMyShop).adapter = shopAdapter
        // Dispatches on the title, like the other grids. The titles here must match the strings
        // added to myShop above.
        view!!.findViewById<GridView4ScrollView>(R.id.gridMyShop).setOnItemClickListener { _, _, position, _ ->
            when (myShop[position].title) {
                "拓客活动" -> {
                    // Marks the screen for a reload. onResume posts the refresh event after the
                    // user comes back from the event activity.
                    reFresh = true
                    startActivity(Intent(mContext, TokerEventActivity::class.java))
                }
                "核销记录" -> {
                    startActivity(Intent(mContext, VerificationRecordActivity::class.java))
                }
                "营销数据" -> {
                    try {
                        // The marketing data page's title and URL come from the loaded profile; a
                        // tap before data arrives is swallowed by the catch.
                        MyWebViewActivity.startMyWebViewActivity(mContext, response.view_data_url_title, response.view_data_url)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                "扫码核销" -> {
                    // With the camera permission already granted, this opens the capture screen
                    // for a result under EWM. Otherwise it asks for the permission under CAMERA,
                    // and the user must tap again after granting it.
                    if (EasyPermissions.hasPermissions(mContext, Manifest.permission.CAMERA)) {
                        val intent = Intent(mContext, MyCaptureActivity::class.java)
                        startActivityForResult(intent, EWM)
                    } else {
                        EasyPermissions.requestPermissions(this, "请授权拍照功能后再使用功能", CAMERA, Manifest.permission.CAMERA)
                    }
                }
                else -> {
                }
            }
        }

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the raw result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Does nothing on grant; the scan does not restart by itself.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {}

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Shows the manual-grant dialog only after a permanent refusal. A one-time refusal shows
        // nothing, so the next tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            MaterialDialog(mContext).message(text = "请手动授权拍照权限后再使用功能").show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores results without data and results for other request codes. An intent with no
        // extras returns early.
        if (requestCode == EWM && data != null) {
            val extras: Bundle = data.extras ?: return
            // result_type 1 carries the decoded text in result_string, which goes to scanCode.
            // Type 2 shows a parse-failure toast, and any other type is ignored.
            if (extras.getInt("result_type") == 1) {
                val result = extras.getString("result_string")
                scanCode(result!!)
            } else if (extras.getInt("result_type") == 2) {
                Toast.makeText(mContext, "解析二维码失败", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Sends the scanned code to the shared repository. On status 1 it opens the verification
     * screen with the returned data; on any other status it shows the server's info text.
     */
    private fun scanCode(code: String) {
        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
            .createRepository(CommonRepository::class.java)
            .scanCode(code)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe { disposable -> showLoading() }//显示进度条
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // Looks up a refresh layout with id srl, which may be absent from this layout. The
                // null check covers that case, and hideLoading always runs once the stream ends,
                // whether it succeeded or failed.
                if (view?.findViewById<SwipeRefreshLayout>(R.id.srl) != null) {
                    view?.findViewById<SwipeRefreshLayout>(R.id.srl)?.isRefreshing = false
                }
                hideLoading()
            }//隐藏进度条
            .subscribe(object : ErrorHandleSubscriber<ScanCodeModel>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                override fun onNext(response: ScanCodeModel) {
                    // A status of 1 passes the data as the "detail" extra to the verification
                    // screen.
                    if (response.status == 1) {
                        startActivity(Intent(mContext, TuokeVerificationActivity::class.java).putExtra("detail", response.data))
                    } else {
                        ToastUtils.showShort(response.info)
                    }
                }
            })
    }


    /**
     * With isV false, the list starts with the enterprise certification item; otherwise it gets
     * only the three fixed items. Each call replaces both the list contents and the adapter.
     */
    fun setproductServices(isV: Boolean) {
        productServices.clear()
        //判断数据
        if (!isV) {
            productServices.add(MyItem("企业认证", R.drawable.my_image09, 0))
        }
        productServices.add(MyItem("我的足迹", R.drawable.ic_wd_zj, 0))
        productServices.add(MyItem("企业服务", R.drawable.ic_qyfw, 0))
        productServices.add(MyItem("设置", R.drawable.ic_wd_sz, 0))


        moreAdapter = object : CommonAdapter<MyItem>(mContext, R.layout
            .item_my_fragment, productServices) {
            override fun convert(viewHolder: ViewHolder?, item: MyItem?, position: Int) {
                viewHolder!!.setText(R.id.imageHint, item!!.title)
                // Items whose title contains "福利社" load their drawable through Glide as a GIF; all
                // other items set the resource directly.
                if (item.title.contains("福利社")) {
                    Glide
                        .with(mContext)
                        .asGif()
                        .load(item.res)
                        .into(viewHolder.getView(R.id.imageImg))

                } else {
                    viewHolder.setImageResource(R.id.imageImg, item.res)
                }
            }
        }
        view!!.findViewById<GridView4ScrollView>(R.id.gridProductServices).adapter = moreAdapter
        // Dispatches on the title. The gift entry inserted by handleMessage takes its title from
        // gift_url_title, so it reaches the "赠送VIP" branch only when that title equals "赠送VIP".
        view!!.findViewById<GridView4ScrollView>(R.id.gridProductServices).setOnItemClickListener { _, _, position, _ ->
            when (productServices[position].title) {
                "地区关键词" -> {
                    // Shows a coming-soon toast and opens nothing.
                    ToastUtils.showShort("敬请期待")
                    return@setOnItemClickListener
                }
                "使用指南" -> {
                    try {
                        MyWebViewActivity.startMyWebViewActivity(mContext, "使用指南", response.use_url)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                "关于我们" -> {
                    try {
                        MyWebViewActivity.startMyWebViewActivity(mContext, "关于我们", response.about_url)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                "使用手册" -> {
                    MyWebViewActivity.startMyWebViewActivity(mContext, "使用手册", "https://vue.company.example/manual")
                }
                "联系我们" -> {
                    try {
                        MyWebViewActivity.startMyWebViewActivity(mContext, "联系我们", response.contact_url)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                "销售佣金" -> {
                    // Like the product and after-sale branches, this runs only for a VIP;
                    // checkIsGotoYanzDialog shows the certification dialog otherwise.
                    if (!checkIsGotoYanzDialog()) {
                        return@setOnItemClickListener
                    }
                    SalesCommissionActivity.startSalesCommissionActivity(mContext)
                }

                "我的足迹" -> {
                    MyHistoryStoreActivity.startMyHistoryStoreActivity(mContext)
                }

                "我的售后" -> {
                    if (!checkIsGotoYanzDialog()) {
                        return@setOnItemClickListener
                    }
                    startActivity(Intent(mContext, MyAfterSaleActivity::class.java))
                }
                "发票管理" -> {
                    InvoicemanageActivity.stratInvoicemanageActivity(mContext)
                }
                "意见反馈" -> {
                    startActivity(Intent(context, UserfeedbackActivity::class.java))
                }
                "我的订单" -> {
                    MyOrderActivity.startMyOrderActivity(mContext)
                }

                "企业认证" -> {
                    MyWebViewActivity.startMyWebViewActivity(mContext, "企业认证", "https://www.company.example/m/try")
                }
                "赠送VIP" -> {
                    // Opens the gift page with its title and URL from the loaded profile.
                    MyWebViewActivity.startMyWebViewActivity(mContext, response.gift_url_title, response.gift_url)
                }
                "天天送现金" -> {
                    MyWebViewActivity.startMyWebViewActivity(mContext, response.day_day_make_money_url_title, response.day_day_make_money_url)
                }
                "企业服务" -> {
                    // The enterprise services page's title and URL come from the loaded profile,
                    // and unlike several other branches this read is not wrapped in a try.
                    MyWebViewActivity.startMyWebViewActivity(mContext, response.enterprise_url_title, response.enterprise_url)
                }

                "福利社" -> {
                    WodeFuLiActivity.startWodeFuLiActivity(mContext)
                }
                "特权优惠券" -> {
                    // Uses context!!, so it requires the fragment to still be attached when the
                    // item is tapped.
                    PrivilegedCouponsActivity.startPrivilegedCouponsActivity(context!!)
                }

                "设置" -> {
                    SetUpActivity.startSetUpActivity(mContext)
                }
                "产品推荐" -> {
                    if (!checkIsGotoYanzDialog()) {
                        return@setOnItemClickListener
                    }
                    startActivity(Intent(mContext, GoodsSettingIndexActivity::class.java))
                }

                else -> {

                }
            }
        }
    }

    /**
     * Shared handler for the header image and settings icon. Ids without a branch, such as
     * viewCompany, fall through without any action.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.imageHeader -> {
                MyCardActivityNew.startMyCardActivity(mContext)
            }
            R.id.imageSet -> {
                //设置
                SetUpActivity.startSetUpActivity(mContext)
            }
        }
    }

    /**
     * 检查是否需要显示认证弹窗
     *
     * @return 已是VIP时返回true
     */
     fun checkIsGotoYanzDialog():Boolean{
        // Returns true only when response.is_vip equals 1. Any other value shows the certification
        // dialog through ProjectUtils and returns false, and callers return early on false. A null
        // response shows a failure toast and returns false.
        try {
            if (response == null) {
                ToastUtils.showShort("数据请求失败")
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return if (response.is_vip != 1) {
            //未认证 显示认证弹窗
            ProjectUtils.showRenZhengDialg(activity!!)
            false
        } else true
    }

    /**
     * Required by IView; data pushed this way is ignored, and all updates arrive through
     * handleMessage.
     */
    override fun setData(data: Any?) {}
}
