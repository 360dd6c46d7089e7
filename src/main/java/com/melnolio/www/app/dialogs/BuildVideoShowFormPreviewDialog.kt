/*
 * Shows a preview dialog from a fixed layout that closes when the iv_2 image is tapped. A null
 * context throws at the !! on the builder. Each call builds a new dialog.
 */
package com.melnolio.www.app.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.melnolio.www.R

object BuildVideoShowFormPreviewDialog {
    fun show(context: Context?) {
        val dialog = AlertDialog.Builder(context!!, R.style.dialog)

        val view = LayoutInflater.from(context).inflate(R.layout.layout_video_form_build_preview, null)
        val iv = view.findViewById<ImageView>(R.id.iv_2)

        val create = dialog.setView(view).create()

        // The built dialog is captured so the image can dismiss it.
        iv.setOnClickListener {
            create.dismiss()
        }
        create.show()

    }
}
