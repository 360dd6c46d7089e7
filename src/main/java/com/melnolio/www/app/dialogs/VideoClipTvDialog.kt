/*
 * Clears the clipboard, then shows a dialog with the given title and an editable field prefilled
 * with clipTv. The close icon just dismisses it. The button opens Video_url_collectActivity with
 * the field's current text under the "DATA" extra, then dismisses.
 */
package com.melnolio.www.app.dialogs

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog

import com.melnolio.www.R
import com.melnolio.www.app.utils.ClipboardUtils
import com.melnolio.www.app.view.PFZHTextView
import com.melnolio.www.mvp.ui.activity.Video_url_collectActivity

object VideoClipTvDialog {

    fun show(context: Context?, clipTv: String?,title: String?){
        ClipboardUtils.clearClipboard()
        val creatorView: View =
            LayoutInflater.from(context!!).inflate(R.layout.layout_video_clip_tv, null)
        val builder: AlertDialog.Builder=
            AlertDialog.Builder(context, R.style.dialog).setView(creatorView)

        val alertDialog: AlertDialog = builder.create()


        val closeBt = creatorView.findViewById<ImageView>(R.id.closeBt)
        val clipContent = creatorView.findViewById<EditText>(R.id.clipContent)
        val button = creatorView.findViewById<Button>(R.id.button)
        creatorView.findViewById<PFZHTextView>(R.id.tv_title).text = title
        clipContent.setText(clipTv)
        closeBt.setOnClickListener { alertDialog.dismiss() }
        button.setOnClickListener {
            val intent: Intent = Intent(context, Video_url_collectActivity::class.java)
            // Sends the field's current text, so any edits the user made replace the original
            // clipTv.
            context.startActivity(intent.putExtra("DATA",clipContent.text.toString()))
            alertDialog.dismiss()
        }
        alertDialog.show()
    }
}
