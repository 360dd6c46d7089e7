/*
 * Joins the chooser's selected names with dashes and writes the text to the fragment through
 * setCityTv.
 */
package com.melnolio.www.mvp.ui.fragment

import com.melnolio.www.app.dialogs.ShowCityChooseDialog

internal class TuoKeAddressDialogCallBack(private val listener: TuoKeAddressClickListener) : ShowCityChooseDialog.CallBack {
    override fun chooseData(list: MutableList<String?>?) {
        try {
            val buffer = StringBuffer()
            for (i in list!!.indices) {
                buffer.append(list[i])
                buffer.append("-")
            }
            // Drops the trailing dash, so ["A","B"] becomes "A-B-" and then "A-B". With a null or
            // empty list this throws, and the catch only logs it.
            buffer.deleteCharAt(buffer.length - 1)
            listener.fragment.setCityTv("${buffer}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
