package com.melnolio.www.mvp.ui.activity

import android.app.Activity
import com.melnolio.www.app.dialogs.MyProgressDialogListener

/**
 * Clears the contacts of the chosen rows of CjDtKZManageActivity (the screen passes itself as an
 * Activity); the work is done by ClearPhoneProgressDialogListener.
 */
class ClearProgressListener(activity: Activity) :
    MyProgressDialogListener by ClearPhoneProgressDialogListener(activity as CjDtKZManageActivity)
