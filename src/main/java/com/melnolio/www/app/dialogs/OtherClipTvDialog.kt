/*
 * Shows clipboard text in a dialog with two actions. Ignore records the text through
 * ProjectSPUtils.setClipInfo. Buy opens MyWebViewActivity on a details page whose query carries
 * the stored ustoken and the URL-encoded text, then records the text as well.
 */
package com.melnolio.www.app.dialogs

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.SPUtils
import com.melnolio.www.R
import com.melnolio.www.app.utils.ProjectSPUtils
import com.melnolio.www.mvp.ui.activity.MyWebViewActivity

object OtherClipTvDialog {

    fun show(context: Context?, clipTv: String?) {

        // context must be non-null. clipTv is later forced with !!, so a null clipTv throws when
        // either button is tapped.
        val view = LayoutInflater.from(context!!).inflate(R.layout.layout_other_clip_tv, null)
        val create = AlertDialog.Builder(context, R.style.dialog).setView(view).create()
        val clBt: TextView = view.findViewById(com.tencent.qcloud.xiaozhibo.R.id.titleTv)
        val buyBt: TextView = view.findViewById(R.id.buyBt)
        val hulueBt: TextView = view.findViewById(R.id.hulueBt)
        clBt.text = clipTv

        hulueBt.setOnClickListener {
            ProjectSPUtils.setClipInfo(clipTv!!)
            create.dismiss()
        }
        buyBt.setOnClickListener {
            MyWebViewActivity.startMyWebViewActivity(
                context, "商品",
                "https://api.store.example/index/fl/details?ustoken=${SPUtils.getInstance().getString(
                    "ustoken"
                )}&keywords=${Uri.encode(clipTv)}"
            )
            create.dismiss()
            ProjectSPUtils.setClipInfo(clipTv!!)
        }

        create.show()

    }
}
