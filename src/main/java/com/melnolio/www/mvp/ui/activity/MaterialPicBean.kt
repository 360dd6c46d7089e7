/*
 * Holds a picture string and a chosen flag, both set by the constructor.
 */
package com.melnolio.www.mvp.ui.activity

class MaterialPicBean(pic: String, ischoose: Boolean) {
    var pic: String = ""
    var ischoose: Boolean = true

    init {
        this.pic = pic
        this.ischoose = ischoose
    }
}
