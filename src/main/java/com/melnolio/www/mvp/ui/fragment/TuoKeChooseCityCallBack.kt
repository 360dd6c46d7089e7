/*
 * Joins the chosen region names with dashes and stores the text both in the cityTv view and in the
 * fragment's tccjcity field, which the number-range and number click listeners require before
 * continuing.
 */
package com.melnolio.www.mvp.ui.fragment

import android.widget.TextView

import com.melnolio.www.R
import com.melnolio.www.app.dialogs.ShowCityChooseDialog

internal class TuoKeChooseCityCallBack(private val listener: TuoKeChooseCityClickListener) : ShowCityChooseDialog.CallBack {

    override fun chooseData(list: List<String?>?) {
        try {
            val buffer = StringBuffer()
            for (i in list!!.indices) {
                buffer.append(list[i])
                buffer.append("-")
            }
            // Removes the final dash, so [X, Y] gives "X-Y-" and then "X-Y". A null list or an
            // empty buffer throws, and the error is only logged.
            buffer.deleteCharAt(buffer.length - 1)
            listener.fragment.requireView().findViewById<TextView>(R.id.cityTv).text = buffer.toString()
            listener.fragment.tccjcity = buffer.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
