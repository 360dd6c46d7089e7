/*
 * Hosts a welfare page made of a tab strip above a com.tencent.smtt WebView. The page either opens
 * straight on a URL passed at launch or builds its tabs from the MyFl response, and each tab loads
 * its own URL. initData picks the mode. initWebView configures the WebView and installs a client
 * that sends certain welfare URLs to native handlers instead of loading them. Those handlers
 * (food1, food2, Flgoods, Flcoupon) fetch a purchase link using the stored ustoken and pass it to
 * gotoTaoBao, which either loads it in the same WebView or opens it through the Alibc trade SDK,
 * while the back key walks WebView history before closing.
 */
package com.melnolio.www.mvp.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.baichuan.android.trade.AlibcTrade
import com.alibaba.baichuan.android.trade.model.AlibcShowParams
import com.alibaba.baichuan.android.trade.model.OpenType
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams
import com.alibaba.baichuan.trade.common.utils.AlibcLogger
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.net.response.Flfood1Response
import com.melnolio.www.app.net.response.MyFlResponse
import com.melnolio.www.app.utils.ACacheUtils
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.ProjectTextSpanUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.mvp.model.CommonRepository
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

/**
 * 我的福利
 */
class WodeFuLiActivity : MyBaseActivity(){

    companion object
    {
        // Opens the page in tab mode. With no extras, initData finds both title and url empty, so
        // it keeps the tab strip and fetches the tab list through netData.
        fun startWodeFuLiActivity(mContext: Context)
        {
            mContext.startActivity(Intent(mContext,WodeFuLiActivity::class.java))
        }
        // Opens the page in single-URL mode. The title replaces the tab strip and the WebView
        // loads mUrl directly, so netData never runs.
        fun startWodeFuLiActivity(mContext: Context,mTitle:String,mUrl:String)
        {
            var intent = Intent(mContext,WodeFuLiActivity::class.java)
            intent.putExtra("title",mTitle)
            intent.putExtra("url",mUrl)
            LogUtils.e("展示："+mUrl)
            mContext.startActivity(intent)
        }

    }
    override fun initData(savedInstanceState: Bundle?) {

        // Pads the layout under the status bar, using the viewBar view as the placeholder.
        ImmersionBar.with(this)
                .statusBarView(findViewById<View>(R.id.viewBar))
                .init()
        findViewById<ImageView>(R.id.backIv).setOnClickListener { this.finish() }
        // getStringExtra returns null when the activity was started without extras, and
        // TextUtils.isEmpty treats null and "" alike, so both cases take the same branch.
        var title = intent.getStringExtra("title")
        var mUrl = intent.getStringExtra("url")
        // A non-empty title hides the tab RecyclerView. If url is empty, netData still fills that
        // RecyclerView, but it stays hidden.
        if (!TextUtils.isEmpty(title))
        {
            findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTitle).text = title
            findViewById<RecyclerView>(R.id.tabRv).visibility = View.GONE
        }
        // Settings and clients have to be in place before the first loadUrl, here or in netData.
        // Otherwise the first page would load without JavaScript and without the URL interception.
        initWebView()
        if (!TextUtils.isEmpty(mUrl))
        {
            // Only netData fills the order entry, so in single-URL mode it is made invisible but
            // still keeps its space in the layout.
            findViewById<TextView>(R.id.dingdanTv).visibility = View.INVISIBLE
            findViewById<WebView>(R.id.mWebView).loadUrl(mUrl)
        }else{
            netData()
        }


    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_wode_fuli
    }

    /** 初始化webview 支持h5 */
    private fun initWebView() {
        // Turns on JavaScript, DOM storage, databases and the app cache so the H5 pages can keep
        // state. Cache, database and geolocation data go into private directories returned by
        // getDir with mode 0.
        val webSetting = findViewById<WebView>(R.id.mWebView).settings
        webSetting.allowFileAccess = true
        webSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webSetting.setSupportZoom(false)
        webSetting.builtInZoomControls = false
        webSetting.useWideViewPort = true
        webSetting.setSupportMultipleWindows(false)
        webSetting.setLoadWithOverviewMode(true)
        //适当的允许数据库
        webSetting.setAppCacheEnabled(true)
        webSetting.setDatabaseEnabled(true)
        webSetting.setDomStorageEnabled(true)
        webSetting.javaScriptEnabled = true
        webSetting.setGeolocationEnabled(true)
        webSetting.setAppCacheMaxSize(java.lang.Long.MAX_VALUE)
        //缓存目录
        webSetting.setAppCachePath(this.getDir("appcache", 0).path)
        webSetting.databasePath = this.getDir("databases", 0).path
        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", 0)
                .path)
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND)
        // Media may autoplay and scripts may open windows without a user gesture, although support
        // for multiple windows is turned off above.
        webSetting.mediaPlaybackRequiresUserGesture = false
        webSetting.javaScriptCanOpenWindowsAutomatically = true

        // Drives progressBar on every progress change. Above 90 it is hidden, otherwise it is
        // shown, so a later navigation brings it back. For example, 95 hides it and 40 shows it.
        val mWebChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(webView: WebView, newProgress: Int) {
                super.onProgressChanged(webView, newProgress)
                findViewById<ProgressBar>(R.id.progressBar).progress = newProgress
                if (newProgress > 90) {
                    LogUtils.e("progressBar.setVisibility(View.GONE)")
                    try {
                        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                }
            }
        }
        findViewById<WebView>(R.id.mWebView).setWebChromeClient(mWebChromeClient)
        findViewById<WebView>(R.id.mWebView).setWebViewClient(object : WebViewClient() {
            // Returning true stops the WebView from loading the URL because a native handler took
            // it. Returning false lets the WebView load it normally.
            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                if (fuliWebshouldOverrideUrlLoading(mActivity, webView, url)) {
                    return true
                }
                return false
            }
        })

    }

    fun  netData()
    {
        // Fetches the welfare config on the io scheduler, retrying according to the Constant
        // settings, and delivers results on the main thread. The loading view is shown on
        // subscribe and hidden in doFinally, which runs on success, on error and on disposal.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository::class.java).MyFl().subscribeOn(Schedulers.io())?.retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                ?.doOnSubscribe { showLoading() }?.subscribeOn(AndroidSchedulers.mainThread())?.observeOn(AndroidSchedulers.mainThread())?.doFinally { hideLoading() }
                ?.subscribe(object : ErrorHandleSubscriber<MyFlResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    override fun onNext(response: MyFlResponse) {
                        // Any status other than 1 only toasts the server info, so the tabs and the
                        // order entry stay empty.
                        if (response.status != 1)
                        {
                            ToastUtils.showShort(""+response.info)
                        }else{
                            // The order entry shows order.n, and tapping it loads order.url into
                            // the same WebView rather than a new screen.
                            findViewById<TextView>(R.id.dingdanTv).setText("${printNoNull(response.order.n)}")
                            findViewById<TextView>(R.id.dingdanTv).setOnClickListener {
                                findViewById<WebView>(R.id.mWebView).loadUrl(response.order.url)
                            }
                            // Loads the first tab right away. An empty tab list throws here and
                            // the exception is caught, so the WebView stays blank.
                            try {
                                findViewById<WebView>(R.id.mWebView).loadUrl(response.tab.get(0).url)
                            }catch (e:Exception)
                            {
                                e.printStackTrace()
                            }
                            // Copies each tab entry into a FuLiBean so the adapter can track which
                            // tab is selected.
                            val newData = ArrayList<FuLiBean>()
                            for (bean in response.tab)
                            {
                                var fuli = FuLiBean()
                                fuli.title = bean.n
                                fuli.ischoose = false
                                fuli.url = bean.url
                                newData.add(fuli)
                            }

                            findViewById<RecyclerView>(R.id.tabRv).layoutManager = LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false)
                            var tabAdapter = TabAdapter()
                            findViewById<RecyclerView>(R.id.tabRv).adapter = tabAdapter
                            // On a tap, clears ischoose on every item, marks the tapped one and
                            // redraws every row, so exactly one tab is highlighted. It then loads
                            // that tab's URL.
                            tabAdapter.setOnItemClickListener { adapter, view, i ->
                                try {
                                    var item = tabAdapter.data.get(i)
                                    for (bean in tabAdapter.data)
                                    {
                                        bean.ischoose = false
                                    }
                                    item.ischoose = true
                                    tabAdapter.notifyDataSetChanged()
                                    findViewById<WebView>(R.id.mWebView).loadUrl(item.url)
                                }catch (e:Exception)
                                {
                                    e.printStackTrace()
                                }
                            }
                            // Marks the first tab as selected to match the URL loaded above. On an
                            // empty list the exception is caught and no tab is selected.
                            try {
                                newData.get(0).ischoose = true
                            }catch (e:Exception)
                            {
                                e.printStackTrace()
                            }
                            // The listener and the selection are set before setNewData, so the
                            // very first bind already draws the highlighted tab.
                            tabAdapter.setNewData(newData)
                        }
                    }
                })
    }
     /**
      * Binds one tab title together with its bottomView underline. The selected tab is drawn at
      * 19sp bold with the underline visible, and the others at 17sp regular with the underline
      * invisible but still taking space.
      */
     class TabAdapter: BaseQuickAdapter<FuLiBean, BaseViewHolder> (R.layout.item_activity_wode_fuli_top_tab) {
        override fun convert(helper: BaseViewHolder, item: FuLiBean?) {
            var titleTv = helper.getView<TextView>(com.tencent.qcloud.xiaozhibo.R.id.titleTv)
            var bottomView = helper.getView<View>(R.id.bottomView)
            titleTv.text = printNoNull(item!!.title)
            if (item.ischoose)
            {
                titleTv.textSize = 19.0F
                ProjectTextSpanUtils.changeBold(titleTv,1)
                helper.setVisible(R.id.bottomView,true)
                bottomView.visibility = View.VISIBLE
                // Gives the underline a minimum width equal to the title's current width. Before
                // the first layout pass that width is 0, so the minimum has no effect then.
                bottomView.minimumWidth = titleTv.width
            }else{
                titleTv.textSize = 17.0F
                ProjectTextSpanUtils.changeBold(titleTv,0)
                helper.setVisible(R.id.bottomView,false)
                bottomView.visibility = View.INVISIBLE
            }
        }

    }
     /**
      * Row model for one tab. title and url come from a MyFl tab entry, and ischoose marks the
      * single highlighted tab. Every instance starts with empty strings and unselected.
      */
     class FuLiBean()
     {
         var title: String
         var url: String
         var ischoose: Boolean
         init {
             title = ""
             url = ""
             ischoose = false
         }
     }
    /** 按键 */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed here whenever goBack returns normally. super only sees it for
        // other keys, or when goBack throws past its own catch.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            try {
                goBack()
                return true
            }catch (e:Exception)
            {
                e.printStackTrace()
            }
        }
        return super.onKeyDown(keyCode, event)
    }
    /**
     * Steps back one entry in WebView history while there is any. When there is none, it closes
     * the activity.
     */
    internal fun goBack() {

        try {

            if (findViewById<WebView>(R.id.mWebView).canGoBack()) {
                findViewById<WebView>(R.id.mWebView).goBack()

                var loadurl = findViewById<WebView>(R.id.mWebView).url
                LogUtils.e("加载的url："+loadurl)
            } else {
                finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // If anything fails, finish is posted to the WebView's message queue rather than
            // called inline.
            findViewById<WebView>(R.id.mWebView).post { finish() }
        }

    }

    /** * h5页面跳转 * @param activity * @param webview * @param url
     * * @return */

    fun fuliWebshouldOverrideUrlLoading(activity: Activity, webview: WebView, url: String): Boolean {
        // The two food URLs must match exactly, while the goods and coupon URLs match as
        // substrings. Any other URL, or any exception while parsing, falls through to false so the
        // WebView loads the URL itself.
        try {
            if ("https://api.welfare.example/h5/food1".equals(url))
            {
                food1(activity)
                return true
            }else if ("https://api.welfare.example/h5/food2".equals(url))
            {
                food2(activity)
                return true
            }else if (url.contains("https://api.welfare.example/h5/goods?goods_id"))
            {
                // goods_id 取 "=" 之后的部分
                var split: List<String> = url.split("=")
                // Example: "…goods?goods_id=123&x=1" splits on "=" into ["…goods?goods_id",
                // "123&x", "1"], and substringBefore("&") then yields "123".
                Flgoods(activity,split.get(1).substringBefore("&"))
                return true
            }else if (url.contains("https://api.welfare.example/h5/coupon?goods_id"))
            {
                // The coupon id is the text between the first and second "=", so
                // "…coupon?goods_id=88" gives "88". If there is no "=", reading index 1 throws,
                // the catch above handles it, and the method returns false.
                var split: List<String> = url.split("=")
                Flcoupon(activity,split.get(1))
                return true
            }
        }catch (e:Exception)
        {
            e.printStackTrace()
        }

    return false
    }

    fun  food1(context: Context)
    {
        // The token is read fresh from SharedPreferences on each call, so a re-login takes effect
        // without restarting the page.
        var ustoken = ""+ SPUtils.getInstance().getString("ustoken")
        // The repository is built from ACacheUtils.context, while the error handler and the
        // loading dialog use the passed context. On status 1, url and type go to gotoTaoBao, and
        // any other status is ignored without a message.
        ArtUtils.obtainAppComponentFromContext(ACacheUtils.context).repositoryManager()
                .createRepository(CommonRepository::class.java).Flfood1(ustoken).subscribeOn(Schedulers.io())
                ?.retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                ?.doOnSubscribe { LoadingDialogUtils.showLoading(context) }?.subscribeOn(AndroidSchedulers.mainThread())
                ?.observeOn(AndroidSchedulers.mainThread())?.doFinally { LoadingDialogUtils.dismissLoadDialog() }
                ?.subscribe(object : ErrorHandleSubscriber<Flfood1Response>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    override fun onNext(response: Flfood1Response) {
                        if (response.status == 1) {
                            gotoTaoBao(context,response.url,response.type)
                        }
                    }
                })
    }

    /**更多淘宝渠道  type 0直接在app内打开 1打开其他app */
    private fun gotoTaoBao(context: Context,url: String?, type: Int) {

        // type 0 loads the url in this page's WebView, type 1 opens it through the Alibc trade
        // SDK, and any other value does nothing.
        when(type)
        {
            //直接在app内打开
            0->{
                findViewById<WebView>(R.id.mWebView).loadUrl(url)
            }
            //打开其他app
            1->{
                try {
                    var url_f: String
                    url_f = if (!url!!.startsWith("http")) {
                        "https:" + url
                    } else {
                        url
                    }
                    val alibcShowParams = AlibcShowParams()
                    alibcShowParams.openType = OpenType.Auto
                    alibcShowParams.clientType = "taobao"
                    /*** H5页面配置 */
                    alibcShowParams.backUrl = ""

                    // If the native client cannot be opened, the SDK falls back to the H5 page.
                    alibcShowParams.nativeOpenFailedMode = AlibcFailModeType.AlibcNativeFailModeJumpH5
                    val alibcTaokeParams = AlibcTaokeParams("", "", "")
                    alibcTaokeParams.setPid("YOUR_TAOKE_PID")
                    val trackParams = HashMap<String, String>()
                    // context is cast to Activity, so callers must pass an Activity. Another
                    // Context type throws ClassCastException, which the catch turns into the
                    // failure toast.
                    AlibcTrade.openByUrl(context as Activity, "", url_f, null,
                            android.webkit.WebViewClient(), android.webkit.WebChromeClient(), alibcShowParams, alibcTaokeParams, trackParams, object : AlibcTradeCallback {
                        override fun onTradeSuccess(tradeResult: AlibcTradeResult) {
                            AlibcLogger.i("MainActivity", "request success")
                        }

                        override fun onFailure(code: Int, msg: String) {
                            AlibcLogger.e("MainActivity", "code=$code, msg=$msg")
                            // Only code -1 is shown to the user. Every other failure code is only
                            // logged.
                            if (code == -1) {
                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.showShort("打开淘宝失败")
                    Log.e("response.url", "url= $url")

                }
            }
        }

    }
    /**
     * Follows the same flow as food1 but against Flfood2, reusing Flfood1Response and gotoTaoBao.
     * Here the loading dialog is shown both before the request and again on subscribe.
     */
    fun food2(context: Context)
    {
        var ustoken = ""+ SPUtils.getInstance().getString("ustoken")
        LoadingDialogUtils.showLoading(context)
        ArtUtils.obtainAppComponentFromContext(ACacheUtils.context).repositoryManager()
                .createRepository(CommonRepository::class.java).Flfood2(ustoken).subscribeOn(Schedulers.io())
                ?.retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                ?.doOnSubscribe { LoadingDialogUtils.showLoading(context) }?.subscribeOn(AndroidSchedulers.mainThread())
                ?.observeOn(AndroidSchedulers.mainThread())?.doFinally { LoadingDialogUtils.dismissLoadDialog() }
                ?.subscribe(object : ErrorHandleSubscriber<Flfood1Response>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    override fun onNext(response: Flfood1Response) {
                        if (response.status == 1) {
                            gotoTaoBao(context,response.url,response.type)
                        }
                    }
                })
    }

    /** 福利内普通商品购买 */

    fun  Flgoods(context: Context,goods_id: String)
    {
        // Requests a purchase link for the goods id parsed from the intercepted URL and forwards
        // it to gotoTaoBao when status is 1. The response's type then decides between loading in
        // the page and opening through the SDK.
        var ustoken = ""+ SPUtils.getInstance().getString("ustoken")
        ArtUtils.obtainAppComponentFromContext(ACacheUtils.context).repositoryManager()
                .createRepository(CommonRepository::class.java).Flgoods(ustoken,goods_id).subscribeOn(Schedulers.io())
                ?.retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                ?.doOnSubscribe { LoadingDialogUtils.showLoading(context) }?.subscribeOn(AndroidSchedulers.mainThread())
                ?.observeOn(AndroidSchedulers.mainThread())?.doFinally { LoadingDialogUtils.dismissLoadDialog() }
                ?.subscribe(object : ErrorHandleSubscriber<Flfood1Response>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    override fun onNext(response: Flfood1Response) {
                        if (response.status == 1) {
                            gotoTaoBao(context,response.url,response.type)
                        }
                    }
                })
    }

    /** 福利内领券商品获取购买链接 */

    fun  Flcoupon(context: Context,goods_id: String)
    {
        // Coupon links are followed only when status is 1 and type is 1, so they always take the
        // trade SDK branch of gotoTaoBao and never load inside the page.
        var ustoken = ""+ SPUtils.getInstance().getString("ustoken")
        ArtUtils.obtainAppComponentFromContext(ACacheUtils.context).repositoryManager()
                .createRepository(CommonRepository::class.java).Flcoupon(ustoken,goods_id).subscribeOn(Schedulers.io())
                ?.retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                ?.doOnSubscribe { LoadingDialogUtils.showLoading(context) }?.subscribeOn(AndroidSchedulers.mainThread())
                ?.observeOn(AndroidSchedulers.mainThread())?.doFinally { LoadingDialogUtils.dismissLoadDialog() }
                ?.subscribe(object : ErrorHandleSubscriber<Flfood1Response>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    override fun onNext(response: Flfood1Response) {
                        if (response.status == 1 && response.type == 1) {
                            gotoTaoBao(context,response.url,response.type)
                        }
                    }
                })
    }



}
