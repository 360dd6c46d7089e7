/*
 * Joins the address parts chosen in the city dialog with hyphens and passes the joined text to the
 * activity's setCityTv.
 */
package com.melnolio.www.mvp.ui.activity

import com.melnolio.www.app.dialogs.ShowCityChooseDialog

internal class ShowAdressCallBack(private val listener: ShowAdressDialogListener) : ShowCityChooseDialog.CallBack {

    override fun chooseData(selectAddress: List<String>?) {
        try {
            val sb = StringBuffer()
            for (i in selectAddress!!.indices) {
                sb.append(selectAddress[i])
                sb.append("-")
            }
            // Removes the trailing hyphen, so [a, b] becomes "a-b". A null list or an empty list
            // throws here or above, and the exception is only printed.
            sb.deleteCharAt(sb.length - 1)
            listener.activity.setCityTv("" + sb.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
