/*
 * Base for dialogs pinned to the bottom of the screen, with the content view supplied by a
 * subclass through buildView. bottomDialogShow acts as a toggle. If the dialog is showing it is
 * dismissed; otherwise a new view and Dialog are built with full width and the chosen background
 * and height. The background is transparent by default because init sets isTransBg, and a height
 * of 0 means wrap content.
 */
package com.melnolio.www.app.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.melnolio.www.R

abstract class BottomDialog(context: Context, height: Int) {
    var mOnDismissListener: DialogInterface.OnDismissListener? = null
    var TAG: String
    var context: Context
    var isTransBg = false
    var dialogView: View? = null
    var bottomDialog: Dialog? = null
    var height = 0

    abstract fun buildView(): View?
    fun bottomDialogShow() {
        // A second call while the dialog is visible closes it instead of opening another.
        if (bottomDialog != null && bottomDialog!!.isShowing) {
            disDialog()
            return
        }
        // Built fresh on every show, so nothing typed into the previous view carries over.
        dialogView = buildView()
        bottomDialog = Dialog(context)
        bottomDialog!!.setContentView(dialogView!!)
        val window = bottomDialog!!.window
        window?.setGravity(Gravity.BOTTOM)
        if (isTransBg) {
            bottomDialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        } else {
            bottomDialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        }
        // A nonzero height is passed to setLayout as a pixel value.
        if (height != 0) {
            bottomDialog!!.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                height
            )
        } else {
            bottomDialog!!.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
        bottomDialog!!.window?.setWindowAnimations(R.style.dialog_fullscreen_menu)
        // mOnDismissListener must be set before this call to be attached.
        bottomDialog!!.setOnDismissListener(mOnDismissListener)
        try {
            bottomDialog!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun disDialog() {
        try {
            bottomDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    init {
        this.context = context
        this.height = height
        TAG = javaClass.name
        // Transparent unless a caller sets isTransBg to false after construction.
        isTransBg = true
    }
}
