/*
 * Shows a chat log in a RecyclerView, putting each message on the left or the right depending on
 * whether its id matches the adapter's id. getItemViewType returns the message id itself,
 * onCreateViewHolder turns that into a left or right holder, and onBindViewHolder fills the text,
 * time and avatar. onBindViewHolder then rewrites the content when it carries a face or img
 * prefix. Face content goes through FaceUtil to build expression text, while img content hides the
 * text view and loads the stripped URL into the picture view. All images load through the image
 * loader of the app component taken from context.
 */
package com.melnolio.www.mvp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melnolio.www.R
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.utils.DateUtil
import com.melnolio.www.app.utils.FaceUtil
import com.melnolio.www.mvp.model.ChatLogResponse
import com.melnolio.www.mvp.ui.adapter.viewholder.LeftViewHolder
import com.melnolio.www.mvp.ui.adapter.viewholder.MsgViewHolder
import com.melnolio.www.mvp.ui.adapter.viewholder.RightViewHolder
import me.jessyan.art.utils.ArtUtils

class MsgAdapter(msgList: List<ChatLogResponse.DataDTO.Data2DTO>, id: Int, context: Context?) : RecyclerView.Adapter<MsgViewHolder>() {
    val msgList: List<ChatLogResponse.DataDTO.Data2DTO>
    /**
     * Messages whose id equals this value use the right-side layout; all others use the left one.
     */
    val id: Int
    val context: Context?

    init {
        this.msgList = msgList
        this.id = id
        this.context = context
    }
    override fun getItemViewType(position: Int): Int {
        // The view type is the message's id, so each distinct id forms its own type, and
        // onCreateViewHolder gets that id to compare.
        return msgList.get(position).id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MsgViewHolder {
        lateinit var holder: MsgViewHolder
        // Example: with id 7, a message of id 7 inflates adaptet_item_right and a message of id 3
        // inflates adaptet_item_left.
        if (viewType != id) {
//            left
            holder = LeftViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adaptet_item_left, parent, false))
        } else {
//            RIGHT
            holder = RightViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adaptet_item_right, parent, false))
        }
        return holder
    }

    override fun onBindViewHolder(holder: MsgViewHolder, position: Int) {
        val dto = msgList.get(position)
        // Holders are kept out of recycling. The branches below set the text view to GONE and the
        // picture view to VISIBLE for images and never set them back, so a holder is not reused
        // for a message of another kind.
        holder.setIsRecyclable(false)
        if (holder is  LeftViewHolder){
            var leftHolder = holder as LeftViewHolder
            leftHolder.leftMsg.setText(dto.content)
            // The timestamp is turned into a string and formatted with DateUtil's ALL_TIME_TWO
            // pattern.
            leftHolder.leftMsgTime.setText(DateUtil.stamptoStringDate(dto.timestamp.toString(),DateUtil.DatePattern.ALL_TIME_TWO))
            var content = dto.content
            // Removes each "face" before a "[", so "face[x]" reaches FaceUtil as "[x]" and other
            // text keeps "face".
            if (content.startsWith("face[")){
                content = content.replace("face[","[")
                leftHolder.leftMsg.setText(FaceUtil.getExpressionString(context,content))
            }
            // Checked on the rewritten content, so a message that began with face[ now begins with
            // [ and never takes this branch.
            if (content.startsWith("img[")){
                leftHolder.leftMsg.visibility = View.GONE
                leftHolder.leftMsgPic.visibility = View.VISIBLE
                // Strips the img[ prefix and every ], so img[abc] becomes the URL abc.
                var url = content.replace("img[","")
                url = url.replace("]","")
                ArtUtils.obtainAppComponentFromContext(context).imageLoader().loadImage(context, ImageConfigImpl
                        .builder()
                        .url(url)
                        .isCenterCrop(false)
                        .isCircle(false)
                        .placeholder(R.drawable.fill_info_header)
                        .imageView(leftHolder.leftMsgPic)
                        .build())
            }
            // On the left side the avatar is loaded as a circle without center crop; the right
            // side below also center-crops it.
            ArtUtils.obtainAppComponentFromContext(context).imageLoader().loadImage(context, ImageConfigImpl
                    .builder()
                    .url(dto.avatar)
                    .isCenterCrop(false)
                    .isCircle(true)
                    .placeholder(R.drawable.fill_info_header)
                    .imageView(leftHolder.leftMsgPhoto)
                    .build())
        }else if (holder is RightViewHolder){
            var rightHolder = holder as RightViewHolder
            rightHolder.rightMsg.setText(dto.content)
            rightHolder.rightMsgTime.setText(DateUtil.stamptoStringDate(dto.timestamp.toString(),DateUtil.DatePattern.ALL_TIME_TWO))
            var content = dto.content
            // Same face handling as the left side: the face prefix becomes [ before FaceUtil
            // builds the expression text.
            if (content.startsWith("face[")){
                content = content.replace("face[","[")
                rightHolder.rightMsg.setText(FaceUtil.getExpressionString(context,content))
            }
            if (content.startsWith("img[")){
                rightHolder.rightMsg.visibility = View.GONE
                rightHolder.rightMsgPic.visibility = View.VISIBLE
                var url = content.replace("img[","")
                url = url.replace("]","")
                ArtUtils.obtainAppComponentFromContext(context).imageLoader().loadImage(context, ImageConfigImpl
                        .builder()
                        .url(url)
                        .isCenterCrop(false)
                        .isCircle(false)
                        .placeholder(R.drawable.fill_info_header)
                        .imageView(rightHolder.rightMsgPic)
                        .build())
            }
            ArtUtils.obtainAppComponentFromContext(context).imageLoader().loadImage(context, ImageConfigImpl
                    .builder()
                    .url(dto.avatar)
                    .isCenterCrop(true)
                    .isCircle(true)
                    .placeholder(R.drawable.fill_info_header)
                    .imageView(rightHolder.rightMsgPhoto)
                    .build())
        }
    }

    override fun getItemCount(): Int {
        return msgList.size
    }
}
