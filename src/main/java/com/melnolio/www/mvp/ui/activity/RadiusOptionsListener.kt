/*
 * Applies a radius chosen in the picker. It stores the value on the activity, logs it, shows it in
 * the distance label and redraws the circle once a location is set.
 */
package com.melnolio.www.mvp.ui.activity

import android.view.View
import android.widget.TextView

import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.blankj.utilcode.util.StringUtils
import com.melnolio.www.R

internal class RadiusOptionsListener(private val listener: RadiusClickListener) : OnOptionsSelectListener {

    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
        //返回的分别是三个级别的选中位置
        listener.activity.radius = listener.activity.radius_tabList[options1]
        listener.activity.LogE("选择距离：" + listener.activity.radius)
        // Entries that already contain "km" are shown as they are. Others get "km" appended for
        // display only, so "5" shows as "5km" while radius stays "5".
        if (listener.activity.radius.contains("km")) {
            listener.activity.findViewById<TextView>(R.id.julicaijiLLJuliTv).text = listener.activity.radius
        } else {
            listener.activity.findViewById<TextView>(R.id.julicaijiLLJuliTv).text = listener.activity.radius + "km"
        }
        // Unless city, lat and lng are all non-empty, only the label changes and drawCircle is not
        // called.
        if (!StringUtils.isEmpty(listener.activity.city) && !StringUtils.isEmpty(listener.activity.lat) && !StringUtils.isEmpty(listener.activity.lng)) {
            listener.activity.drawCircle(true)
        }
    }
}
