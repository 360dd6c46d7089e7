/*
 * Makes the AMap map use one view, passed in once, for every marker's info window and info
 * contents. The marker argument is ignored and may be null.
 */
package com.melnolio.www.mvp.ui.activity

import android.view.View

import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker

/**
 * 高德自定义infowindow视图
 */

internal class GaodeDrawInfoWindowAdapter(//定义view
        private val inflate: View) : AMap.InfoWindowAdapter {

    override fun getInfoWindow(marker: Marker?): View? {
        return inflate
    }

    override fun getInfoContents(marker: Marker?): View? {
        return inflate
    }
}
