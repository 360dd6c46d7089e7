/*
 * Shows the user's orders as swipeable tabs, one per category returned by the server. On start,
 * initData sets up the status bar and back button, then netWork requests the category index. When
 * the response has status 1 it fills cateList, which then feeds both MyViewPagerAdapter (one
 * MyOrderGoodsNewFragment per category) and the MagicIndicator navigator built in
 * initMagicIndicator. Neither the pager adapter nor the tab strip exists until that response
 * arrives, so the screen has no tabs before then or after a failed request.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.net.response.myOrderindexResponse
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.app.view.ScaleBoldTransitionPagerTitleView
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.MyOrderPresenter
import com.melnolio.www.mvp.ui.fragment.MyOrderGoodsNewFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.HXLinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class MyOrderActivity : BaseActivity<MyOrderPresenter>(),  IView {

	companion object {
		/**
		 * Needs only a Context, because the screen takes no extras and loads everything itself.
		 */
		fun startMyOrderActivity(mContext: Context) {
			mContext.startActivity(Intent(mContext, MyOrderActivity::class.java))
		}
	}

	/**
	 * Shared by the pager adapter and the tab navigator, which both read its size and items by
	 * position. It is refilled in place rather than reassigned, so tab i always matches page i.
	 */
	var cateList = ArrayList<myOrderindexResponse.CateBean>()

	override fun initData(savedInstanceState: Bundle?) {
		ImmersionBar.with(this).statusBarView(findViewById(R.id.viewBar)).init()
		findViewById<ImageView>(R.id.ivBack).setOnClickListener(View.OnClickListener {
			finish()
		})

		// Runs after the back button is wired, so the user can leave while the request is still
		// pending.
		netWork()

	}
	override fun obtainPresenter(): MyOrderPresenter{
        return MyOrderPresenter(ArtUtils.obtainAppComponentFromContext(this))
	}


	override fun showMessage(message: String) {
		Preconditions.checkNotNull(message)
		ArtUtils.snackbarText(message)
	}

	override fun handleMessage(message: Message) {
		Preconditions.checkNotNull(message)
		when(message.what){
		    
		}
	}

	override fun initView(savedInstanceState: Bundle?): Int {
		return R.layout.activity_my_order
	}

	override fun showLoading() {

	}

	override fun hideLoading() {

	}

	private fun initMagicIndicator() {
		val navigator = CommonNavigator(this)
		// With adjust mode off, titles keep their own widths and the strip scrolls. The pivot 0.8
		// sets where across the strip the selected tab is kept while scrolling.
		navigator.setScrollPivotX(0.8f)
		navigator.setAdjustMode(false)
		navigator.adapter = object : CommonNavigatorAdapter() {
			override fun getCount(): Int {
				return if (cateList == null) 0 else cateList.size
			}

			override fun getTitleView(context: Context, index: Int): IPagerTitleView {
				val simplePagerTitleView: SimplePagerTitleView =
					ScaleBoldTransitionPagerTitleView(context)
				simplePagerTitleView.setText(cateList.get(index).n)
				simplePagerTitleView.setTextSize(resources.getDimension(R.dimen.sp_10))
				simplePagerTitleView.setTextSize(20f)
				simplePagerTitleView.setPadding(
					resources.getDimension(R.dimen.dp_10).toInt(),
					0,
					resources.getDimension(R.dimen.dp_10).toInt(),
					0
				)
				// Both states use the same colour, so colour alone does not mark the selected tab.
				simplePagerTitleView.normalColor = Color.parseColor("#111111")
				simplePagerTitleView.selectedColor = Color.parseColor("#111111")
				// Tapping a title moves the pager to the matching page, and the indicator then
				// follows through the binding set up below.
				simplePagerTitleView.setOnClickListener { view: View? ->
					findViewById<ViewPager>(
						R.id.viewPager
					).setCurrentItem(index)
				}
				return simplePagerTitleView
			}

			override fun getIndicator(context: Context): IPagerIndicator {
				val indicator = HXLinePagerIndicator(context)
				indicator.startInterpolator = AccelerateInterpolator()
				indicator.endInterpolator = DecelerateInterpolator(1.6f)
				indicator.yOffset = resources.getDimension(R.dimen.dp_2)
				indicator.lineHeight = resources.getDimension(R.dimen.dp_4)
				indicator.mode = 1
				indicator.setPadding(0, 0, 0, 0)
				// The indicator line is drawn with a gradient between these two colours.
				indicator.setGradientColor(Color.parseColor("#FF5E39"), Color.parseColor("#FF9A5E"))

				return indicator
			}
		}
		findViewById<MagicIndicator>(R.id.magic_indicator5).setNavigator(navigator)
		// Forwards the pager's scroll and selection events to the indicator, so the line tracks
		// swipes as well as taps.
		ViewPagerHelper.bind(
			findViewById<MagicIndicator>(R.id.magic_indicator5),
			findViewById<ViewPager>(R.id.viewPager)
		)
	}

	/**
	 * Builds one page per entry in cateList. The fragment for position p gets that category's v as
	 * a string, so v = 3 gives "3", plus a fixed "1".
	 */
	inner class MyViewPagerAdapter(fm: FragmentManager?) :
		FragmentPagerAdapter(fm!!) {

		override fun getItem(position: Int): Fragment {
			return MyOrderGoodsNewFragment.newInstance(
				""+cateList.get(position).v,
				"1"
			)
		}

		override fun getCount(): Int {
			return cateList.size
		}
	}

	/**
	 * Loads the order categories. The request runs on the io scheduler, is retried through
	 * RetryWithDelay using the limits from Constant, and delivers its result on the main thread,
	 * where views may be touched. Because of the second subscribeOn, showLoading runs on the main
	 * thread; hideLoading runs after completion, error or disposal.
	 */
	private fun netWork() {
		ArtUtils.obtainAppComponentFromContext(this)
			.repositoryManager()
			.createRepository(CommonRepository::class.java)
			.my_orderindex(
				"",
				"1",
				"1",
				"0"

			)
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
			.doFinally { hideLoading() }

			.subscribe(object : ErrorHandleSubscriber<myOrderindexResponse>(
				ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()
			) {
				override fun onNext(response: myOrderindexResponse) {
					// Only status 1 counts as success. Any other status leaves the existing tabs
					// untouched and shows a short toast built from response.info.
					if (response.status == 1) {
						cateList.clear()
						cateList.addAll(response.cate)

						// The list must be filled before the adapter and the navigator are built,
						// because both take their counts from it. The pager needs its adapter
						// before initMagicIndicator binds the indicator to it.
						findViewById<ViewPager>(R.id.viewPager).setAdapter(
							MyViewPagerAdapter(
								getSupportFragmentManager()
							)
						)

						initMagicIndicator()
					} else {
						ToastUtils.showShort(printNoNullNetRet(response.info), *arrayOf<Any>())
					}
				}
			})
	}
}
