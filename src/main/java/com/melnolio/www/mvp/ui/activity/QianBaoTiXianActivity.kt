/*
 * Runs a withdrawal screen. Each time the activity resumes, it loads the balance, a note and any
 * bound Alipay or WeChat account from CommonRepository. The user picks a preset amount or types
 * one, then submits a withdrawal request. Two horizontal tabs (Alipay at index 0, WeChat at index
 * 1) and the loaded response together decide which of four rows is visible: the bound-account row
 * or the bind row for the current channel. tabPosition and mMywithdrawalResponse are shared
 * between the tab click handler and netData, so whichever of them runs last sets the rows, and
 * My_withdraw_add reads those rows back to choose the payout type.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.net.response.My_withdraw_addResponse
import com.melnolio.www.app.net.response.MywithdrawalResponse
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.ui.fragment.MyWalletFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class QianBaoTiXianActivity : MyBaseActivity() {
    companion object {
        /**
         * Starts the screen with no extras; everything it shows comes from netData when the
         * activity resumes.
         */
        public fun startQianBaoTiXianActivity(context: Context) {
            val intent = Intent(context, QianBaoTiXianActivity::class.java)

            context.startActivity(intent)
        }
    }

    /**
     * True while the selected amount item has v == 0; My_withdraw_add then takes the amount from
     * moneyEt instead of money.
     */
    var isZdy: Boolean = false

    var mTabAdapter = TabAdapter()
    /**
     * Text of the last chosen preset amount, so an item with v = 50 stores "50". It stays "" until
     * an item with non-zero v is picked, and picking a v == 0 item does not clear it.
     */
    var money = ""
    override fun initData(savedInstanceState: Bundle?) {
        setTitle("提现")


        isZdy = false
        ImmersionBar.with(this).statusBarView(findViewById(R.id.viewBar)).init()
        findViewById<RecyclerView>(R.id.recyclerViewTab).layoutManager = GridLayoutManager(mContext, 3)

        // Single selection: every item's isChoose is cleared, the tapped one is set, and the whole
        // list is redrawn so TabAdapter recolors it. An item with v == 0 reveals zidingyiLL for
        // free entry, and any other value hides it and is stored in money.
        mTabAdapter.setOnItemClickListener { adapter, view, position ->

            var bean: MywithdrawalResponse.CateBean = mTabAdapter.data[position]
            for (item in mTabAdapter.data) {
                item.isChoose = false
            }
            bean.isChoose = true
            mTabAdapter.notifyDataSetChanged()
            if (bean.v == 0) {
                findViewById<LinearLayout>(R.id.zidingyiLL).visibility = View.VISIBLE
                isZdy = true
            } else {
                findViewById<LinearLayout>(R.id.zidingyiLL).visibility = View.GONE
                money = "${bean.v}"
                isZdy = false
            }
        }
        findViewById<RecyclerView>(R.id.recyclerViewTab).adapter = mTabAdapter

        // netData may relabel tixianBt, but a click always goes to My_withdraw_add.
        findViewById<TextView>(R.id.tixianBt).setOnClickListener {
            My_withdraw_add()
        }

        // The bind rows pass only the channel code ("1" for Alipay, "2" for WeChat), while the
        // bound rows below also pass the name (and for Alipay the account) currently shown in the
        // row.
        findViewById<LinearLayout>(R.id.bingdingzhifuboLL).setOnClickListener {
            BindZhiFuBaoActivity.startBindZhiFuBaoActivity(mContext, "1")
        }
        findViewById<LinearLayout>(R.id.bingdingweixinLL).setOnClickListener {
            BindWeiXinActivity.startBindWeiXinActivity(mContext, "2")
        }

        findViewById<LinearLayout>(R.id.zhifuboLL).setOnClickListener {
            BindZhiFuBaoActivity.startBindZhiFuBaoActivity(
                mContext,
                "1", findViewById<TextView>(R.id.zfbnameTv).text.toString(), findViewById<TextView>(R.id.zfbdescTv).text.toString()
            )
        }

        findViewById<LinearLayout>(R.id.weixinLL).setOnClickListener {
            BindWeiXinActivity.startBindWeiXinActivity(
                mContext,
                "2", findViewById<TextView>(R.id.weixinnameTv).text.toString()
            )
        }
        // initViewPager ends with showAlipayBindLayout, so the screen starts on the Alipay bind
        // row until netData finds an account.
        initViewPager()

    }

    /**
     * Reloads on every resume, including a return from a bind screen, so a newly bound account
     * appears without restarting this screen.
     */
    override fun onResume() {
        super.onResume()
        netData()
    }

    /**
     * Disposes the in-flight load so its onNext does not touch the views of a destroyed activity.
     */
    override fun onDestroy() {
        mNetDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Tab labels; their count drives both the tab list built in initViewPager and
     * MyViewPagerAdapter.getCount.
     */
    private val titles: MutableList<String> = ArrayList<String>()


    /**
     * Pages mirror titles, and getItem passes the 1-based position as a string, so position 0
     * gives "1" and position 1 gives "2". fm!! throws if a null manager is passed in.
     */
    inner class MyViewPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {

        override fun getCount(): Int = titles.size
        override fun getItem(position: Int): Fragment = MyWalletFragment.newInstance("" + (position + 1), "")

    }

    private fun initViewPager() {
        titles.clear()
        titles.add("提现到支付宝")
        titles.add("提现到微信")


        findViewById<RecyclerView>(R.id.tabRv).layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        var mAdapter = WodeFuLiActivity.TabAdapter()
        findViewById<RecyclerView>(R.id.tabRv).adapter = mAdapter
        // Uses the same single-selection pattern as the amount grid and records the index in
        // tabPosition, so a later netData response only switches rows for the highlighted channel.
        mAdapter.setOnItemClickListener { adapter, view, position ->


            try {
                var bean: WodeFuLiActivity.FuLiBean = mAdapter.data[position]
                for (item in mAdapter.data) {
                    item.ischoose = false
                }
                bean.ischoose = true
                tabPosition = position
                mAdapter.notifyDataSetChanged()

                when (position) {
                    0 -> {

                        // Starts from the bind row for this channel, then switches to the bound
                        // row if the last loaded response has an Alipay account. Any exception
                        // while reading mMywithdrawalResponse.tab is caught, and the bind row
                        // stays.
                        try {

                            findViewById<LinearLayout>(R.id.zhifuboLL).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.bingdingzhifuboLL).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.weixinLL).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.bingdingweixinLL).visibility = View.GONE

                            if (mMywithdrawalResponse.tab.alipay != null) {

                                findViewById<LinearLayout>(R.id.zhifuboLL).visibility = View.VISIBLE
                                findViewById<LinearLayout>(R.id.bingdingzhifuboLL).visibility = View.GONE
                                findViewById<LinearLayout>(R.id.weixinLL).visibility = View.GONE
                                findViewById<LinearLayout>(R.id.bingdingweixinLL).visibility = View.GONE
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    1 -> {
                        // Mirror of case 0 for WeChat, checking tab.wechat.
                        try {

                            findViewById<LinearLayout>(R.id.zhifuboLL).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.bingdingzhifuboLL).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.weixinLL).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.bingdingweixinLL).visibility = View.VISIBLE

                            if (mMywithdrawalResponse.tab.wechat != null) {

                                findViewById<LinearLayout>(R.id.zhifuboLL).visibility = View.GONE
                                findViewById<LinearLayout>(R.id.bingdingzhifuboLL).visibility = View.GONE
                                findViewById<LinearLayout>(R.id.weixinLL).visibility = View.VISIBLE
                                findViewById<LinearLayout>(R.id.bingdingweixinLL).visibility = View.GONE
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        // Builds one unselected FuLiBean per title before the first one is marked selected below.
        var list = ArrayList<WodeFuLiActivity.FuLiBean>()
        for (s in titles) {
            var bean = WodeFuLiActivity.FuLiBean()
            bean.title = s
            bean.ischoose = false
            list.add(bean)
        }
        // This requires titles to be non-empty. The first tab starts selected, which matches the
        // Alipay layout set by showAlipayBindLayout.
        list.get(0).ischoose = true
        mAdapter.setNewData(list)


        showAlipayBindLayout()
    }


    /**
     * Item renderer for the amount grid: it shows n through printNoNull and styles the cell orange
     * with an orange outline when isChoose is set, or grey on white otherwise. item!! throws on a
     * null item.
     */
    class TabAdapter : BaseQuickAdapter<MywithdrawalResponse.CateBean, BaseViewHolder>(R.layout.item_activity_tixian2) {
        override fun convert(helper: BaseViewHolder, item: MywithdrawalResponse.CateBean?) {
            helper.setText(R.id.tv, printNoNull(item!!.n))
            if (item.isChoose) {
                helper.setTextColor(R.id.tv, Color.parseColor("#FD7205"))
                helper.setBackgroundRes(R.id.tv, R.drawable.shape_orange_stoke_light_orange_5dp)
            } else {
                helper.setTextColor(R.id.tv, Color.parseColor("#333333"))
                helper.setBackgroundRes(R.id.tv, R.drawable.shape_light_gray_white_bg_6dp)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_tixian2
    }

    private fun My_withdraw_add() {

        // Uses the preset amount by default. When isZdy is set, the typed text replaces it, so an
        // empty field fails the check below even if a preset was chosen earlier.
        var amount = money + ""
        if (isZdy) {
            amount = findViewById<EditText>(R.id.moneyEt).text.toString() + ""
        }


        // The payout type comes from which bound row is showing: zhifuboLL gives "3" and weixinLL
        // gives "2". The WeChat check runs second, so it would win if both rows were visible.
        // While a bind row is showing, type stays "" and the user is asked to bind first.
        var type = ""
        if (findViewById<LinearLayout>(R.id.zhifuboLL).visibility == View.VISIBLE) {
            type = "3"
        }

        if (findViewById<LinearLayout>(R.id.weixinLL).visibility == View.VISIBLE) {
            type = "2"
        }

        if (type.length == 0) {
            ToastUtils.showShort("请绑定微信或者支付宝")
            return
        }

        // StringUtils.isEmpty treats only null and "" as empty, so whitespace-only text passes
        // this check.
        if (StringUtils.isEmpty(amount)) {
            ToastUtils.showShort("请输入金额")
            return
        }




        val mModel = ArtUtils.obtainAppComponentFromContext(mActivity).repositoryManager().createRepository(CommonRepository::class.java)
        // type is "3" or "2" at this point, so toInt cannot fail. RetryWithDelay with 0 retries
        // means a failed submission is not resent.
        val mObservable = mModel.My_withdraw_add(type.toInt(), 1, "", "")
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(0, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe(Consumer<Disposable> { disposable -> showLoading() }).subscribeOn(AndroidSchedulers.mainThread()) //★显示加载进度条★
                .observeOn(AndroidSchedulers.mainThread()).doFinally { hideLoading() }  //★隐藏加载进度条★
        val mErrorHandler = ArtUtils.obtainAppComponentFromContext(mActivity).rxErrorHandler()
        mObservable.subscribe(object : ErrorHandleSubscriber<My_withdraw_addResponse>(mErrorHandler) {
            override fun onNext(response: My_withdraw_addResponse) {
                // Status 1 shows a toast and closes the screen, any other status shows info, and
                // transport errors go to the shared rxErrorHandler.
                if (response.status == 1) {
                    ToastUtils.showShort("提现成功")
                    finish()
                } else {
                    ToastUtils.showShort("" + response.info)
                }
            }
        })

    }
    /**
     * Last successful load, starting as an empty instance. The tab click handler reads it to
     * choose between the bound and bind rows.
     */
    var mMywithdrawalResponse: MywithdrawalResponse = MywithdrawalResponse()
    /**
     * Index of the highlighted channel tab; it stays 0 until the user taps WeChat.
     */
    private var tabPosition = 0
    /**
     * Holds only the current load subscription, which each netData call replaces.
     */
    private var mNetDisposable: Disposable? = null
    private fun netData() {

        val mModel = ArtUtils.obtainAppComponentFromContext(mActivity).repositoryManager().createRepository(CommonRepository::class.java)
        // The request runs on io and is retried up to Constant.RetryWithDelay_maxRetries times.
        // The later subscribeOn(mainThread) makes doOnSubscribe's showLoading run on the main
        // thread, and results and doFinally's hideLoading are delivered there too.
        val mObservable = mModel.Mywithdrawal(1)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe(Consumer<Disposable> { disposable -> showLoading() }).subscribeOn(AndroidSchedulers.mainThread()) //★显示加载进度条★
                .observeOn(AndroidSchedulers.mainThread()).doFinally { hideLoading() }  //★隐藏加载进度条★
        val mErrorHandler = ArtUtils.obtainAppComponentFromContext(mActivity).rxErrorHandler()
        // Cancels a previous load that is still running, such as after a quick leave and return,
        // so two responses cannot race to set the rows.
        mNetDisposable?.dispose()
        mObservable.subscribe(object : ErrorHandleSubscriber<MywithdrawalResponse>(mErrorHandler) {
            // Keeps the disposable so that onDestroy and the next netData call can cancel this
            // load.
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                mNetDisposable = d
            }

            override fun onNext(response: MywithdrawalResponse) {
                if (response.status == 1) {

                    findViewById<TextView>(R.id.ketixianTv).text = "" + printNoNull(response!!.income)
                        findViewById<TextView>(R.id.markTv).text = "" + printNoNull(response!!.mark)

                    // Stored before the rows are updated, so tab clicks from here on see the newly
                    // loaded accounts.
                    mMywithdrawalResponse = response
                    try {
                        // Each channel has its own try, so an exception while reading one does not
                        // stop the other from being filled.
                        if (response!!.tab.alipay != null) {

                            findViewById<TextView>(R.id.zfbnameTv).text = "" + printNoNull(response!!.tab.alipay.name)
                            findViewById<TextView>(R.id.zfbdescTv).text = "" + printNoNull(response!!.tab.alipay.account)

                            // While the Alipay tab is highlighted, a bound Alipay account shows the
                            // Alipay row and hides both WeChat rows. The WeChat branch below does
                            // the same for its row while the WeChat tab is highlighted.
                            if (tabPosition == 0) {
                                findViewById<LinearLayout>(R.id.zhifuboLL).visibility = View.VISIBLE
                                findViewById<LinearLayout>(R.id.bingdingzhifuboLL).visibility = View.GONE
                                findViewById<LinearLayout>(R.id.weixinLL).visibility = View.GONE
                                findViewById<LinearLayout>(R.id.bingdingweixinLL).visibility = View.GONE
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        // Fills the WeChat name and account even while the Alipay tab is
                        // highlighted, so a later tab switch only has to change visibility.
                        if (response!!.tab.wechat != null) {

                            findViewById<TextView>(R.id.weixinnameTv).text = "" + printNoNull(response!!.tab.wechat.name)
                            findViewById<TextView>(R.id.weixindescTv).text = "" + printNoNull(response!!.tab.wechat.account)
                            if (tabPosition == 1) {
                                findViewById<LinearLayout>(R.id.zhifuboLL).visibility = View.GONE
                                findViewById<LinearLayout>(R.id.bingdingzhifuboLL).visibility = View.GONE
                                findViewById<LinearLayout>(R.id.weixinLL).visibility = View.VISIBLE
                                findViewById<LinearLayout>(R.id.bingdingweixinLL).visibility = View.GONE
                            }



                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                    // These defaults are reset on every load, so a balance that was zero and is
                    // now non-zero gets the normal button text back.
                    findViewById<TextView>(R.id.boMarkTv).visibility = View.GONE
                    findViewById<TextView>(R.id.tixianBt).setText("申请提现")
                    try {
                        val income = response.income
                        // With an income of 0, boMarkTv is shown and the button is relabeled. Any
                        // exception while reading or converting income is caught and leaves the
                        // defaults set just above.
                        if (income.toInt() == 0) {
                            findViewById<TextView>(R.id.boMarkTv).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tixianBt).setText("马上邀请好友赚钱")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }



                } else {
                    // A status other than 1 leaves the previous values and rows on screen.
                    ToastUtils.showShort("数据获取失败")
                }
            }
        })

    }

    /**
     * Shows only the Alipay bind row, matching the first tab being selected in initViewPager.
     */
    private fun showAlipayBindLayout() {
        findViewById<LinearLayout>(R.id.zhifuboLL).visibility = View.GONE
        findViewById<LinearLayout>(R.id.bingdingzhifuboLL).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.weixinLL).visibility = View.GONE
        findViewById<LinearLayout>(R.id.bingdingweixinLL).visibility = View.GONE

    }


}
