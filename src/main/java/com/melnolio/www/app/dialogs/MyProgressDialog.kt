/*
 * Shows a non-cancelable dialog with a title and a ProgressBar whose max is 100. The dialog and
 * the bar are handed to the listener before showing, so the caller drives the progress and decides
 * when to dismiss.
 */
package com.melnolio.www.app.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.melnolio.www.R
import com.melnolio.www.app.utils.printNoNull

class MyProgressDialog() {


    fun show(context: Context?, title: String, listener: MyProgressDialogListener) {
        val view = LayoutInflater.from(context!!).inflate(R.layout.dialog_show_progress, null)
        val create =
            AlertDialog.Builder(context, R.style.dialog).setView(view).setCancelable(false).create()
        view.findViewById<TextView>(com.tencent.qcloud.xiaozhibo.R.id.titleTv).setText(printNoNull(title))
        val mProgressBar = view.findViewById<ProgressBar>(R.id.mProgressBar)
        mProgressBar.max = 100;
        listener.showProgressDialog(create, mProgressBar)
        // The cancel button only dismisses the dialog; the listener is not notified.
        view.findViewById<TextView>(R.id.cancelBt).setOnClickListener {
            create.dismiss()
        }
        create.show()
    }

}
