/* Part of the YImagePicker stand-in (not served here): a view-less fragment that opens the system
   image picker (ACTION_GET_CONTENT), copies the chosen images into the app cache, optionally crops
   them, and hands the items to the listener. */
package com.ypx.imagepicker;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PickerHostFragment extends Fragment {
    private static final String TAG = "com.ypx.imagepicker.PickerHostFragment";
    private static final int REQUEST_PICK = 0x7A01;

    private IPickerPresenter presenter;
    private Set<MimeType> allowed;
    private int maxCount;
    private ArrayList<ImageItem> lastImageList;
    private CropConfig cropConfig;
    private OnImagePickCompleteListener listener;

    public PickerHostFragment() {
    }

    public static void start(Activity activity, IPickerPresenter presenter, Set<MimeType> allowed,
                             int maxCount, ArrayList<ImageItem> lastImageList, CropConfig cropConfig,
                             OnImagePickCompleteListener listener) {
        PickerHostFragment host = new PickerHostFragment();
        host.presenter = presenter;
        host.allowed = allowed;
        host.maxCount = maxCount;
        host.lastImageList = lastImageList;
        host.cropConfig = cropConfig;
        host.listener = listener;
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(host, TAG).commitAllowingStateLoss();
        fm.executePendingTransactions();

        String[] mimes = new String[allowed.size()];
        int i = 0;
        for (MimeType type : allowed) {
            mimes[i++] = type.getMimeTypeName();
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimes);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount - lastImageList.size() > 1);
        try {
            host.startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            host.fail(PickerError.NO_PICKER);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            fail(PickerError.CANCEL);
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }

        Activity activity = getActivity();
        ArrayList<ImageItem> items = new ArrayList<>();
        for (ImageItem last : lastImageList) {
            if (last != null && last.getPath() != null && new File(last.getPath()).exists()) {
                items.add(last);
            }
        }
        File dir = new File(activity.getCacheDir(), "picker");
        long now = System.currentTimeMillis();
        int index = 0;
        for (Uri uri : uris) {
            // The system picker cannot be capped at maxCount, so images beyond the limit are
            // dropped after the pick, with a tip. YImagePicker's own grid stops further selection
            // once the limit is reached.
            if (items.size() >= maxCount) {
                tip("最多选择" + maxCount + "张图片");
                break;
            }
            if (uri == null) {
                continue;
            }
            String mime = activity.getContentResolver().getType(uri);
            if (mime == null) {
                String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
            }
            MimeType type = MimeType.of(mime);
            if (mime != null && (type == null || !allowed.contains(type))) {
                continue;
            }
            String ext = type != null ? type.getExtension() : "jpg";
            File file = ImageCropper.copy(activity, uri, dir, "IMG_" + now + "_" + (index++) + "." + ext);
            if (file == null) {
                continue;
            }
            ImageItem item = ImageCropper.describe(file.getAbsolutePath(), uri.toString(), mime);
            if (cropConfig != null) {
                String cropped = ImageCropper.crop(activity, file.getAbsolutePath(), cropConfig);
                if (cropped == null) {
                    fail(PickerError.CROP_FAILED);
                    return;
                }
                item.setCropUrl(cropped);
            }
            items.add(item);
        }
        if (items.isEmpty()) {
            fail(PickerError.READ_FAILED);
            return;
        }
        OnImagePickCompleteListener l = listener;
        finishHost();
        if (l != null) {
            l.onImagePickComplete(items);
        }
    }

    private void tip(String msg) {
        if (presenter != null) {
            presenter.tip(getActivity(), msg);
        }
    }

    private void fail(PickerError error) {
        OnImagePickCompleteListener l = listener;
        if (error != PickerError.CANCEL) {
            tip(error.getMessage());
        }
        finishHost();
        if (l instanceof OnImagePickCompleteListener2) {
            ((OnImagePickCompleteListener2) l).onPickFailed(error);
        }
    }

    private void finishHost() {
        listener = null;
        if (isAdded()) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
