/*
 * Takes the category picked in ChooseCateDialog and writes it both to the on-screen label and to
 * the activity's keywords field.
 */
package com.melnolio.www.mvp.ui.activity

import android.widget.TextView

import com.melnolio.www.R
import com.melnolio.www.app.dialogs.ChooseCateDialog
import com.melnolio.www.app.utils.printNoNull

internal class CateChooseCallback(private val listener: CateClickListener) : ChooseCateDialog.ChooseCateDialogCallBack {

    override fun chooseEnd(info: String) {
        // The label shows info after printNoNull, while keywords below keeps the raw string.
        listener.activity.findViewById<TextView>(R.id.hycjLL_hytv).text = printNoNull(info)

        listener.activity.keywords = info
    }

}
