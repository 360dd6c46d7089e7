/*
 * Carries the chosen category and city back from the chooser screen.
 */
package com.melnolio.www.mvp.ui.activity

class MarketBuildChooseCateActivityEventEnd(cate: String, city: String) {
    var cate: String = ""
    var city: String = ""

    init {
        this.cate = cate
        this.city = city
    }
}
