/*
 * Wraps an inflated upload-progress layout in a CustomViewDialog built in init. The title comes
 * from ProgressDialogBean and the textClose view is hidden. Callers show it through a
 * FragmentManager and drive buttonShengJi themselves.
 */
package com.melnolio.www.app.dialogs

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.melnolio.www.R

/**
 * 上传文件进度
 */
class UpFileProgressDialog(context: Activity, mProgressDialogBean: ProgressDialogBean) {
    private val context: Context
    var view: View
    var customViewDialog: CustomViewDialog? = null
    /**
     * Exposed so callers can update progress; this class never sets its value.
     */
    var buttonShengJi: ProgressBar

    fun show(manager: FragmentManager?) {
        // Throws if manager is null.
        customViewDialog!!.show(manager!!, "ShowImageViewDialog")
    }

    fun dismiss() {
        if (customViewDialog != null) {
            customViewDialog?.dismiss()
        }
    }

    init {
        this.context = context
        view =
            LayoutInflater.from(this.context).inflate(R.layout.dialog_upfile_progress, null)
        val title = view.findViewById<TextView>(R.id.title)
        buttonShengJi = view.findViewById<ProgressBar>(R.id.buttonShengJi)

        title.text = mProgressDialogBean.title
        view.findViewById<View>(R.id.textClose).visibility = View.GONE

        customViewDialog = CustomViewDialog()
        customViewDialog!!.showView = view
    }

    /**
     * Of these fields, only title is read by this class.
     */
    class ProgressDialogBean {
        var title: String = "上传视频"
        var url: String? = null
        var start: Int = 0
        var end: Int = 100
    }
}
