/*
 * Empties the clipboard, then shows the same clip layout as ClipDialog with the given title and
 * text. Pressing the button starts PublicAcBuildActivity with the field's text under the "url"
 * extra and closes the dialog.
 */
package com.melnolio.www.app.dialogs

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.melnolio.www.R
import com.melnolio.www.app.utils.ClipboardUtils
import com.melnolio.www.app.view.PFZHTextView
import com.melnolio.www.mvp.ui.activity.PublicAcBuildActivity

object ClipTvDialog {
    fun show(
        context: Context?,
        clipTv: String?,
        title : String?
    ) {
        ClipboardUtils.clearClipboard()

        // After this !!, context is smart-cast to non-null, which lets the click handler call
        // startActivity on it directly.
        val dialog = AlertDialog.Builder(context!!, R.style.dialog)

        val view = LayoutInflater.from(context).inflate(R.layout.layout_weixin_clip_tv, null)
        val create = dialog.setView(view).create()

        val iv_close = view.findViewById<ImageView>(R.id.closeBt)
        val et = view.findViewById<EditText>(R.id.clipContent)
        val bt = view.findViewById<Button>(R.id.clip_btn)
        val tv = view.findViewById<PFZHTextView>(R.id.tv_title)

        tv.text = title
        et.setText(clipTv)
        iv_close.setOnClickListener {
            create.dismiss()
        }
        bt.setOnClickListener {
            val intent = Intent(context, PublicAcBuildActivity::class.java)
            // Reads the field when the button is pressed, so any edits made by the user are sent
            // instead of the original clipTv.
            intent.putExtra("url", et.text.toString())
            context.startActivity(intent)
            create.dismiss()
        }
        create.show()
    }
}
