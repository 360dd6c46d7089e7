package com.melnolio.www.mvp.ui.activity

import android.view.View
import android.widget.TextView

import com.melnolio.www.R
import com.melnolio.www.app.dialogs.ChooseCateDialog
import com.melnolio.www.app.utils.printNoNull

internal class CateChooseCallback(private val listener: CateClickListener) : ChooseCateDialog.ChooseCateDialogCallBack {

    /**
     * Updates both the shown label and activity.keywords, so the two stay in step.
     */
    override fun chooseEnd(info: String) {
        (listener.activity.findViewById<View>(R.id.hycjLL_hytv) as TextView).text = printNoNull(info)

        listener.activity.keywords = info
    }

}
