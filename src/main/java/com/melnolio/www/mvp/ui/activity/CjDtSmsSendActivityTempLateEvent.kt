/*
 * Carries a chosen template string to the SMS screen's message field.
 */
package com.melnolio.www.mvp.ui.activity

class CjDtSmsSendActivityTempLateEvent(template: String) {

    var template = ""
    init {
        this.template = template
    }
}
