/*
 * Holds the views of an incoming chat bubble on the left: message text, time, avatar photo and
 * picture, looked up once when the holder is built.
 */
package com.melnolio.www.mvp.ui.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.melnolio.www.R

/**
 * 左聊天气泡
 */
class LeftViewHolder(view: View) : MsgViewHolder(view) {
    val leftMsg: TextView = view.findViewById(R.id.msg_left)
    val leftMsgTime: TextView = view.findViewById(R.id.time_left)
    val leftMsgPhoto: ImageView = view.findViewById(R.id.photo_left)
    val leftMsgPic: ImageView = view.findViewById(R.id.msg_pic_left)
}
