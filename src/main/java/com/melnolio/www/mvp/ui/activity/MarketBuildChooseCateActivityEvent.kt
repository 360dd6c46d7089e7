/*
 * Carries the category options, plus the current category and city, into the chooser screen.
 */
package com.melnolio.www.mvp.ui.activity

import com.melnolio.www.app.net.response.Marketbefore_publishResponse

import java.util.ArrayList

class MarketBuildChooseCateActivityEvent {
    var cateList: ArrayList<Marketbefore_publishResponse.DataBean.cate_tab1Bean> = arrayListOf()
    var cate: String = ""
    var city: String = ""
}
