/*
 * Shows material categories as swipeable pages under a scrolling title strip, with a search box
 * whose keyword goes out over EventBus. netData fetches categories from CommonRepository's
 * MaterialIndex, passing the search box text. On success it refills cateBeans and calls
 * initViewPager, which removes the old fragments, creates one MaterialIndexFragment per category
 * and binds a new pager adapter and CommonNavigator to the same list. Keywords reach the fragments
 * only as MaterialIndexFragmentKeyWordEvent posts. The category edit dialog's callback runs
 * netData again to rebuild everything.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentTransaction

import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.dialogs.ShowMaterialIndexCateEditDialog
import com.melnolio.www.app.net.response.MaterialIndexResponse
import com.melnolio.www.app.view.SimplePagerTitleView2
import com.melnolio.www.app.view.WrapPagerIndicator2
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.ui.fragment.MaterialIndexFragment
import com.melnolio.www.mvp.ui.fragment.MaterialIndexFragmentKeyWordEvent
import com.tencent.qcloud.ugckit.utils.ScreenUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_material_index.*

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

import org.greenrobot.eventbus.EventBus

class MaterialIndexActivity : MyBaseActivity() {
    /**
     * netData clears and refills this list in place, and both adapters built in initViewPager read
     * it by reference, so their counts follow its current size.
     */
    private var cateBeans = ArrayList<MaterialIndexResponse.CateBean>()

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_material_index
    }

    /**
     * Fragments from the latest build; initViewPager removes each one from the fragment manager
     * before creating replacements.
     */
    var fragmentList: MutableList<Fragment> = ArrayList()
    override fun initData(savedInstanceState: Bundle?) {
        // netData's doFinally calls removeFirstView after each request completes or fails.
        addFirstView()
        title = "每日素材"
        ImmersionBar.with(this).statusBarView(viewBar).init()
        val toolbarTitle = findViewById<TextView>(R.id.toolbar_title)
        cateBeans = ArrayList()
        // The dialog's callback reruns netData, so any change made in the dialog rebuilds the
        // pages from a fresh category list.
        more_bt.setOnClickListener {
            ShowMaterialIndexCateEditDialog.showDialog(this, this) {
                netData()
            }
        }

        materialindexEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Typing only shows searchTv and posts nothing; clearing the text hides searchTv and
            // posts the empty keyword, e.g. deleting the last character of "ab" sends "" without a
            // tap.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (s.length > 0) {
                        findViewById<TextView>(R.id.searchTv).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.searchTv).visibility = View.GONE
                        EventBus.getDefault().post(MaterialIndexFragmentKeyWordEvent(s.toString()))
                    }
                }
            }
        })
        // Posts the current text without calling netData, so the categories and pages stay as they
        // are.
        findViewById<TextView>(R.id.searchTv).setOnClickListener {
            EventBus.getDefault().post(MaterialIndexFragmentKeyWordEvent(materialindexEt.text.toString()))
        }
        netData()
    }

    /**
     * The subscribeOn nearest the source decides where the request runs, so it runs on io; the
     * later mainThread subscribeOn only affects the empty doOnSubscribe. Results and doFinally run
     * on the main thread, and failures go to rxErrorHandler after the RetryWithDelay attempts.
     */
    fun netData() {
        val searchText = materialindexEt.text.toString()
        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
            .createRepository(CommonRepository::class.java)
            .MaterialIndex("", "1", "" + searchText).subscribeOn(Schedulers.io())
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
                removeFirstView()
            }.subscribe(object :
                ErrorHandleSubscriber<MaterialIndexResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                override fun onNext(t: MaterialIndexResponse) {
                    // Requires cate to be non-null; the !! throws otherwise.
                    cateBeans.clear()
                    cateBeans.addAll(t.cate!!)
                    initViewPager()
                }
            })
    }


    private fun initViewPager() {
        // FragmentPagerAdapter reuses a fragment already in the manager under its position tag
        // instead of calling getItem. Removing the old fragments first makes the new adapter take
        // fragments from the rebuilt list. commitNowAllowingStateLoss runs the removal at once,
        // before the adapter is set. Any exception is only printed, and the rebuild continues.
        try {
            val mFragmentManager: FragmentManager = supportFragmentManager
            val mFragmentTransaction: FragmentTransaction = mFragmentManager.beginTransaction()
            for (i in 0 until fragmentList.size) {
                mFragmentTransaction.remove(fragmentList[i])
            }
            mFragmentTransaction.commitNowAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        fragmentList.clear()
        for (i in cateBeans.indices) {
            // The category id becomes the first argument as a string, e.g. id 7 gives "7".
            fragmentList.add(MaterialIndexFragment.newInstance(cateBeans[i].id.toString() + "", ""))
        }
        mViewPager.adapter =
            MyViewPagerAdapter(supportFragmentManager, fragmentList, cateBeans)
        magicIndicator.setBackgroundColor(Color.WHITE)
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.setScrollPivotX(0.4f)
        // dp values are converted to pixels and truncated, e.g. 5dp at density 3 gives 15px.
        val leftPadding = ScreenUtils.dp2px(mContext, 5f).toInt()
        val topPadding = ScreenUtils.dp2px(mContext, 9f).toInt()

        commonNavigator.setMarginLeft(leftPadding)
        commonNavigator.setMarginTop(topPadding)
        // With adjust mode off, each title keeps its own width and the strip scrolls instead of
        // splitting the width evenly.
        commonNavigator.isAdjustMode = false //是否显示呈显示分布
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView2(context)
                simplePagerTitleView.text = cateBeans[index].name
                simplePagerTitleView.setTextSize(14f)
                simplePagerTitleView.normalColor = Color.parseColor("#949396")
                simplePagerTitleView.selectedColor = Color.parseColor("#FD7205")
                val paddingB = context.resources.getDimension(R.dimen.dp_3)
                val padding = context.resources.getDimension(R.dimen.dp_10)
                simplePagerTitleView.setPadding(
                    padding.toInt(),
                    paddingB.toInt(),
                    padding.toInt(),
                    paddingB.toInt()
                )
                // index is captured per title view, so a tap selects that title's page.
                simplePagerTitleView.setOnClickListener {
                    mViewPager.setCurrentItem(index)
                }
                return simplePagerTitleView
            }


            override fun getIndicator(context: Context): IPagerIndicator {

                val indicator = WrapPagerIndicator2(context)
                indicator.setFillColor(Color.parseColor("#F7F6F9"))

                return indicator
            }

            // The count follows cateBeans, the same list the pages come from, so each title
            // matches one page.
            override fun getCount(): Int {
                return if (cateBeans == null) {
                    0
                } else cateBeans.size
            }
        })
        magicIndicator.setNavigator(commonNavigator)

        // Keeps the indicator and the pager in step in both directions, for swipes and for title
        // taps.
        ViewPagerHelper.bind(magicIndicator, mViewPager)
    }


    /**
     * getCount uses cateBeans and getItem uses fragmentList, so both must have the same length,
     * which initViewPager ensures by building one from the other; fm must be non-null because of
     * the !!.
     */
    class MyViewPagerAdapter(
        fm: FragmentManager?,
        var fragmentList: List<Fragment>,
        var cateBeans: ArrayList<MaterialIndexResponse.CateBean>
    ) : FragmentPagerAdapter(
        fm!!
    ) {
        override fun getCount(): Int {
            return cateBeans.size
        }

        override fun getItem(position: Int): Fragment {
            return fragmentList.get(position)
        }
    }

    companion object {
        fun startMaterialIndexActivity(context: Context) {
            var intent = Intent(context, MaterialIndexActivity::class.java)
            context.startActivity(intent)
        }
    }
}
