/*
 * Function object for a MaterialDialog input callback that passes the entered text, as a String,
 * to Market_send_comment.
 */
package com.melnolio.www.mvp.ui.activity

import com.afollestad.materialdialogs.MaterialDialog

class CommentSendListener(private val activity: MarketShopingDetailActivity) : (MaterialDialog, CharSequence) -> Unit {
    override fun invoke(materialDialog: MaterialDialog, charSequence: CharSequence) {
        activity.Market_send_comment(charSequence.toString())
    }
}
