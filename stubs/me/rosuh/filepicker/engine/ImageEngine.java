/* Stand-in for AndroidFilePicker's ImageEngine (not served here): how thumbnails would be loaded. */
package me.rosuh.filepicker.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, ImageView imageView, String url, int placeholder);
}
