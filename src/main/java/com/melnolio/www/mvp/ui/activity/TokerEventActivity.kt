/*
 * Shows the promotional-event list as four tabbed pages and lets the user scan a QR code to look
 * up a verification record. initData builds one title list that drives both the pager adapter and
 * the tab indicator, so pages and tabs stay in the same order. The scan button either opens
 * CaptureActivity or asks for camera permission through EasyPermissions. The scan result comes
 * back in onActivityResult, goes to the server in scanCode, and a successful lookup opens
 * TuokeVerificationActivity with the returned data. EventBus events from elsewhere can hide or
 * show the tab strip and the scan button.
 */
package com.melnolio.www.mvp.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.utils.GSONUtil
import com.melnolio.www.app.view.ScaleBoldTransitionPagerTitleView
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.ScanCodeModel
import com.melnolio.www.mvp.ui.fragment.TokerEventFragment
import com.uuzuche.lib_zxing.activity.CaptureActivity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_toker_event.*

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.HXLinePagerIndicator

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.EasyPermissions

class TokerEventActivity : MyBaseActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * The title order fixes each page's index: position 0 is the first title, and that index is
     * what each fragment receives.
     */
    override fun initData(savedInstanceState: Bundle?) {
        val titles: ArrayList<String> = ArrayList()
        titles.add("全部")
        titles.add("未开始")
        titles.add("进行中")
        titles.add("已结束")
        ImmersionBar.with(this).statusBarView(R.id.statusBarView).init()
        ivBack.setOnClickListener { finish() }
        // Granting the permission only logs in onPermissionsGranted; the scanner does not open by
        // itself, so the user has to tap again.
        ivRight.setOnClickListener {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                startActivityForResult(
                    Intent(
                        this,
                        CaptureActivity::class.java
                    ), EWM
                )
            } else {
                // The request code CAMERA comes back through onRequestPermissionsResult, which
                // passes it on to EasyPermissions.
                EasyPermissions.requestPermissions(
                    this,
                    "请授权拍照功能后再使用功能",
                    CAMERA,
                    Manifest.permission.CAMERA
                );
            }
        }
        initViewPager(titles)
        initIndicator(titles)
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN, so it can change views directly; each
     * action string is matched exactly, and any other action does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEventBus(event: BaseEvent) {
        if (event.action == "NO_EVENT") {
            llIndicator.visibility = View.GONE
        }
        if (event.action == "HAVA_EVENT") {
            llIndicator.visibility = View.VISIBLE
        }
        if (event.action == "CHANGE_EVENT_TITLE") {
            tvTitle.text = "联系客服"
            llIndicator.visibility = View.GONE
            ivRight.visibility = View.GONE
        }
    }

    private fun initViewPager(title: ArrayList<String>) {
        val adapter: MyViewPagerAdapter = MyViewPagerAdapter(supportFragmentManager, title)
        viewPager.adapter = adapter
        // With four pages, a limit of 3 keeps every page's fragment alive whichever tab is
        // showing, so switching tabs does not rebuild them.
        viewPager.offscreenPageLimit = 3
    }

    private fun initIndicator(title: ArrayList<String>) {
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the titles evenly across the indicator's width instead of letting
        // them scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return title.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val pagerTitleView: ScaleBoldTransitionPagerTitleView =
                    ScaleBoldTransitionPagerTitleView(context)
                pagerTitleView.setText(title.get(index))
                pagerTitleView.setTextSize(17f)
                val padding: Int = resources.getDimension(R.dimen.dp_10).toInt()
                pagerTitleView.setPadding(padding, 0, padding, 0)
                pagerTitleView.setNormalColor(Color.parseColor("#111111"))
                // Normal and selected colors are the same, so text color never marks the selected
                // tab.
                pagerTitleView.setSelectedColor(Color.parseColor("#111111"))
                pagerTitleView.setOnClickListener(View.OnClickListener {
                    viewPager.setCurrentItem(index)
                })
                return pagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator: HXLinePagerIndicator = HXLinePagerIndicator(mContext)
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.yOffset = resources.getDimension(R.dimen.dp_2)
                indicator.lineHeight = resources.getDimension(R.dimen.dp_6)
                indicator.setMode(LinearLayout.VERTICAL)
                indicator.setPadding(0, 0, 0, 0)
                indicator.setGradientColor(Color.parseColor("#FF5E39"), Color.parseColor("#FF9A5E"))
                return indicator
            }
        }
        // The navigator has to be set before binding, so that page scrolls and selections from
        // viewPager move this navigator.
        indicator.setNavigator(commonNavigator)
        ViewPagerHelper.bind(indicator, viewPager)
    }


    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_toker_event
    }

    /**
     * Every page is a TokerEventFragment built only from its position; the title list is used just
     * for the page count.
     */
    class MyViewPagerAdapter(
        fm: FragmentManager,
        var titles: ArrayList<String>
    ) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return TokerEventFragment.newInstance(position, "")
        }


        override fun getCount(): Int {
            return titles.size
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied with the same request code.
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // A dialog appears only when a permission is permanently denied, because the system will
        // no longer prompt; a plain denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            val dialog = MaterialDialog(this)
            dialog.message(text = "请手动授权拍照权限后再使用功能").show()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        LogE("请求成功：" + GSONUtil.toJson(perms))
    }

    /**
     * These fields are read only from click handlers and callbacks, which run after construction,
     * so declaring them below their first use is fine.
     */
    private val CAMERA: Int = 10001
    private val EWM: Int = 10002

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //处理扫描结果
        if (requestCode == EWM) {
            if (data != null) {
                // If the scanner returns no extras, the result is ignored.
                val bundle = data.extras ?: return
                // A result_type of 1 carries the decoded text in result_string, and 2 means
                // decoding failed; any other value is ignored.
                if (bundle.getInt("result_type") == 1) {
                    val result: String? = bundle.getString("result_string")
                    scanCode(result)
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Sends the scanned text to the server; a status of 1 opens the verification screen with
     * response.data under the key "detail", and any other status shows the server's info message.
     */
    private fun scanCode(result: String?) {
        val repository: CommonRepository = ArtUtils.obtainAppComponentFromContext(mContext)
            .repositoryManager().createRepository(CommonRepository::class.java)
        // The first subscribeOn puts the request on the io thread, while the later
        // subscribeOn(mainThread) makes doOnSubscribe call showLoading on the main thread;
        // retryWhen resubscribes after errors up to the configured count and delay.
        val observable: Observable<ScanCodeModel> = repository.scanCode(result!!)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // doFinally runs after completion, error or disposal, so loading is hidden
                // whatever the outcome.
                if (srl != null) {
                    srl.isRefreshing = false
                }
                hideLoading()
            }
        val handler: RxErrorHandler = ArtUtils.obtainAppComponentFromContext(mContext)
            .rxErrorHandler()
        // Errors that get past the retries go to the app-wide RxErrorHandler instead of onNext.
        observable.subscribe(object : ErrorHandleSubscriber<ScanCodeModel>(handler) {
            override fun onNext(response: ScanCodeModel) {
                if (response.status == 1) {
                    startActivity(
                        Intent(
                            this@TokerEventActivity,
                            TuokeVerificationActivity::class.java
                        ).putExtra("detail", response.data)
                    )
                } else {
                    ToastUtils.showShort(response.info)
                }
            }
        })
    }

}
