/*
 * Lets the user pick a category and a city, then sends both back through EventBus and closes. Its
 * starting data arrives as a sticky MarketBuildChooseCateActivityEvent, which replaces the `event`
 * field. A two-level picker built from `cateList` writes the chosen child into `event.cate`. The
 * city dialog's names are joined with "-" into `event.city`. The build button posts both values in
 * a MarketBuildChooseCateActivityEventEnd.
 */
package com.melnolio.www.mvp.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.dialogs.ShowCityChooseDialog
import com.melnolio.www.app.net.response.Marketbefore_publishResponse
import com.melnolio.www.app.utils.printNoNull

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MarketBuildChooseCateActivity : MyBaseActivity() {
    /**
     * Shared state for every click handler. The sticky subscriber swaps in a whole new instance,
     * so the handlers always read the current one.
     */
    var event = MarketBuildChooseCateActivityEvent()
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_market_build_choose_cate
    }

    override fun initData(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.viewBar)).init()
        findViewById<ImageView>(R.id.backIv).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.buildTv).setOnClickListener {
            // Sends whatever is held at click time, which is the empty-string defaults if nothing
            // was picked.
            EventBus.getDefault().post(MarketBuildChooseCateActivityEventEnd(event.cate, event.city))
            finish()
        }
        findViewById<LinearLayout>(R.id.chooseCateLL).setOnClickListener {
            try {
                // Both lists are filled in the same loop, so index i of the second list is the
                // child list of category i.
                val options1Items: MutableList<Marketbefore_publishResponse.DataBean.cate_tab1Bean> = arrayListOf()
                val options2Items:  MutableList<Any> = arrayListOf()
                event.cateList.forEach {
                    options1Items.add(it)
                    options2Items.add(it.v)
                }
                val pvOptions = OptionsPickerBuilder(mContext) { options1: Int, option2: Int, options3: Int, v: View? ->
                    findViewById<TextView>(R.id.cateTv).text = event.cateList[options1].v[option2].printNoNull()
                    event.cate = event.cateList[options1].v[option2].printNoNull()
                }.setCancelText("取消").setSubmitText("确定").setContentTextSize(18).setTitleSize(20).setTitleText("选择分类").setTitleColor(ContextCompat.getColor(
                    mContext, R.color.textFour)).setDividerColor(ContextCompat.getColor(
                    mContext, R.color.lineSecond)).setTextColorCenter(ContextCompat.getColor(
                    mContext, R.color.textFirst)).setTitleBgColor(ContextCompat.getColor(
                    mContext, R.color.white)).setBgColor(ContextCompat.getColor(
                    mContext, R.color.white))
                    .setSubmitColor(Color.parseColor("#fffd7205")).setCancelColor(Color.parseColor("#fffd7205")).build<Marketbefore_publishResponse.DataBean.cate_tab1Bean>()
                // Only two columns are shown, because the third level is null.
                pvOptions.setPicker(options1Items, options2Items as MutableList<MutableList<String>>?, null)
                // The picker opens on the first entry of each column, not on the current choice.
                pvOptions.setSelectOptions(0, 0, 0)
                pvOptions.show()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        findViewById<LinearLayout>(R.id.chooseAddressLL).setOnClickListener {
            //区域
            val d = ShowCityChooseDialog()
            d.isNeedQu = false
            d.show(mActivity, Handler()) { selectedList ->
                try {
                    // For ["A", "B"] the buffer becomes "A-B-", and the trailing dash is then
                    // removed to give "A-B".
                    val sb = StringBuffer()
                    val selectedList: MutableList<String> = selectedList
                    selectedList?.forEach {
                        sb.append(it)
                        sb.append("-")
                    }
                    // If the list is empty the length is 0, so this index is -1 and throws; the
                    // catch below only prints it and the fields stay unchanged.
                    sb.deleteCharAt(sb.length - 1)
                    findViewById<TextView>(R.id.addressTv).setText(sb.toString())
                    event.city = sb.toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Fills the labels from whatever values `event` holds when initData runs.
        findViewById<TextView>(R.id.cateTv).setText(event.cate.printNoNull())
        findViewById<TextView>(R.id.addressTv).setText(event.city.printNoNull())
    }

    /**
     * Being sticky, this also receives the last event of this type posted before the subscription.
     */
    @Subscribe(sticky = true)
    fun receiveMarketBuildChooseCateActivityEvent(event: MarketBuildChooseCateActivityEvent) {
        this.event = event
    }
}
