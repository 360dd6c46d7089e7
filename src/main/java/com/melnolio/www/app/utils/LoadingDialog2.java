package com.melnolio.www.app.utils;

import android.content.Context;

/**
 * The loading dialog behind app.utils.LoadingDialog: frame animation plus a hint that can be
 * changed while it shows (setHint).
 */
public class LoadingDialog2 extends com.melnolio.www.app.dialogs.LoadingDialog {

    public LoadingDialog2(Context context, String hint, int[] loadingFrames) {
        super(context, hint, loadingFrames);
    }
}
