/* Stand-in for AndroidFilePicker's FilePickerManager (not served here): forResult opens the system
   document picker through FilePickerActivity (declare it in the manifest); the caller's
   onActivityResult then reads the picked local paths with obtainData(). */
package me.rosuh.filepicker.config;

import android.app.Activity;
import android.content.Intent;

import me.rosuh.filepicker.FilePickerActivity;
import me.rosuh.filepicker.engine.ImageEngine;

import java.util.ArrayList;
import java.util.List;

public class FilePickerManager {
    private static FilePickerManager current;
    private static final List<String> picked = new ArrayList<>();

    private final Activity activity;
    private boolean singleChoice;
    private AbstractFileFilter fileFilter;
    private ImageEngine imageEngine;

    private FilePickerManager(Activity activity) {
        this.activity = activity;
    }

    public static FilePickerManager from(Activity activity) {
        return new FilePickerManager(activity);
    }

    public FilePickerManager enableSingleChoice() {
        this.singleChoice = true;
        return this;
    }

    public FilePickerManager filter(AbstractFileFilter fileFilter) {
        this.fileFilter = fileFilter;
        return this;
    }

    /** Kept for thumbnails; the system document picker draws its own. */
    public FilePickerManager imageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public void forResult(int requestCode) {
        current = this;
        picked.clear();
        activity.startActivityForResult(new Intent(activity, FilePickerActivity.class), requestCode);
    }

    /** Local paths of the files chosen in the last pick. */
    public static List<String> obtainData() {
        return new ArrayList<>(picked);
    }

    public static boolean isSingleChoice() {
        return current != null && current.singleChoice;
    }

    public static AbstractFileFilter getFileFilter() {
        return current == null ? null : current.fileFilter;
    }

    public static void saveData(List<String> paths) {
        picked.clear();
        picked.addAll(paths);
    }
}
