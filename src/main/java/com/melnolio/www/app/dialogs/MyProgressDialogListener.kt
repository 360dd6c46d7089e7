/*
 * Callback that receives the created progress dialog and its bar so the caller can update them.
 */
package com.melnolio.www.app.dialogs

import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog

interface MyProgressDialogListener {

    fun showProgressDialog(dialog: AlertDialog, progress: ProgressBar)

}
