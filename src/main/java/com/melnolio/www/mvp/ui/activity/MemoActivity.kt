/*
 * Shows a customer memo screen with three pages in a ViewPager under a TabLayout whose tabs use
 * custom views. initViewPager fills titles and stage in matching order, and the inner adapter
 * creates one MemoPageFragment per page from stage. The tab listener restyles each tab's custom
 * view on selection changes, matching the styles set when the tabs are added. IView loading and
 * message calls go to LoadingDialogUtils and a snackbar, and obtainPresenter returns null.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.net.response.MemoindexResponse
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.AdgetposterPresenter
import com.melnolio.www.mvp.ui.fragment.MemoPageFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_memo.*

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class MemoActivity : BaseActivity<AdgetposterPresenter>(), IView {
    /**
     * Tab labels; entry i pairs with stage[i], and the adapter's count comes from this list, so
     * both lists must stay the same length.
     */
    val titles: MutableList<String> = ArrayList()
    /**
     * Argument given to each page's fragment: "" for the first tab, "0" for the second and "1" for
     * the third.
     */
    val stage: MutableList<String> = ArrayList()
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_memo
    }

    override fun initData(savedInstanceState: Bundle?) {
        title = "客户备忘录"
        ImmersionBar.with(this).statusBarView(viewBar).init()
        initViewPager()

        // Opens MemoDesActivity with an empty second argument.
        btnPublish.setOnClickListener {
            MemoDesActivity.startMemoDesActivity(this, "")
        }
    }

    override fun showLoading() {
        LoadingDialogUtils.showLoading(this)
    }

    override fun hideLoading() {
        LoadingDialogUtils.dismissLoadDialog()
    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    /**
     * Requests CommonRepository's Memoindex with "1" and "" on io, retrying per RetryWithDelay;
     * onNext runs on the main thread, and errors go to rxErrorHandler.
     */
    fun Memoindex() {
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
            .createRepository(CommonRepository::class.java)
            .Memoindex("1", "").subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
            }.subscribe(object :
                ErrorHandleSubscriber<MemoindexResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                override fun onNext(t: MemoindexResponse) {
                }
            })

    }

    private fun initViewPager() {
        titles.clear()
        titles.add("全部")
        titles.add("待完成")
        titles.add("已完成")
        stage.clear()
        stage.add("")
        stage.add("0")
        stage.add("1")
        // The adapter must be set before setupWithViewPager, which reads the adapter to link tabs
        // to pages.
        mViewPager.adapter = MyViewPagerAdapter(supportFragmentManager)

        magic_indicator.setupWithViewPager(mViewPager)
        // Drops the default tabs that setupWithViewPager created so the loop can add custom views;
        // the page link stays, so swiping still selects tabs by position.
        magic_indicator.removeAllTabs()
        var i = 0
        val size = titles.size
        while (i < size) {
            val tablayout = LayoutInflater.from(this).inflate(R.layout.tab_layout, null)
            val tv_title = tablayout.findViewById<TextView>(R.id.tv_title)
            tv_title.text = titles.get(i)
            // The listener is added after this loop, so the first tab's selection is not seen by
            // it; the selected style is applied here directly instead.
            if (i == 0) {
                tv_title.setTextColor(Color.parseColor("#333333"))
                tv_title.textSize = 16F
                val tab = magic_indicator.newTab().setCustomView(tablayout)
                magic_indicator.addTab(tab, true)
            } else {
                tv_title.textSize = 14F
                tv_title.setTextColor(Color.parseColor("#999999"))
                val tab = magic_indicator.newTab().setCustomView(tablayout)
                magic_indicator.addTab(tab, false)
            }
            i++
        }

        magic_indicator.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Every tab comes from the loop above with a custom view holding tv_title, so the
                // !! calls hold for these tabs.
                val tv_title = tab!!.customView!!.findViewById<TextView>(R.id.tv_title)
                tv_title.setTextColor(Color.parseColor("#999999"))
                tv_title.textSize = 14F
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                val tv_title = tab!!.customView!!.findViewById<TextView>(R.id.tv_title)
                tv_title.setTextColor(Color.parseColor("#333333"))
                tv_title.textSize = 16F
            }
        })
        // With three pages, a limit of 3 keeps every created page alive, so switching tabs does
        // not recreate fragments.
        mViewPager.setOffscreenPageLimit(3)
    }

    override fun handleMessage(message: Message) {
    }

    override fun obtainPresenter(): AdgetposterPresenter? {
        return null
    }

    /**
     * An inner class, so it reads the activity's titles and stage lists directly. getItem builds a
     * new fragment from stage[position], and FragmentPagerAdapter calls it only when no fragment
     * for that position is already in the manager.
     */
    inner class MyViewPagerAdapter(fm: FragmentManager?) :
        FragmentPagerAdapter(fm!!) {
        override fun getItem(position: Int): Fragment {
            return MemoPageFragment.newInstance(stage[position].toString(), "")
        }

        override fun getCount(): Int {
            return titles.size
        }

    }

    companion object {
        fun startMemoActivity(mContext: Context) {
            val intent = Intent(mContext, MemoActivity::class.java)
            mContext.startActivity(intent)
        }
    }
}
