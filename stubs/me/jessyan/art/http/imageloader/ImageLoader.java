/* Stand-in for MVPArt (me.jessyan:art, not served here): hands image loads to the configured strategy (plain Glide when none is set). */
package me.jessyan.art.http.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class ImageLoader {
    private BaseImageLoaderStrategy mStrategy;

    public ImageLoader() {
    }

    public ImageLoader(BaseImageLoaderStrategy strategy) {
        this.mStrategy = strategy;
    }

    @SuppressWarnings("unchecked")
    public <T extends ImageConfig> void loadImage(Context context, T config) {
        // With no strategy set, this stub loads through plain Glide. MVPArt's ImageLoader instead
        // throws when no BaseImageLoaderStrategy was configured.
        if (mStrategy != null) {
            mStrategy.loadImage(context, config);
            return;
        }
        if (config == null || config.getImageView() == null) {
            throw new NullPointerException("ImageConfig and its imageView are required");
        }
        RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(context).load(config.getUrl());
        if (config.getPlaceholder() != 0) {
            request = request.placeholder(config.getPlaceholder());
        }
        if (config.getErrorPic() != 0) {
            request = request.error(config.getErrorPic());
        }
        request.into(config.getImageView());
    }

    public void setLoadImgStrategy(BaseImageLoaderStrategy strategy) {
        this.mStrategy = strategy;
    }

    public BaseImageLoaderStrategy getLoadImgStrategy() {
        return mStrategy;
    }
}
