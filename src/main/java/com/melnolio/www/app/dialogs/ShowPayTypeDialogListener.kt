/*
 * Callback through which ShowPayTypeDialog reports whether an Alipay payment succeeded.
 */
package com.melnolio.www.app.dialogs

interface ShowPayTypeDialogListener {
    fun isSuccess(isSuccess: Boolean)
}
