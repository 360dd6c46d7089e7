/* Stand-in for YImagePicker's IPickerPresenter (not served here): the app's presenter hook. The
   picker here is the system one, so the only hook left is how a message reaches the user. */
package com.ypx.imagepicker.presenter;

import android.content.Context;
import android.widget.Toast;

public interface IPickerPresenter {
    default void tip(Context context, String msg) {
        if (context != null && msg != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
