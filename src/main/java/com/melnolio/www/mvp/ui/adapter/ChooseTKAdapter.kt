/*
 * Binds each TuoKeModel.ListBean into a list row: title, description, click, repost and buy
 * counts, a choose icon that mirrors isChoose, a status block and a center-cropped cover image.
 * The status decides what the block shows. Statuses 1 and 2 show a countdown, which updateDownTime
 * fills from the item's left time. Status 3 shows the activity time and money instead. convert
 * runs each time a row is bound and calls updateDownTime once, and nothing here ticks the
 * countdown, so its digits only change when the row is bound again.
 */
package com.melnolio.www.mvp.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.mvp.model.entity.TuoKeModel
import com.ruffian.library.widget.RTextView
import me.jessyan.art.utils.ArtUtils

class ChooseTKAdapter(layoutResId: Int, data: List<TuoKeModel.ListBean>?) : BaseQuickAdapter<TuoKeModel.ListBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: TuoKeModel.ListBean?) {
        val tvShare = helper.getView<TextView>(R.id.tvShare)
        val tvGetMoney = helper.getView<TextView>(R.id.tvGetMoney)
        val text = helper.getView<TextView>(R.id.text)
        val tvTime = helper.getView<TextView>(R.id.tvTime)
        val tvStatus = helper.getView<TextView>(R.id.tvStatus)
        val dayTv = helper.getView<RTextView>(R.id.dayTv)
        val hourTv = helper.getView<RTextView>(R.id.hourTv)
        val minTv = helper.getView<RTextView>(R.id.minTv)
        val secondTv = helper.getView<RTextView>(R.id.secondTv)
        val tvDistance = helper.getView<TextView>(R.id.tvDistance)
        val layoutCountdown = helper.getView<LinearLayout>(R.id.layoutCountdown)

        // item must not be null: the !! throws before any view is filled.
        helper.setText(R.id.tvTuoKeTitle, item!!.title)
        helper.setText(R.id.tvPDDTitle, item.desc)
        helper.setText(R.id.tvClickNum, item.click_num.toString())
        helper.setText(R.id.tvRepeatNum, item.repost_num.toString())
        helper.setText(R.id.tvBuyNum, item.buy_num.toString())
        // Taps on the choose icon go to the adapter's item-child click listener. The icon below
        // only reflects isChoose, so the click handler has to change isChoose and rebind the row
        // for the icon to switch.
        helper.addOnClickListener(R.id.imageChoose)

        if (item.isChoose) {
            helper.setImageResource(R.id.imageChoose, R.drawable.ic_xuanze)
        } else {
            helper.setImageResource(R.id.imageChoose, R.drawable.article_image00)
        }
        // Only statuses 1, 2 and 3 are handled; any other value leaves the status text, visibility
        // and countdown as this holder last showed them.
        if (item.status == 1){// 活动未开始
            tvStatus.text = "活动未开始"
            tvStatus.setTextColor(Color.parseColor("#F92D31"))
            tvShare.visibility = View.GONE
            tvGetMoney.visibility = View.GONE
            text.visibility = View.GONE
            tvTime.visibility = View.GONE
            tvDistance.text = "距离开始"
            layoutCountdown.visibility = View.VISIBLE
            // Not started: the countdown boxes use the same red as the status text, and the label
            // reads as time until start.
            updateDownTime(item.getLeft_time(), dayTv,hourTv,minTv,secondTv,Color.parseColor("#F92D31"))
        }else if(item.status == 2){
            tvStatus.text = "活动进行中"
            tvShare.visibility = View.GONE
            tvGetMoney.visibility = View.GONE
            text.visibility = View.GONE
            tvTime.visibility = View.GONE
            layoutCountdown.visibility = View.VISIBLE
            tvDistance.text = "距离结束"
            // In progress: the countdown counts toward the end, with darker boxes than in the
            // not-started case.
            updateDownTime(item.getLeft_time(), dayTv,hourTv,minTv,secondTv,Color.parseColor("#333435"))
            tvStatus.setTextColor(Color.parseColor("#222222"))
        }else if(item.status == 3){
            tvStatus.text = "活动已结束"
            tvShare.visibility = View.GONE
            tvGetMoney.visibility = View.VISIBLE
            text.visibility = View.VISIBLE
            tvTime.visibility = View.VISIBLE
            layoutCountdown.visibility = View.GONE
            // Ended: the countdown is hidden and the activity time and total money are shown
            // instead, with the money prefixed by ¥.
            tvTime.text = item.activity_time
            tvStatus.setTextColor(Color.parseColor("#AAAAAA"))
            tvGetMoney.text = "¥"+item.total_money
        }

        val ivImage = helper.getView<ImageView>(R.id.ivImage)
        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl
                .builder()
                .url(item.img)
                .isCenterCrop(true)
                .placeholder(R.drawable.loading_square)
                .imageView(ivImage)
                .build())
    }

    /**
     * Splits time, taken as seconds, into days, hours, minutes and seconds, after painting all
     * four box backgrounds with color. Each part is written zero-padded to two digits. Example:
     * 90061 gives day 1, hour 90061/3600 − 24 = 1, min 1501 − 1440 − 60 = 1 and s 90061 − 86400 −
     * 3600 − 60 = 1, shown as 01 01 01 01. A day count of 100 or more prints three digits.
     */
    fun updateDownTime(time:Long,dayTv:RTextView,hourTv:RTextView,minTv:RTextView,secondTv:RTextView,color:Int){
        dayTv.helper.setBackgroundColorNormal(color)
        hourTv.helper.setBackgroundColorNormal(color)
        minTv.helper.setBackgroundColorNormal(color)
        secondTv.helper.setBackgroundColorNormal(color)
        // 天
        val day = time / (24 * 60 * 60)// 秒*分钟*小时
        // 小时
        val hour = time / (60 * 60) - day * 24
        // 分钟
        val min = time / 60 - day * 24 * 60 - hour * 60
        // 秒
        val s = time - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60
        //动态计算天
        if (day < 10){ dayTv.text = "0" + day} else {dayTv.text = "" + day}
        //动态计算小时
        if (hour < 10){hourTv.text = "0" + hour} else {hourTv.text = "" + hour}
        //动态计算分钟
        if (min < 10) {minTv.text = "0" + min} else {minTv.text = "" + min}
        //动态计算秒钟
        if (s < 10) {secondTv.text = "0" + s} else {secondTv.text = "" + s}
    }

}
