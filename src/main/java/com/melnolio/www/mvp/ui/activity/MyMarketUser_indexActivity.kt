/*
 * Shows the market page titled "我的集市", with a collapsing header and a tab strip over a ViewPager.
 * The header holds the store name, phone, avatar, background, introduction and like, attention and
 * fans counts. The pager shows goods and supply/demand, plus a collection page unless showType is
 * 999. initData wires every click handler and the scroll behaviour, builds the tab labels from
 * showType, attaches the adapter, replaces the tabs with custom views and only then calls netData.
 * netData fetches My_market, fills the header and renames the tabs. The response is kept in
 * mMarketuser_indexResponse, which the three share buttons and the report button read on click. A
 * REFRESH BaseEvent reruns netData. A separate QR button fetches a store QR image, shows it in a
 * dialog and can save it as a PNG.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.dialogs.BuildMarketDialog
import com.melnolio.www.app.dialogs.ShareDialog
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.My_marketResponse
import com.melnolio.www.app.net.response.My_store_qrResponse
import com.melnolio.www.app.utils.GlideCircleTransform
import com.melnolio.www.app.utils.ProjectFileUtils
import com.melnolio.www.app.utils.ProjectTextSpanUtils
import com.melnolio.www.app.utils.ShareUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.ui.fragment.MyMarketShouCangFragment
import com.melnolio.www.mvp.ui.fragment.MyUserMarketShopingFragment
import com.melnolio.www.mvp.ui.fragment.MyUserMarketSupplyFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.Subscribe

/**
 * MyBaseActivity drives setup through two hooks: initView returns the layout id and initData does
 * everything else; savedInstanceState is not read by either.
 */
class MyMarketUser_indexActivity: MyBaseActivity() {

    /**
     * 0 by default. 999 comes from startMyMarketUser_indexActivityNoSave and drops the collection
     * tab and its page.
     */
    var showType=0


    /**
     * Passed unchanged to MyViewPagerAdapter, which hands it to the goods and supply fragments;
     * nothing in this class assigns it.
     */
    var id:String=""

    companion object {
        /**
         * Sends no "type" extra, so initData falls back to showType 0 and shows all three tabs.
         */
        fun startMyMarketUser_indexActivity(context: Context){
            val intent = Intent(context, MyMarketUser_indexActivity::class.java)
            context.startActivity(intent)
        }
        //type 为 999 时不显示收藏标签
        fun startMyMarketUser_indexActivityNoSave(context: Context) {
            val intent = Intent(context, MyMarketUser_indexActivity::class.java)
            // initData reads this key with getIntExtra and a default of 0.
            intent.putExtra("type",999)
            context.startActivity(intent)
        }
    }

    /**
     * Only an event whose action equals "REFRESH" reloads the header; the literal is on the left,
     * so a null action just fails the test.
     */
    @Subscribe
    fun receiveEvent(event: BaseEvent) {
        if ("REFRESH"==event.action){
            netData()
        }
    }
    /**
     * lateinit, bound in initData before netData is first called; netData's onNext writes the
     * introduction into it, so initData must run first.
     */
    lateinit var mdescIv:TextView
    /**
     * Rebuilt in initData; its size decides how many custom tabs are created, and its entries are
     * their initial labels until netData renames them.
     */
    var tabString=ArrayList<String>()

