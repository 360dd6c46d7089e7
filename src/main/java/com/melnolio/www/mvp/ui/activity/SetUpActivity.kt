/*
 * Builds the settings screen: initData binds each row to a screen launch, a confirm dialog or
 * nothing, shows the app version and cache size, and fills a list from the server. settingsindex
 * fetches that list through CommonRepository with retries and hands the tab entries to
 * mIndexAdapter. The Disposable it saves in mIndexDisposable is disposed in onDestroy. Logout and
 * account removal run the same steps: blank the stored session keys, reset the IM state, reopen
 * the start page with the back stack cleared, then finish.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.net.response.SettingsIndexResponse
import com.melnolio.www.app.utils.ACacheUtils
import com.melnolio.www.app.utils.DataCleanManager
import com.melnolio.www.app.utils.DeviceUtils
import com.melnolio.www.app.utils.ProjectSPUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.base.MyApplication
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.SetUpPresenter
import com.tencent.qcloud.tim.uikit.TUIKit

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class SetUpActivity : BaseActivity<SetUpPresenter>(), IView {
    /**
     * Assigned at the start of initData; the cache-size display and the clear-cache confirm both
     * write to it, so nothing may touch it before initData runs.
     */
    lateinit var mtextCache: TextView
    /**
     * The starting instance is replaced in initData by one carrying the item click listener, and
     * that replacement is the one attached to the RecyclerView.
     */
    var mIndexAdapter = IndexAdapter()
    var mSettingsIndexResponse = SettingsIndexResponse()
    /**
     * Null until settingsindex subscribes; the safe call in onDestroy skips disposal if the
     * request never started.
     */
    private var mIndexDisposable: Disposable? = null

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.SetUpTitle)
        // Must come before the cache-size line below, which writes to this lateinit field.
        mtextCache = findViewById(R.id.textCache)
        // Sizes the viewBar placeholder to the status bar area.
        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.viewBar)).init()

        findViewById<RelativeLayout>(R.id.zhanghaoheyinsiLL).setOnClickListener {
            PrivacyListActivity.startPrivacyListActivity(this)
        }
        //消息通知
        findViewById<RelativeLayout>(R.id.viewNotice).setOnClickListener {
            MessageSetActivity.startMessageSetActivity(this)
        }
        //切换企业
        findViewById<RelativeLayout>(R.id.viewChangeCompany).setOnClickListener {
            SelectCardActivity.startSelectCardActivity(this)
        }


        findViewById<TextView>(R.id.textEdition)
            .text = "当前版本：" + DeviceUtils.getVersionName(this)

        // 获取缓存
        mtextCache.text = "" + DataCleanManager.getTotalCacheSize(this)
        // 清理缓存
        findViewById<RelativeLayout>(R.id.viewClear).setOnClickListener {
            MaterialDialog(this).show {
                title(text = "提示")
                message(text = "确定是否清理缓存?")
                // Clears both the general cache and ACacheUtils storage; the label is then set to
                // fixed text rather than measured again.
                positiveButton(text = "确定") {
                    DataCleanManager.clearAllCache(this@SetUpActivity)
                    ACacheUtils.clear(this@SetUpActivity)
                    mtextCache.text = "0k"
                }
                negativeButton(text = "取消")
            }
        }
        // 版本更新
        findViewById<RelativeLayout>(R.id.viewUpdate).setOnClickListener {
            // Opens the shared web view screen, which takes its heading and page address from the
            // "title" and "url" extras; settingsagreement and settingspolicy use the same pair.
            val intent = Intent(this@SetUpActivity, MyWebViewActivity::class.java)
            intent.putExtra("title", "版本更新说明")
            intent.putExtra("url", "https://infor.example/version")
            startActivity(intent)
        }
        // 给予评价
        findViewById<RelativeLayout>(R.id.viewEvaluate).setOnClickListener {
        }
        // 用户协议
        findViewById<RelativeLayout>(R.id.viewPolicy).setOnClickListener {
            settingsagreement()
        }
        // 隐私政策
        findViewById<RelativeLayout>(R.id.viewPolicy2).setOnClickListener {
            settingspolicy()
        }
        findViewById<RelativeLayout>(R.id.userFanKuiLL).setOnClickListener {
            startActivity(Intent(this@SetUpActivity, UserfeedbackActivity::class.java))
        }
        findViewById<RelativeLayout>(R.id.gsslLL).setOnClickListener {
        }
        findViewById<RelativeLayout>(R.id.ljqyLL).setOnClickListener {
        }
        findViewById<RelativeLayout>(R.id.lxwmLL).setOnClickListener {
        }


        // 收货地址
        findViewById<RelativeLayout>(R.id.receiving_address)
            .setOnClickListener {
                startActivity(Intent(this, AddressListActivity::class.java))
            }
        // 发票管理
        findViewById<RelativeLayout>(R.id.invoice_manage)
            .setOnClickListener {
                InvoicemanageActivity.stratInvoicemanageActivity(this)
            }
        // 退出登录
        findViewById<TextView>(R.id.textExit).setOnClickListener {
            MaterialDialog(this).show {
                message(text = "是否要退出登录")
                positiveButton(text = "退出") {
                    // Session values are overwritten with empty strings or 0, not removed, so
                    // later reads of these keys give empty values.
                    SPUtils.getInstance().put("ustoken", "")
                    SPUtils.getInstance().put("uid", "")
                    SPUtils.getInstance().put("TUIKitAppid", 0)
                    SPUtils.getInstance().put("TUIKitImId", "")
                    SPUtils.getInstance().put("TUIKitSig", "")
                    SPUtils.getInstance().put("DEVICEID", "")
                    val myApplication = MyApplication.instance()!!
                    // Marks the IM layer as not initialised, together with the TUIKit calls below,
                    // so a later login can set it up again.
                    myApplication.setInitIM(false)
                    ProjectSPUtils.setIsV(false)
                    ProjectSPUtils.setCompany("")

                    TUIKit.unInit()
                    TUIKit.removeIMEventListener(null)
                    //清空启动页
                    StartPageActivity.startStartPageActivityClearTop(this@SetUpActivity)
                    finish()
                }
                negativeButton(text = "取消") {
                }
            }
        }

        findViewById<RecyclerView>(R.id.settingIndexRv).layoutManager =
            LinearLayoutManager(this)
        // The listener reads mIndexAdapter.data when a row is tapped, not during setup; by then
        // the field already holds this new adapter, so position indexes the list that is shown.
        mIndexAdapter = IndexAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                val bean = mIndexAdapter.data[position]
                MyWebViewActivity.startMyWebViewActivity(this@SetUpActivity, bean.n, bean.url)
            }
        }
        findViewById<RecyclerView>(R.id.settingIndexRv).adapter = mIndexAdapter
        // Started after the adapter is attached, so setNewData in the callback updates the visible
        // list directly.
        settingsindex()


        //注销
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("USER")) && SPUtils.getInstance()
                .getString("USER") == "15812345678"
        ) {
            findViewById<RelativeLayout>(R.id.viewWrittenOff).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.viewWrittenOff).visibility = View.GONE
        }
        // Runs the same clearing steps as logout once the user confirms in the dialog.
        findViewById<RelativeLayout>(R.id.viewWrittenOff).setOnClickListener {
            MaterialDialog(this).show {
                message(text = "注销成功后，当前账号所有数据将会被清空，确定删除？")
                title(text = "是否要注销账号")
                positiveButton(text = "注销") {
                    SPUtils.getInstance().put("ustoken", "")
                    SPUtils.getInstance().put("uid", "")
                    SPUtils.getInstance().put("TUIKitAppid", 0)
                    SPUtils.getInstance().put("TUIKitImId", "")
                    SPUtils.getInstance().put("TUIKitSig", "")
                    SPUtils.getInstance().put("DEVICEID", "")
                    val myApplication = MyApplication.instance()!!
                    myApplication.setInitIM(false)
                    ProjectSPUtils.setIsV(false)
                    ProjectSPUtils.setCompany("")

                    TUIKit.unInit()
                    TUIKit.removeIMEventListener(null)
                    //清空启动页
                    StartPageActivity.startStartPageActivityClearTop(this@SetUpActivity)
                    finish()
                }
                negativeButton(text = "取消") {
                }
            }
        }
    }

    override fun hideLoading() {

    }

    override fun onDestroy() {
        // Disposed before super so that a pending settings response is not delivered to onNext
        // after the screen is gone.
        mIndexDisposable?.dispose()
        super.onDestroy()
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_set_up
    }
    override fun obtainPresenter(): SetUpPresenter? {
        // Builds the presenter from the application component taken from this context.
        return SetUpPresenter(ArtUtils.obtainAppComponentFromContext(this))
    }
    override fun showMessage(message: String) {
        // Throws if message is null; otherwise shows it as a snackbar.
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    override fun showLoading() {

    }

    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message)
        // The when has no branches, so every message is accepted and ignored.
        when (message.what) {
        }
    }

    fun settingsagreement() {
        val intent = Intent(this@SetUpActivity, MyWebViewActivity::class.java)
        intent.putExtra("title", "用户协议")
        intent.putExtra("url", "https://api.example/app/v200609/settings/agreement_html")
        startActivity(intent)
    }
    fun settingspolicy() {
        val intent = Intent(this@SetUpActivity, MyWebViewActivity::class.java)
        intent.putExtra("title", "用户隐私协议")
        intent.putExtra("url", "https://api.example/app/v200609/settings/policy_html")
        startActivity(intent)
    }
    /**
     * Fetches the settings list on an io thread and delivers results on the main thread.
     * showLoading and hideLoading wrap the call, though both are empty here. Errors that remain
     * after the retries go to the shared rxErrorHandler through ErrorHandleSubscriber.
     */
    fun settingsindex() {
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
            .createRepository(CommonRepository::class.java)
            .settingsindex()
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe {
                showLoading()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                hideLoading()
            }
            .doOnSubscribe {
                mIndexDisposable = it
            }
            .subscribe(object :
                ErrorHandleSubscriber<SettingsIndexResponse>(
                    ArtUtils.obtainAppComponentFromContext(
                        this
                    ).rxErrorHandler()
                ) {
                override fun onNext(stateResponse: SettingsIndexResponse) {
                    // Only status 1 counts as success. For example, a response with status 0 shows
                    // its info text as a toast and leaves the list as it was.
                    if (stateResponse.status != 1) {
                        ToastUtils.showShort("" + stateResponse.info)
                    } else {
                        try {
                            // Replaces the whole list with tab. If this throws, the trace is
                            // printed and the old rows stay.
                            mIndexAdapter.setNewData(stateResponse.tab)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }
            })
    }

    /**
     * Binds each TabBean to an item_setup_index row, showing only its n field as the title; the
     * click listener set in initData opens n and url in the web view.
     */
    class IndexAdapter :
        BaseQuickAdapter<SettingsIndexResponse.TabBean, BaseViewHolder>(R.layout.item_setup_index) {
        override fun convert(helper: BaseViewHolder, item: SettingsIndexResponse.TabBean?) {
            // printNoNull is applied to n before display; the !! throws if the adapter ever holds
            // a null item.
            helper.setText(com.tencent.qcloud.xiaozhibo.R.id.titleTv, item!!.n.printNoNull())
        }
    }

    companion object {

        // 跳转
        fun startSetUpActivity(mContext: Context) {
            // Starts the settings screen with no extras, since initData reads nothing from the
            // intent.
            val intent = Intent(mContext, SetUpActivity::class.java)
            mContext.startActivity(intent)
        }
    }
}
