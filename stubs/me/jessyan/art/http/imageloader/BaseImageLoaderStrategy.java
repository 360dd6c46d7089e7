/* Stand-in for MVPArt (me.jessyan:art, not served here): how images get loaded; the app gives one through GlobalConfigModule. */
package me.jessyan.art.http.imageloader;

import android.content.Context;

public interface BaseImageLoaderStrategy<T extends ImageConfig> {

    void loadImage(Context ctx, T config);
}
