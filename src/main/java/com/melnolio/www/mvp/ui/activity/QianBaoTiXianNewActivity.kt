/*
 * Shows the withdrawal screen: it loads withdrawable orders and any bound Alipay or WeChat account
 * for the given type, lets the user select orders, and passes the chosen order ids and payout
 * channel to SureOrderActivity. initData wires every listener, then netData starts the request and
 * initViewPager builds two tabs whose clicks switch between the account card and the bind prompt
 * for each channel. The selection lives in total and num: the select-all toggle recomputes them
 * from scratch, and item clicks adjust them one order at a time. A successful response replaces
 * mMywithdrawalResponse, whose service_charge and tab fields the click handlers read later.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.net.response.My_walletResponse
import com.melnolio.www.app.net.response.MywithdrawalResponse
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.ui.adapter.TuoKeAdapter
import com.melnolio.www.mvp.ui.fragment.MyWalletFragment
import com.ruffian.library.widget.RTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QianBaoTiXianNewActivity : MyBaseActivity() {
    companion object {
        /**
         * The type extra is read back in initData with 1 as the default; type 2 hides llTX, and on
         * withdrawal it skips the account check and always sends card type "2".
         */
        fun startQianBaoTiXianNewActivity(context: Context, type: Int) {
            context.startActivity(
                Intent(context, QianBaoTiXianNewActivity::class.java).putExtra("type", type)
            )
        }
    }

    /**
     * Filled by initViewPager; both the tab list and MyViewPagerAdapter.getCount take their size
     * from it.
     */
    private val titles: MutableList<String> = ArrayList()
    private lateinit var mAdapter: TuoKeAdapter
    var isChooseAll: Boolean = false
    var isZdy: Boolean = false

    //后台返回
    var mMywithdrawalResponse = MywithdrawalResponse()

    var page = 1

    /**
     * Comes from the launch intent, is sent as the Mywithdrawal request argument and is forwarded
     * unchanged to SureOrderActivity.
     */
    var type = 1

    var money = ""

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_tixian_new1
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("提现")
        isZdy = false
        val viewBar = findViewById<View>(R.id.viewBar)
        ImmersionBar.with(this)
            .statusBarView(viewBar)
            .init()

        type = intent.getIntExtra("type", 1)

        findViewById<RTextView>(R.id.tixianBt).setOnClickListener { My_withdraw_add() }

        findViewById<LinearLayout>(R.id.bingdingzhifuboLL).setOnClickListener {
            BindZhiFuBaoActivity.startBindZhiFuBaoActivity(mContext, "1")
        }
        findViewById<LinearLayout>(R.id.bingdingweixinLL).setOnClickListener {
            BindWeiXinActivity.startBindWeiXinActivity(mContext, "2")
        }

        // Tapping a bound Alipay card passes the name and account text currently shown on it,
        // which netData filled from the response.
        findViewById<LinearLayout>(R.id.zhifuboLL).setOnClickListener {
            BindZhiFuBaoActivity.startBindZhiFuBaoActivity(
                mContext,
                "1",
                findViewById<TextView>(R.id.zfbnameTv).text.toString(),
                findViewById<TextView>(R.id.zfbdescTv).text.toString()
            )
        }
        findViewById<LinearLayout>(R.id.weixinLL).setOnClickListener {
            BindWeiXinActivity.startBindWeiXinActivity(
                mContext,
                "2",
                findViewById<TextView>(R.id.weixinnameTv).text.toString()
            )
        }

        // This handler reads mAdapter, which is assigned further down in initData; it only runs on
        // a tap, after initData has returned, so the lateinit is set by then.
        findViewById<TextView>(R.id.tvChooseAll).setOnClickListener {
            isChooseAll = !isChooseAll
            total = 0.0
            for (bean in mAdapter.data) {
                bean.isSelect = isChooseAll
                if (bean.isSelect) {
                    val money = bean.money
                    // Every money string must contain the fullwidth yen sign followed by a number,
                    // or split[1] throws; for example "￥12.50" splits into "" and "12.50" and adds
                    // 12.5.
                    val split = money.split("\uffe5")
                    total += split[1].toDouble()
                }
            }
            // Selection flags were changed directly on the beans, so the whole list is redrawn to
            // show the new check states.
            mAdapter.notifyDataSetChanged()
            val df = DecimalFormat("#0.00")
            if (isChooseAll) {

                selectAll(R.drawable.ic_material_choose)
                num = mAdapter.data.size
                // The fee is total times service_charge; with two orders of 10.00 and 5.50 and
                // service_charge 0.1, total is 15.5 and the line reads 1.55.
                findViewById<TextView>(R.id.tvServiceCharge).text =
                    "含手续费：\u00a5" + df.format(total * mMywithdrawalResponse.service_charge)
            } else {
                // Deselecting everything clears the running sum and count, so later item clicks
                // start again from zero.
                total = 0.0
                num = 0
                findViewById<TextView>(R.id.tvServiceCharge).text = "含手续费：\u00a50.00"
                selectAll(R.drawable.ic_material_unchoose)
            }
            if (num > 0) {
                findViewById<RTextView>(R.id.tixianBt).text = "提现(${num})"
            } else {
                findViewById<RTextView>(R.id.tixianBt).text = "提现"
            }
            findViewById<TextView>(R.id.tvTotalMoney).text = "\u00a5" + df.format(total)
        }

        // 初始化适配器
        mAdapter = TuoKeAdapter(ArrayList<My_walletResponse.ListBean>())
        mAdapter.setSelect(true)
        findViewById<RecyclerView>(R.id.rv).apply {
            layoutManager = LinearLayoutManager(
                this@QianBaoTiXianNewActivity
            )
            adapter = mAdapter
        }

        // Type 2 hides llTX; initViewPager still builds the tabs.
        if (2 == type) {
            findViewById<LinearLayout>(R.id.llTX).visibility = View.GONE
        }
        // Unlike select-all, this adjusts num and total by one order instead of summing the list
        // again, so the two stay correct only while every change goes through these two handlers.
        mAdapter.setOnItemClickListener { adapter, view, i ->
            val bean = adapter.data[i] as My_walletResponse.ListBean
            bean.isSelect = !bean.isSelect
            mAdapter.notifyDataSetChanged()
            val money = bean.money
            val split = money.split("\uffe5")
            val df = DecimalFormat("#0.00")
            if (bean.isSelect) {
                num += 1
                total += split[1].toDouble()
            } else {
                num -= 1
                total -= split[1].toDouble()
            }
            // Picking the last unselected order brings num up to the list size and turns on the
            // select-all icon; deselecting any order turns it off and clears isChooseAll, so the
            // next select-all tap selects everything.
            if (num == mAdapter.data.size) {
                isChooseAll = true
                selectAll(R.drawable.ic_material_choose)
            } else {
                isChooseAll = false
                selectAll(R.drawable.ic_material_unchoose)
            }
            if (num > 0) {
                findViewById<RTextView>(R.id.tixianBt).text = "提现(${num})"
            } else {
                findViewById<RTextView>(R.id.tixianBt).text = "提现"
            }
            findViewById<TextView>(R.id.tvTotalMoney).text = "\uffe5" + df.format(total)
            findViewById<TextView>(R.id.tvServiceCharge).text =
                "含手续费：\uffe5" + df.format(total * mMywithdrawalResponse.service_charge)
        }

        // 请求数据
        netData()

        //初始化viewpage
        initViewPager()
    }

    var total = 0.0

    var num = 0

    /**
     * setCompoundDrawables draws a drawable using its own bounds, so they are set to its intrinsic
     * size first; without bounds the icon would not appear.
     */
    fun selectAll(but: Int) {
        val drawable: Drawable = resources.getDrawable(but)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        findViewById<TextView>(R.id.tvChooseAll).setCompoundDrawables(drawable, null, null, null)
    }

    /**
     * Runs on the main thread for each posted BaseEvent; only the FINISH_ACTIVITY action closes
     * the screen, and every other action is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveBus(event: BaseEvent) {
        when (event.action) {
            "FINISH_ACTIVITY" -> {//关闭自己
                finish()
            }
        }
    }

    //adapter
    inner class MyViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * Page index plus one is passed as the first argument, so position 0 gives "1" and
         * position 1 gives "2".
         */
        override fun getItem(position: Int): Fragment {
            return MyWalletFragment.newInstance((position + 1).toString(), "")
        }

        override fun getCount(): Int {
            return titles.size
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Builds two tab beans from titles, marks the first one chosen and applies the Alipay bind
     * layout right away, so the screen matches the selected tab before any data arrives.
     */
    private fun initViewPager() {
        titles.clear()
        titles.add("提现到支付宝")
        titles.add("提现到微信")

        findViewById<RecyclerView>(R.id.tabRv).layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        val tabAdapter = WodeFuLiActivity.TabAdapter()
        findViewById<RecyclerView>(R.id.tabRv).adapter = tabAdapter
        // Each tap clears every ischoose flag and sets only the tapped tab, then hides all four
        // account layouts and shows that channel's bind prompt, switching to its account card only
        // if the last response has that account bound.
        tabAdapter.setOnItemClickListener { adapter, view, i ->
            try {
                val bean = adapter.data[i] as WodeFuLiActivity.FuLiBean
                for (b in tabAdapter.data) {
                    b.ischoose = false
                }
                bean.ischoose = true
                adapter.notifyDataSetChanged()
                when (i) {
                    //支付宝
                    0 -> {
                        try {
                            findViewById<LinearLayout>(R.id.zhifuboLL).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.bingdingzhifuboLL).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.weixinLL).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.bingdingweixinLL).visibility = View.GONE
                            // If reading tab throws, the catch leaves the bind prompt from the
                            // reset above in place.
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
                    //微信
                    1 -> {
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
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // One FuLiBean per title, in the same order, so tab index 0 is Alipay and index 1 is
        // WeChat, matching the when branches above.
        val list: MutableList<WodeFuLiActivity.FuLiBean> = ArrayList()
        for (i in titles) {
            val item = WodeFuLiActivity.FuLiBean()
            item.title = i
            item.ischoose = false
            list.add(item)
        }
        // Requires titles to be non-empty. The first tab (Alipay) starts selected, and
        // showAlipayBindLayout sets the matching unbound Alipay layout.
        list[0].ischoose = true
        tabAdapter.setNewData(list)
        showAlipayBindLayout()
    }

    /**
     * Chooses the card type from whichever account card is visible, collects the ids of the
     * selected orders and opens SureOrderActivity; it stops with a toast when no card is visible
     * (type 1 only) or when no order is selected.
     */
    private fun My_withdraw_add() {
        var cardType = "2"
        if (type == 1) {
            cardType = ""
            if (findViewById<LinearLayout>(R.id.zhifuboLL).visibility == View.VISIBLE) {
                cardType += "3"
            }
            if (findViewById<LinearLayout>(R.id.weixinLL).visibility == View.VISIBLE) {
                // When the WeChat card is visible, "2" replaces any "3" set just above; with
                // neither card visible cardType stays empty and the toast returns early.
                cardType = "2"
            }
            if (cardType.isEmpty()) {
                ToastUtils.showShort("请绑定微信或者支付宝")
                return
            }
        }
        var ids = ""
        val buffer = StringBuffer()
        for (bean in mAdapter.data) {
            if (bean.isSelect) {
                // Each id is followed by a comma, so selecting orders 5 and 9 sends "5,9," with a
                // trailing comma.
                buffer.append(bean.id).append(",")
            }
        }
        if (buffer.isNotEmpty()) {
            ids = buffer.toString()
            startActivity(
                Intent(this, SureOrderActivity::class.java)
                    .putExtra("ids", ids)
                    .putExtra("type", type)
                    .putExtra("card_type", cardType)
            )
        } else {
            ToastUtils.showShort("请选择提现订单")
        }
    }

    /**
     * initData calls this before the response can arrive, because netData delivers its result
     * later through the main-thread queue; onNext then shows the Alipay card in its place when one
     * is bound.
     */
    private fun showAlipayBindLayout() {
        //绑定支付宝
        findViewById<LinearLayout>(R.id.zhifuboLL).visibility = View.GONE
        findViewById<LinearLayout>(R.id.bingdingzhifuboLL).visibility = View.VISIBLE
        //绑定微信
        findViewById<LinearLayout>(R.id.weixinLL).visibility = View.GONE
        findViewById<LinearLayout>(R.id.bingdingweixinLL).visibility = View.GONE
    }

    /**
     * The request runs on the io scheduler and is retried with a delay on errors, using the limits
     * from Constant; the response is handled on the main thread, and failures that remain go to
     * the app's rxErrorHandler.
     */
    private fun netData() {
        ArtUtils.obtainAppComponentFromContext(mActivity).repositoryManager()
            .createRepository(CommonRepository::class.java)
            .Mywithdrawal(type)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            ) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe {
                // The subscribeOn(mainThread) placed after this step makes the loading indicator
                // start on the main thread, while the subscribeOn(io) placed earlier still moves
                // the request itself off it.
                showLoading()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // doFinally also runs on error or disposal, so the loading indicator is hidden in
                // every case.
                hideLoading()
            }
            .subscribe(object :
                ErrorHandleSubscriber<MywithdrawalResponse>(ArtUtils.obtainAppComponentFromContext(mActivity).rxErrorHandler()) {

                override fun onNext(response: MywithdrawalResponse) {

                    // Only status 1 updates the screen; any other status keeps the previous
                    // response and only shows a toast.
                    if (response.status == 1) {
                        mMywithdrawalResponse = response

                        findViewById<TextView>(R.id.tvCount).text =
                            "可提现单数: ${response.can_withdraw_count}"
                        findViewById<TextView>(R.id.ketixianTv).text =
                            response.income

                        mAdapter.setNewData(response.list)

                        try {
                            // A bound Alipay account fills the card text and makes the card
                            // visible in place of the bind prompt; the WeChat block below only
                            // fills text and leaves the layout visibility to the tab handler.
                            if (response.tab.alipay != null) {
                                findViewById<TextView>(R.id.zfbnameTv).text =
                                    printNoNull(response.tab.alipay.name)
                                findViewById<TextView>(R.id.zfbdescTv).text =
                                    printNoNull(response.tab.alipay.account)

                                //绑定支付宝
                                findViewById<LinearLayout>(R.id.zhifuboLL).visibility = View.VISIBLE
                                findViewById<LinearLayout>(R.id.bingdingzhifuboLL).visibility = View.GONE
                                //绑定微信
                                findViewById<LinearLayout>(R.id.weixinLL).visibility = View.GONE
                                findViewById<LinearLayout>(R.id.bingdingweixinLL).visibility = View.GONE
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        try {
                            if (response.tab.wechat != null) {
                                findViewById<TextView>(R.id.weixinnameTv).text =
                                    printNoNull(response.tab.wechat.name)
                                findViewById<TextView>(R.id.weixindescTv).text =
                                    printNoNull(response.tab.wechat.account)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // The button label is reset without a count after each successful load.
                        findViewById<RTextView>(R.id.tixianBt).text = "提现"
                    } else {
                        ToastUtils.showShort("数据获取失败")
                    }

                }
            })
    }
}
