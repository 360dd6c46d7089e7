/*
 * Mutable holder of lat, lng, zoom, name, address and tel, each defaulting to zero or empty.
 */
package com.melnolio.www.mvp.ui.activity

class DrawInfoWindowBean {
    var lat : Double = 0.0
    var lng : Double = 0.0
    var zoom : Int  = 0
    var name : String = ""
    var address : String = ""
    var tel : String = ""
}
