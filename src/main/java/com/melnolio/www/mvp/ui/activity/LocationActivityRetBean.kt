/*
 * Serializable bean holding address, adcode, province, city and district strings, all defaulting
 * empty.
 */
package com.melnolio.www.mvp.ui.activity

import java.io.Serializable

class LocationActivityRetBean : Serializable {

    public var adress = ""
    var adcode: String = ""
    public var province = ""
    public var city = ""
    public var district = ""
}
