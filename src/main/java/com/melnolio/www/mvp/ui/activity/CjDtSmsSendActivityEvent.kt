/*
 * Carries the chosen recipient list to the SMS screen as a sticky event; the list reference is
 * kept, not copied.
 */
package com.melnolio.www.mvp.ui.activity

import com.melnolio.www.app.net.response.MapmanageResponse

import java.util.ArrayList

class CjDtSmsSendActivityEvent(phoneList: ArrayList<MapmanageResponse.DataBean>) {

    var phoneList = ArrayList<MapmanageResponse.DataBean>()
    init {
        this.phoneList = phoneList
    }
}
