package com.melnolio.www.app.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.LogUtils

/**
 * DialogFragment that inflates nothing itself. It shows whatever view was assigned to showView and
 * reports every dismissal through mCallBack.
 */
open class CustomViewDialog : DialogFragment() {


    var showView: View? = null
    var mCallBack: CallBack? = null


    /**
     * Runs on every dismissal, whether from code or user action. The callback fires after the
     * fragment's own dismiss handling, but not for the dialog taken down by a configuration
     * change, which shows again in the new screen.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        LogUtils.e("onDismiss")
        if (mCallBack != null && activity?.isChangingConfigurations != true) {
            mCallBack!!.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept over a configuration change such as rotation: showView and mCallBack cannot be
        // saved, and a new instance would have neither.
        retainInstance = true
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        handler = Handler()

        // showView must be set before the fragment builds its view. Otherwise the dialog has no
        // content. After a configuration change it is taken out of the old dialog first.
        (showView?.parent as? ViewGroup)?.removeView(showView)
        return showView
    }

    fun showDialog(manager: FragmentManager, tag: String, showView: View) {
        this.showView = showView
        // While already attached, a repeat call only stores the new view and does not show the
        // dialog again.
        if (!isAdded) {
            show(manager, tag)
        }
    }

    interface CallBack {

        fun dismiss()
    }

    companion object {

        var CustomViewDialogVIEW_ID = "CustomViewDialogVIEW_ID"

        fun newInstance(view: Int): CustomViewDialog {
            val args = Bundle()
            args.putInt(CustomViewDialogVIEW_ID, view)
            val fragment = CustomViewDialog()
            val localBundle = Bundle()
            localBundle.putInt(CustomViewDialogVIEW_ID, view)
            fragment.arguments = localBundle
            return fragment
        }
    }

    internal var handler: Handler? = null

}
