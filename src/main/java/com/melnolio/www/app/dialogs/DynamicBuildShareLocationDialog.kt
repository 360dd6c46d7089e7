/*
 * Copies clipTv to the clipboard as soon as show is called, then opens a two-button dialog. One
 * button only closes the dialog. The other passes the text and files to
 * ShareUtils.shareWechatPengyouQuan and then closes it.
 */
package com.melnolio.www.app.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.melnolio.www.R
import com.melnolio.www.app.utils.ClipboardUtils
import com.melnolio.www.app.utils.ShareUtils
import java.io.File

object DynamicBuildShareLocationDialog {

    fun show(context: Context?, list: List<File>, clipTv: String?) {
        ClipboardUtils.copyText(clipTv)
        // context must be non-null: the !! throws here, but the clipboard copy above has already
        // run by then.
        val view = LayoutInflater.from(context!!).inflate(R.layout.layout_dynamic_build_share_location, null)
        val create = AlertDialog.Builder(context, R.style.dialog).setView(view).create()
        val clBt: TextView = view.findViewById<TextView>(R.id.clBt)
        val wxBt: TextView = view.findViewById(R.id.wxBt)

        clBt.setOnClickListener {
            create.dismiss()
        }
        wxBt.setOnClickListener {
            ShareUtils.shareWechatPengyouQuan(context, clipTv, list)

            create.dismiss()
        }
        create.show()

    }
}