    //头部高度确定后设为 toolbar_layout 的最小高度
    var viewListener=object :ViewTreeObserver.OnGlobalLayoutListener{
        override fun onGlobalLayout() {
            // While the header strip still measures 0 the listener does nothing and stays
            // registered, waiting for a later layout pass.
            if (findViewById<LinearLayout>(R.id.showHeadMargin).height>0){
                findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout).minimumHeight=findViewById<LinearLayout>(R.id.showHeadMargin).height
                //只走一次自动移除监听
                findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout).viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }
    /**
     * Removes the layout listener again in case showHeadMargin never reached a positive height;
     * any exception here is only logged.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout).viewTreeObserver.removeOnGlobalLayoutListener(viewListener)
        } catch ( e:Exception){
            e.printStackTrace()
        }
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_my_market_user_index
    }

    /**
     * Order matters: showType is read before tabString is built, the adapter is attached before
     * the tabs are replaced, and netData runs last so its tab renaming finds the custom views.
     */
    override fun initData(savedInstanceState: Bundle?) {
        // Paired with removeFirstView in netData's doFinally, which runs once the first fetch
        // finishes or fails.
        addFirstView()
        // Initial status bar colour; the offset listener below re-initialises ImmersionBar with
        // other colours as the header scrolls.
        ImmersionBar.with(this)
            .statusBarView(findViewById<View>(R.id.viewBar))
            .barColor("#000000")
            .init()

        mdescIv=findViewById(R.id.labelTv)
        setTitle("我的集市")
        // Turns the shared title bar's right icon into a padded share button.
        findViewById<ImageView>(R.id.imageRight).visibility=View.VISIBLE
        val padding=resources.getDimension(R.dimen.dp_5).toInt()
        findViewById<ImageView>(R.id.imageRight).setPadding(padding,padding,padding,padding)
        findViewById<ImageView>(R.id.imageRight).setImageResource(R.drawable.ic_fenxiang)
        // Reads share_info from the last stored response at click time; any exception while
        // building the ShareBean or opening the dialog is caught and shown as the "分享请求失败" toast.
        findViewById<ImageView>(R.id.imageRight).setOnClickListener {
            try {
                val shareBean = ShareUtils.ShareBean()
                // All three share buttons build the same bean with type 2 and the same four
                // share_info fields.
                shareBean.type=2
                shareBean.image=mMarketuser_indexResponse.share_info.url_pic
                shareBean.title=mMarketuser_indexResponse.share_info.url_title
                shareBean.content=mMarketuser_indexResponse.share_info.url_desc
                shareBean.url=mMarketuser_indexResponse.share_info.url
                ShareDialog.share(mActivity, shareBean)
            } catch (e : Exception){
                e.printStackTrace()
                ToastUtils.showShort("分享请求失败")
            }
        }

        // Same share behaviour as the title-bar icon, on another view of the header.
        findViewById<ImageView>(R.id.hideShareIv).setOnClickListener {
            try {
                val shareBean = ShareUtils.ShareBean()
                shareBean.type=2
                shareBean.image=mMarketuser_indexResponse.share_info.url_pic
                shareBean.title=mMarketuser_indexResponse.share_info.url_title
                shareBean.content=mMarketuser_indexResponse.share_info.url_desc
                shareBean.url=mMarketuser_indexResponse.share_info.url
                ShareDialog.share(mActivity, shareBean)
            } catch (e : Exception){
                e.printStackTrace()
                ToastUtils.showShort("分享请求失败")
            }
        }

        findViewById<ImageView>(R.id.addIv).setOnClickListener {
            BuildMarketDialog.show(this)
        }


        // Removed again by the listener itself on its first effective pass, and once more in
        // onDestroy.
        findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout).viewTreeObserver.addOnGlobalLayoutListener(viewListener)

