/*
 * Shows a bottom sheet for a store user that is filled from one Marketuser_indexResponse. It
 * inflates the layout, loads the avatar as a circle, shows the store name and wires five buttons:
 * two share targets, dial, chat and a report page. The click lambdas keep the response reference
 * and read its fields only when a button is tapped. Every handler has its own try/catch, so a
 * failing tap prints its stack trace and the sheet stays open. All listeners are set before
 * bottomDialogShow is called.
 */
package com.melnolio.www.app.dialogs

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.melnolio.www.R
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.Marketuser_indexResponse
import com.melnolio.www.app.utils.DeviceUtils
import com.melnolio.www.app.utils.ShareUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.mvp.ui.activity.ChatActivity
import com.melnolio.www.mvp.ui.activity.MyWebViewActivity
import com.tencent.imsdk.TIMConversationType
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import me.jessyan.art.utils.ArtUtils

class Dialog_store_user_dialog {

    fun show(
        context: Activity,
        mMarketuser_indexResponse: Marketuser_indexResponse
    ) {
        try {

            val view = LayoutInflater.from(context).inflate(R.layout.dialog_store_user_dialog, null)
            // The anonymous BottomDialog returns the view inflated above, so the same view gets
            // the listeners and is shown.
            val dialog = object : BottomDialog(context, 0) {
                override fun buildView(): View = view
            }
            // The avatar is loaded through the app component's image loader: cropped to fill,
            // drawn as a circle, with image_empty00 shown until user_info.pic loads.
            ArtUtils.obtainAppComponentFromContext(context).imageLoader()
                .loadImage(
                    context,
                    ImageConfigImpl
                        .builder()
                        .isCircle(true)
                        .url(mMarketuser_indexResponse!!.user_info.pic)
                        .isCenterCrop(true)
                        .placeholder(R.drawable.image_empty00)

                        .imageView(view.findViewById<ImageView>(R.id.storeIv))
                        .build()
                )

            view.findViewById<TextView>(R.id.textView2).text =
                printNoNull(mMarketuser_indexResponse!!.user_info.store_name)
            // Close only takes the sheet down with disDialog; it sends nothing back to the caller.
            view.findViewById<View>(R.id.textClose).setOnClickListener {
                dialog.disDialog()

            }
            view.findViewById<View>(R.id.bottomLL1).setOnClickListener {
                try {
                    // Both share buttons first check WeChat support. If the check fails, they show
                    // a toast telling the user to install the latest WeChat and stop there.
                    if (!ShareDialog.checkIsSupportedWeachatPay(ShareUtils.getIWXAPI())) {
                        android.widget.Toast.makeText(
                            context,
                            "您暂未安装微信,请下载安装最新版本的微信",
                            Toast.LENGTH_SHORT
                        ).show()
                        return@setOnClickListener
                    }
                    val mShareBean = ShareUtils.ShareBean()
                    mShareBean.title = mMarketuser_indexResponse!!.share_info.url_title
                    mShareBean.image = mMarketuser_indexResponse!!.share_info.url_pic
                    mShareBean.url = mMarketuser_indexResponse!!.share_info.url
                    mShareBean.content = mMarketuser_indexResponse!!.share_info.url_desc
                    mShareBean.type = 2
                    // bottomLL1 and bottomLL2 build the same share payload from share_info. They
                    // differ only in sceneSessionFlag, which is 1 here and 0 in the other handler.
                    mShareBean.sceneSessionFlag = 1
                    ShareUtils.getInstance()
                        .share(context, mShareBean)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            view.findViewById<View>(R.id.bottomLL2).setOnClickListener {

                try {
                    if (!ShareDialog.checkIsSupportedWeachatPay(ShareUtils.getIWXAPI())) {
                        android.widget.Toast.makeText(
                            context,
                            "您暂未安装微信,请下载安装最新版本的微信",
                            Toast.LENGTH_SHORT
                        ).show()
                        return@setOnClickListener
                    }
                    val mShareBean = ShareUtils.ShareBean()
                    mShareBean.title = mMarketuser_indexResponse!!.share_info.url_title
                    mShareBean.image = mMarketuser_indexResponse!!.share_info.url_pic
                    mShareBean.url = mMarketuser_indexResponse!!.share_info.url
                    mShareBean.content = mMarketuser_indexResponse!!.share_info.url_desc
                    mShareBean.type = 2
                    mShareBean.sceneSessionFlag = 0
                    ShareUtils.getInstance()
                        .share(context, mShareBean)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            view.findViewById<View>(R.id.bottomLL3).setOnClickListener {
                try {
                    // An empty phone number stops here with the "no number" toast, so
                    // DeviceUtils.openDial is never reached.
                    if (StringUtils.isEmpty(mMarketuser_indexResponse!!.user_info.phone)) {
                        ToastUtils.showShort("暂无号码")
                        return@setOnClickListener
                    }
                    DeviceUtils.openDial(
                        context,
                        mMarketuser_indexResponse!!.user_info.phone
                    )
                } catch (e: Exception) {
                    // If dialing throws, the user sees the same "no number" toast as for an empty
                    // number.
                    e.printStackTrace()
                    ToastUtils.showShort("暂无号码")
                }

            }
            view.findViewById<View>(R.id.bottomLL4).setOnClickListener {
                try {
                    // Opens a one-to-one (C2C) chat with this user, keyed by user_info.im_id and
                    // titled with user_info.name.
                    val mChatInfo = ChatInfo()
                    mChatInfo.type = TIMConversationType.C2C
                    mChatInfo.id = mMarketuser_indexResponse!!.user_info.im_id
                    mChatInfo.chatName = mMarketuser_indexResponse!!.user_info.name

                    ChatActivity.startChatActivity(
                        context,
                        mChatInfo
                    )

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            view.findViewById<View>(R.id.bottomLL5).setOnClickListener {
                try {
                    // With no inform_url the user sees a "no link" toast; otherwise the URL opens
                    // in MyWebViewActivity under a "Report" title.
                    if (StringUtils.isEmpty(mMarketuser_indexResponse!!.inform_url)) {
                        ToastUtils.showShort("无链接地址")
                        return@setOnClickListener
                    }
                    MyWebViewActivity.startMyWebViewActivity(
                        context,
                        "举报",
                        mMarketuser_indexResponse!!.inform_url
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            // An exception anywhere while building the sheet goes to the outer catch, and then
            // nothing is shown.
            dialog.bottomDialogShow()
        } catch (e: Exception) {
            e.printStackTrace()

        }


    }
}
