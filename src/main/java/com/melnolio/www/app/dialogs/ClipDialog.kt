/*
 * Empties the clipboard, then shows a dialog with the given title, a fixed logo and the given text
 * in an editable field. The button label depends on code. Pressing the button opens
 * WodeFuLiActivity with h5Title and h5Url, then closes the dialog.
 */
package com.melnolio.www.app.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.melnolio.www.R
import com.melnolio.www.app.utils.ClipboardUtils
import com.melnolio.www.app.view.PFZHTextView
import com.melnolio.www.mvp.ui.activity.WodeFuLiActivity

object ClipDialog {

    fun show(
        context: Context?,
        clipTv: String?,
        code: String?,
        title: String?,
        h5Url: String?,
        h5Title: String?
    ) {
        // The text is shown from clipTv, not read back from the clipboard.
        ClipboardUtils.clearClipboard()

        val dialog = AlertDialog.Builder(context!!, R.style.dialog)

        val view = LayoutInflater.from(context).inflate(R.layout.layout_weixin_clip_tv, null)
        val create = dialog.setView(view).create()

        val iv_close = view.findViewById<ImageView>(R.id.closeBt)
        val et = view.findViewById<EditText>(R.id.clipContent)
        val bt = view.findViewById<Button>(R.id.clip_btn)
        val tv = view.findViewById<PFZHTextView>(R.id.tv_title)
        val loge = view.findViewById<ImageView>(R.id.image)

        loge.setImageResource(R.drawable.icon_tb)
        // Code 2002 labels the button for viewing and 2003 for searching. Any other code keeps the
        // label from the layout.
        if (code == "2002") {
            bt.text = "去查看"
        } else if (code == "2003") {
            bt.text = "去搜索"
        }
        tv.text = title
        et.setText(clipTv)
        iv_close.setOnClickListener {
            create.dismiss()
        }
        bt.setOnClickListener {
            // Null h5Title or h5Url throws on click.
            WodeFuLiActivity.startWodeFuLiActivity(context, h5Title!!, h5Url!!)
            create.dismiss()
        }
        create.show()
    }
}
