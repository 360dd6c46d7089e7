/*
 * Holds the views of an outgoing chat bubble on the right: message text, time, avatar photo and
 * picture, looked up once when the holder is built.
 */
package com.melnolio.www.mvp.ui.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.melnolio.www.R

/**
 * 右聊天气泡
 */
class RightViewHolder(view: View) : MsgViewHolder(view) {
    val rightMsg: TextView = view.findViewById(R.id.msg_right)
    val rightMsgTime: TextView = view.findViewById(R.id.time_right)
    val rightMsgPhoto: ImageView = view.findViewById(R.id.photo_right)
    val rightMsgPic: ImageView = view.findViewById(R.id.msg_pic_right)
}
