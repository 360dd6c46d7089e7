/* Stand-in for YImagePicker's OnImagePickCompleteListener2 (not served here): also told of failures. */
package com.ypx.imagepicker.data;

import com.ypx.imagepicker.bean.PickerError;

public interface OnImagePickCompleteListener2 extends OnImagePickCompleteListener {
    void onPickFailed(PickerError error);
}
