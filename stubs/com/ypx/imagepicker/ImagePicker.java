/* Stand-in for YImagePicker's ImagePicker entry point (com.ypx.yimagepicker, not served here):
   picking goes through the system image picker; cropping is a plain centred crop to the ratio. */
package com.ypx.imagepicker;

import android.app.Activity;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;
import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.io.File;
import java.util.ArrayList;

public class ImagePicker {

    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        return new MultiPickerBuilder(presenter, false);
    }

    /** A pick whose images are cropped before they are returned. */
    public static MultiPickerBuilder withCrop(IPickerPresenter presenter) {
        return new MultiPickerBuilder(presenter, true).setMaxCount(1);
    }

    /** Crops the image file at path and returns it as one item whose cropUrl is the new file. */
    public static void crop(Activity activity, IPickerPresenter presenter, CropConfig cropConfig,
                            String path, OnImagePickCompleteListener listener) {
        String cropped = path == null || !new File(path).exists()
                ? null : ImageCropper.crop(activity, path, cropConfig == null ? new CropConfig() : cropConfig);
        if (cropped == null) {
            if (presenter != null) {
                presenter.tip(activity, PickerError.CROP_FAILED.getMessage());
            }
            if (listener instanceof OnImagePickCompleteListener2) {
                ((OnImagePickCompleteListener2) listener).onPickFailed(PickerError.CROP_FAILED);
            }
            return;
        }
        ImageItem item = ImageCropper.describe(path, null, null);
        item.setCropUrl(cropped);
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        if (listener != null) {
            listener.onImagePickComplete(items);
        }
    }
}