        // Uses half the scroll range as the switch point. With totalScrollRange 400 the half is
        // 200. At offset 100, toolbar_show is gone, toolbar_hide is opaque and the status bar is
        // transparent. At offset 300, f = (300-200)/200 = 0.5, so both toolbars are at alpha 0.5
        // and the bar is #f2f2f2. At offset 400, f = 1.
        findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(object :AppBarLayout.OnOffsetChangedListener{
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                var offset = Math.abs(verticalOffset)
                val totalScrollRange = appBarLayout.totalScrollRange/2
                if (offset <= totalScrollRange) {
                    findViewById<FrameLayout>(R.id.toolbar_show).visibility=View.GONE
                    findViewById<View>(R.id.toolbar_hide).alpha=1.0f
                    ImmersionBar.with(this@MyMarketUser_indexActivity)
                        .statusBarView(findViewById<View>(R.id.viewBar))
                        .barColor("#00000000")
                        .init()
                }else{
                    ImmersionBar.with(this@MyMarketUser_indexActivity)
                        .statusBarView(findViewById<View>(R.id.viewBar))
                        .barColor("#f2f2f2")
                        .init()
                    // If the range is 1 the half is 0; an offset of 1 then gives a float division
                    // by zero, which yields Infinity and is clamped to 1 below.
                    var f=((offset-totalScrollRange).toFloat())/totalScrollRange.toFloat()
                    if (f>1f){
                        f=1f
                    }
                    findViewById<View>(R.id.toolbar_hide).alpha=1-f
                    findViewById<FrameLayout>(R.id.toolbar_show).visibility=View.VISIBLE
                    findViewById<FrameLayout>(R.id.toolbar_show).alpha=f

                }
            }
        })


        try {
            // Must happen before tabString and the adapter are built below, since both depend on
            // showType; a missing extra leaves 0.
            showType= intent.getIntExtra("type",0)
        } catch (e:Exception){
            e.printStackTrace()
        }

        findViewById<ImageView>(R.id.backIv).setOnClickListener {   finish() }

        // Third share entry point, identical to the two above.
        findViewById<LinearLayout>(R.id.shareLL).setOnClickListener {
            try {
                val shareBean = ShareUtils.ShareBean()
                shareBean.type=2
                shareBean.image=mMarketuser_indexResponse.share_info.url_pic
                shareBean.title=mMarketuser_indexResponse.share_info.url_title
                shareBean.content=mMarketuser_indexResponse.share_info.url_desc
                shareBean.url=mMarketuser_indexResponse.share_info.url
                ShareDialog.share(mActivity, shareBean)
            } catch (e : Exception){
                e.printStackTrace()
                ToastUtils.showShort("分享请求失败")
            }
        }

        // These three labels get their counts from netData; tapping opens the matching list
        // screen.
        findViewById<TextView>(R.id.zanTv).setOnClickListener {
            startActivity(Intent(mContext,MyLikeActivity::class.java))
        }
        findViewById<TextView>(R.id.guanzuTv).setOnClickListener {
            startActivity(Intent(mContext,MyAttentionActivity::class.java))
        }
        findViewById<TextView>(R.id.fensiTv).setOnClickListener {
            startActivity(Intent(mContext,MyFansActivity::class.java))
        }

        // Stops with a "无链接地址" toast when inform_url is empty; otherwise opens it in
        // MyWebViewActivity titled "举报". Any exception is only logged.
        findViewById<ImageView>(R.id.jubaoIv).setOnClickListener {
            try {
                if (StringUtils.isEmpty(mMarketuser_indexResponse.inform_url)){
                    ToastUtils.showShort("无链接地址")
                    return@setOnClickListener
                }
                MyWebViewActivity.startMyWebViewActivity(mContext,"举报",mMarketuser_indexResponse.inform_url)
            } catch (e : java.lang.Exception){
                e.printStackTrace()
            }
        }

        findViewById<ImageView>(R.id.editIv).setOnClickListener {
            MarketEditActivity.startMarketEditActivity(mContext)
        }

        // Fetches the store QR code with the token stored under "ustoken". It retries per the
        // Constant settings and shows loading while subscribed.
        findViewById<ImageView>(R.id.guanzuIv).setOnClickListener {
            val mRepositoryManager = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
            mRepositoryManager.createRepository(CommonRepository::class.java)
                .My_store_qr(SPUtils.getInstance().getString("ustoken"))
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { showLoading() }.subscribeOn(AndroidSchedulers.mainThread()) //在主线程中执行Subscriber的OnStart
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // doFinally hides the loading on completion, error or disposal alike.
                    hideLoading()
                }
                .subscribe(object : ErrorHandleSubscriber<My_store_qrResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()){
                    override fun onNext(response: My_store_qrResponse) {
                        // Only status 1 builds the QR dialog; any other status shows response.info
                        // as a toast.
                        if (response.status==1){
                            try {
                                // Inflated without a parent because the AlertDialog below supplies
                                // the window it lives in.
                                var dialog= LayoutInflater.from(mContext).inflate(R.layout.dialog_show_qr,null)
                                ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl
                                    .builder()
                                    .url(response.url)
                                    .isCenterCrop(true)
                                    .placeholder(R.drawable.image_empty00)
                                    .imageView(dialog.findViewById(R.id.iv))
                                    .build())

                                // Asks for confirmation first; the "保存" action is on the negative
                                // slot and "取消" on the positive slot, which just dismisses.
                                dialog.findViewById<View>(R.id.saveTv).setOnClickListener {
                                    AlertDialog.Builder(mContext)
                                        .setTitle("提示")
                                        .setMessage("是否保存图片")
                                        .setNegativeButton("保存") { d: DialogInterface?, w: Int ->
                                            showLoading()
                                            // Glide's FutureTarget.get() blocks until the image is
                                            // loaded, so the download and file write run on the IO
                                            // dispatcher and only UI work switches back to Main.
                                            GlobalScope.launch(Dispatchers.IO) {
                                                try {
                                                var target = Glide.with(mContext).asBitmap() //强制Glide返回一个Bitmap对象
                                                    .load(response.url)
                                                    .submit()
                                                var bitmap = target.get() //接收子线程的返回值
                                                // Path is external storage, DCIM, Camera, then
                                                // currentTimeMillis plus ".png"; the millisecond
                                                // stamp gives each save its own file name.
                                                val fileName = Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + System.currentTimeMillis() + ".png"
                                                // Returns whether writing succeeded; that boolean
                                                // alone chooses the success or failure toast below,
                                                // and the bitmap is not recycled.
                                                val save_result = ImageUtils.save(bitmap, fileName, Bitmap.CompressFormat.PNG, false)
                                                // The single-file list and its path are handed to
                                                // ProjectFileUtils.scannerFile after saving.
                                                val fileList: MutableList<File> = ArrayList()
                                                File(fileName).also {
                                                    fileList.add(it)
                                                }
                                                //保存图片到图库中
                                                ProjectFileUtils.scannerFile(mContext, fileName, fileList)
                                                LogUtils.e("保存图片：" + fileName + "    " + save_result)
                                                withContext(Dispatchers.Main) {
                                                    hideLoading()
                                                    hideLoading()
                                                    ToastUtils.showShort(if (save_result) "保存成功" else "保存失败")
                                                }
                                                } catch (e: Exception) {
                                                    // Any failure in download or save ends on the main
                                                    // thread with loading hidden and a "保存失败" toast.
                                                    e.printStackTrace()
                                                    withContext(Dispatchers.Main) {
                                                        hideLoading()
                                                        ToastUtils.showShort("保存失败")
                                                    }
                                                }
                                            }
                                        }
                                        .setPositiveButton("取消", null)
                                        .show()
                                }

                                // show() returns the dialog, whose window exists once shown; its
                                // background is made transparent so only the inflated layout is
                                // drawn.
                                val dialogWindow=AlertDialog.Builder(mContext)
                                    .setView(dialog).show().window
                                dialogWindow!!.setBackgroundDrawableResource(android.R.color.transparent)

                            } catch ( e : Exception){
                                e.printStackTrace()
                            }
                        }else {
                            ToastUtils.showShort(response.info)
                        }
                    }
                })
        }


        // The first two labels are always present; the third is added only when showType is not
        // 999.
        tabString= ArrayList()
        tabString.clear()
        tabString.add("商品")
        tabString.add("供求")
        // showType is read from the intent before this point. The labels and the page count of
        // MyViewPagerAdapter depend on it.
        if (showType!=999){
            tabString.add("收藏")
        }

        // Selected tabs become 17sp black and bold, and deselected ones return to 15sp #111111 and
        // normal weight.
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // 选中的tab文字加粗，字号增大
                changeTabTextView(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                changeTabTextView(tab, false)
            }
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // pageCount is set to 2 for showType 999 inside apply, before the pager sees the adapter,
        // so pages match the two labels.
        findViewById<ViewPager>(R.id.viewPager).adapter = MyViewPagerAdapter(supportFragmentManager,id).apply { if (showType==999) pageCount = 2 }
        // Links tab selection and page swipes by position. The tabs it creates from the adapter
        // are removed on the next line and replaced by custom views, so the i-th custom tab drives
        // page i.
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))

        findViewById<TabLayout>(R.id.tabLayout).removeAllTabs()



        // The first tab is added as selected; the listener registered above then styles it bold
        // right away, and the rest start at 15sp.
        for (i in tabString.indices) {
            var tab: View = LayoutInflater.from(mContext).inflate(R.layout.tab_layout_vistor, null)
            val tabTv = tab.findViewById<TextView>(R.id.title)
            tabTv.textSize = 15f
            try {
                tabTv.text = printNoNull(tabString[i])
            } catch (e:Exception){
                e.printStackTrace()
            }
            if (i == 0) {
                findViewById<TabLayout>(R.id.tabLayout).addTab(findViewById<TabLayout>(R.id.tabLayout).newTab().setCustomView(tab), true)
            } else {
                findViewById<TabLayout>(R.id.tabLayout).addTab(findViewById<TabLayout>(R.id.tabLayout).newTab().setCustomView(tab), false)
            }
        }

        // Keeps the pager on the goods page to match the preselected first tab.
        findViewById<ViewPager>(R.id.viewPager).currentItem=0

        netData()
    }

    /**
     * The page count is pageCount, 3 by default. Position 0 is goods, position 1 is supply/demand, and every
     * other position gets the collection fragment.
     */
    class MyViewPagerAdapter(fm:FragmentManager,var id:String) : FragmentPagerAdapter(fm) {
        /**
         * FragmentPagerAdapter asks for a page only when no fragment for that position is already
         * held, so newInstance runs once per position while the manager keeps it.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    MyUserMarketShopingFragment.newInstance(id,"1")
                }
                1 -> {
                    MyUserMarketSupplyFragment.newInstance("" + id, "2")
                }
                else -> {
                    MyMarketShouCangFragment.newInstance()
                }
            }
        }

        /**
         * Must be set before the adapter is attached, as initData does through apply; it should
         * match the number of tabs.
         */
        var pageCount = 3

        override fun getCount(): Int {
            return pageCount
        }
    }

    /**
     * Does nothing for tabs without a custom view; otherwise restyles the inflated title with
     * size, colour and a bold flag of 1 or 0 for ProjectTextSpanUtils.changeBold.
     */
    fun changeTabTextView(tab: TabLayout.Tab, isBold: Boolean) {
        if (tab.customView == null) {
            return
        }
        val view = tab.customView
        view?.run {
            val title = findViewById<TextView>(R.id.title)
            if (isBold) {
                title.textSize=17f
                title.setTextColor(Color.parseColor("#000000"))
                ProjectTextSpanUtils.changeBold(title,1)
            } else {
                title.textSize=15f
                title.setTextColor(Color.parseColor("#111111"))
                ProjectTextSpanUtils.changeBold(title,0)
            }
        }
    }



    //顶部
    var mMarketuser_indexResponse:My_marketResponse = My_marketResponse()
    /**
     * Loads the header data with the fixed arguments "" and "1". It retries per the Constant
     * settings and shows loading on subscribe. On finish or error it removes the first view and
     * hides loading.
     */
    fun netData() {
        val mRepositoryManager = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
        mRepositoryManager.createRepository(CommonRepository::class.java)
            .My_market("","1")
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries,
                Constant.RetryWithDelay_retryDelaySecond)) //获取数据失败时重连（您可以设置重连次数以及时间间隔）
            .doOnSubscribe { showLoading() }.subscribeOn(AndroidSchedulers.mainThread()) //在主线程中执行Subscriber的OnStart
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                removeFirstView()
                hideLoading()
            }
            .subscribe(object : ErrorHandleSubscriber<My_marketResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()){
                override fun onNext(response: My_marketResponse) {
                    // Stored before the status check, so the share and report buttons read this
                    // response even when the status is not 1.
                    mMarketuser_indexResponse=response
                    if (response.status==1){
                        // Re-expands the header so refreshed data is visible after a REFRESH
                        // event.
                        findViewById<AppBarLayout>(R.id.app_bar).setExpanded(true)

                        // The store name is shortened by subStrAddEnd with a limit of 10.
                        findViewById<TextView>(R.id.storeNameTv).text=ProjectTextSpanUtils.subStrAddEnd(printNoNull(response.user_info.store_name),10)
                        findViewById<TextView>(R.id.telTv).text= printNoNull(response.user_info.phone)

                        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl
                            .builder()
                            .url(response.user_info.pic)
                            .isCenterCrop(true)
                            .isCircle(true)
                            .placeholder(R.drawable.fill_info_header)
                            .transformation(GlideCircleTransform(mContext, 1, mContext.resources.getColor(R.color.white)))
                            .imageView(findViewById<ImageView>(R.id.userIv))
                            .build())

                        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl
                            .builder()
                            .url(response.user_info.bg)
                            .isCenterCrop(true)
                            .placeholder(R.drawable.fill_info_header)
                            .imageView(findViewById<ImageView>(R.id.bgIv))
                            .build())
                        // Prefixes the stored response object itself, so mMarketuser_indexResponse
                        // also carries "简介："; each fetch brings a new response, so the prefix is
                        // not repeated.
                        response.user_info.introduction = "简介：" + response.user_info.introduction
                        mdescIv.text = printNoNull(response.user_info.introduction)

                        // Each count is turned into text and given its label, e.g. like_count 12
                        // becomes "12 访问".
                        findViewById<TextView>(R.id.zanTv).text= printNoNull(response.user_info.like_count.toString()+" 访问")
                        findViewById<TextView>(R.id.guanzuTv).text= printNoNull(response.user_info.attention_count.toString()+" 关注")
                        findViewById<TextView>(R.id.fensiTv).text= printNoNull(response.user_info.fans_count.toString()+" 粉丝")

                        // Renames the tabs with server names in order. With showType 999 only two
                        // tabs exist, so getTabAt(2) is null and the !! throws after tabs 0 and 1
                        // are renamed. A shorter response.tab list stops at the first missing
                        // index the same way, and either exception is only logged.
                        try {
                            findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.title).text =  response.tab[0].name
                            findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.customView!!.findViewById<TextView>(R.id.title).text =  response.tab[1].name
                            findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.customView!!.findViewById<TextView>(R.id.title).text =  response.tab[2].name
                        } catch (e:Exception){
                            e.printStackTrace()
                        }

                    }else if (response.status!=2){
                        // Status 2 is passed over without a toast; every other non-1 status shows
                        // the server's info.
                        ToastUtils.showShort(printNoNullNetRet(response.info))
                    }
                }
            })
    }


}
