/* Stand-in for YImagePicker's picker builder (not served here): collects the pick options and starts
   the system image picker. Grid options (columns, camera tile, gap bar, first-item tile, video
   limits) belong to the library's own grid screen and have no effect on the system picker. */
package com.ypx.imagepicker.builder;

import android.app.Activity;

import com.ypx.imagepicker.PickerHostFragment;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public class MultiPickerBuilder {
    private final IPickerPresenter presenter;
    private final boolean cropAfterPick;
    private final CropConfig cropConfig = new CropConfig();
    private int maxCount = 9;
    private int columnCount = 4;
    private boolean showCamera;
    private boolean gapState;
    private boolean videoSinglePick;
    private long minVideoDuration;
    private long maxVideoDuration;
    private ImageItem firstImageItem;
    private final Set<MimeType> mimeTypes = EnumSet.copyOf(MimeType.ofImage());
    private final Set<MimeType> filterMimeTypes = EnumSet.noneOf(MimeType.class);
    private ArrayList<ImageItem> lastImageList = new ArrayList<>();

    public MultiPickerBuilder(IPickerPresenter presenter, boolean cropAfterPick) {
        this.presenter = presenter;
        this.cropAfterPick = cropAfterPick;
    }

    public MultiPickerBuilder setMaxCount(int maxCount) {
        this.maxCount = Math.max(1, maxCount);
        return this;
    }

    public MultiPickerBuilder setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        return this;
    }

    public MultiPickerBuilder mimeTypes(Set<MimeType> types) {
        mimeTypes.clear();
        if (types != null) {
            mimeTypes.addAll(types);
        }
        return this;
    }

    public MultiPickerBuilder filterMimeTypes(MimeType... types) {
        if (types != null) {
            filterMimeTypes.addAll(Arrays.asList(types));
        }
        return this;
    }

    public MultiPickerBuilder showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public MultiPickerBuilder assignGapState(boolean gapState) {
        this.gapState = gapState;
        return this;
    }

    public MultiPickerBuilder setVideoSinglePick(boolean videoSinglePick) {
        this.videoSinglePick = videoSinglePick;
        return this;
    }

    public MultiPickerBuilder setMinVideoDuration(long duration) {
        this.minVideoDuration = duration;
        return this;
    }

    public MultiPickerBuilder setMaxVideoDuration(long duration) {
        this.maxVideoDuration = duration;
        return this;
    }

    /** Items chosen earlier; they stay at the head of the result. */
    public MultiPickerBuilder setLastImageList(ArrayList<ImageItem> list) {
        this.lastImageList = list == null ? new ArrayList<ImageItem>() : new ArrayList<>(list);
        return this;
    }

    public MultiPickerBuilder setFirstImageItem(ImageItem item) {
        this.firstImageItem = item;
        return this;
    }

    /** Width:height of the first item; in crop mode it is the crop ratio. */
    public MultiPickerBuilder setFirstImageItemSize(int width, int height) {
        cropConfig.setCropRatio(width, height);
        return this;
    }

    public MultiPickerBuilder cropSaveInDCIM(boolean saveInDCIM) {
        cropConfig.saveInDCIM(saveInDCIM);
        return this;
    }

    /**
     * The margin is kept in the crop config, but the centred crop in this stub never reads it, as
     * there is no on-screen crop box; in YImagePicker this value sets the margin of the crop box
     * the user drags.
     */
    public MultiPickerBuilder cropRectMinMargin(int margin) {
        cropConfig.setCropRectMargin(margin);
        return this;
    }

    public MultiPickerBuilder cropStyle(int style) {
        cropConfig.setCropStyle(style);
        return this;
    }

    public void pick(Activity activity, OnImagePickCompleteListener listener) {
        start(activity, listener, cropAfterPick);
    }

    /** Picks, then crops each new image; the cropped file is in ImageItem.getCropUrl(). */
    public void crop(Activity activity, OnImagePickCompleteListener listener) {
        start(activity, listener, true);
    }

    private void start(Activity activity, OnImagePickCompleteListener listener, boolean crop) {
        Set<MimeType> allowed = EnumSet.noneOf(MimeType.class);
        allowed.addAll(mimeTypes);
        allowed.removeAll(filterMimeTypes);
        PickerHostFragment.start(activity, presenter, allowed, maxCount, lastImageList,
                crop ? cropConfig : null, listener);
    }
}
