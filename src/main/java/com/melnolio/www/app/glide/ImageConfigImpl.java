package com.melnolio.www.app.glide;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;

import me.jessyan.art.http.imageloader.ImageConfig;

/**
 * What {@link GlideImageLoaderStrategy} loads and how: the url into the imageView, with a
 * placeholder while loading and errorPic on failure, centre-cropped, cut to a circle, with rounded
 * corners of imageRadius px and/or an extra transformation, cached by cacheStrategy.
 * <p>
 * cacheStrategy: 0 all (default), 1 none, 2 resource, 3 data, 4 automatic.
 */
public class ImageConfigImpl extends ImageConfig {

    public static final int CACHE_ALL = 0;
    public static final int CACHE_NONE = 1;
    public static final int CACHE_RESOURCE = 2;
    public static final int CACHE_DATA = 3;
    public static final int CACHE_AUTOMATIC = 4;

    private final int cacheStrategy;
    private final int fallback;
    private final int imageRadius;
    private final boolean isCenterCrop;
    private final boolean isCircle;
    private final Transformation<Bitmap> transformation;

    private ImageConfigImpl(Builder builder) {
        this.url = builder.url;
        this.imageView = builder.imageView;
        this.placeholder = builder.placeholder;
        this.errorPic = builder.errorPic;
        this.fallback = builder.fallback;
        this.cacheStrategy = builder.cacheStrategy;
        this.imageRadius = builder.imageRadius;
        this.isCenterCrop = builder.isCenterCrop;
        this.isCircle = builder.isCircle;
        this.transformation = builder.transformation;
    }

    public static Builder builder() {
        return new Builder();
    }

    public int getCacheStrategy() {
        return cacheStrategy;
    }

    public int getFallback() {
        return fallback;
    }

    public int getImageRadius() {
        return imageRadius;
    }

    public boolean isImageRadius() {
        return imageRadius > 0;
    }

    public boolean isCenterCrop() {
        return isCenterCrop;
    }

    public boolean isCircle() {
        return isCircle;
    }

    public Transformation<Bitmap> getTransformation() {
        return transformation;
    }

    public static final class Builder {
        private String url;
        private ImageView imageView;
        private int placeholder;
        private int errorPic;
        private int fallback;
        private int cacheStrategy = CACHE_ALL;
        private int imageRadius;
        private boolean isCenterCrop;
        private boolean isCircle;
        private Transformation<Bitmap> transformation;

        private Builder() {
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder placeholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder errorPic(int errorPic) {
            this.errorPic = errorPic;
            return this;
        }

        public Builder fallback(int fallback) {
            this.fallback = fallback;
            return this;
        }

        public Builder cacheStrategy(int cacheStrategy) {
            this.cacheStrategy = cacheStrategy;
            return this;
        }

        public Builder imageRadius(int imageRadius) {
            this.imageRadius = imageRadius;
            return this;
        }

        public Builder isCenterCrop(boolean isCenterCrop) {
            this.isCenterCrop = isCenterCrop;
            return this;
        }

        public Builder isCircle(boolean isCircle) {
            this.isCircle = isCircle;
            return this;
        }

        public Builder transformation(Transformation<Bitmap> transformation) {
            this.transformation = transformation;
            return this;
        }

        public ImageConfigImpl build() {
            return new ImageConfigImpl(this);
        }
    }
}
