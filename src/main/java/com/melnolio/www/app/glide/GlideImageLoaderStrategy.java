package com.melnolio.www.app.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.http.imageloader.BaseImageLoaderStrategy;

/**
 * The app's image loading (given to MVPArt through GlobalConfigModule.imageLoaderStrategy): loads
 * an {@link ImageConfigImpl} with Glide, applying its cache strategy, placeholder, error picture
 * and its transformations in the order centre-crop, circle, rounded corners, extra transformation.
 */
public class GlideImageLoaderStrategy implements BaseImageLoaderStrategy<ImageConfigImpl> {

    @Override
    public void loadImage(Context ctx, ImageConfigImpl config) {
        if (ctx == null) {
            throw new NullPointerException("Context is required");
        }
        if (config == null) {
            throw new NullPointerException("ImageConfigImpl is required");
        }
        if (config.getImageView() == null) {
            throw new NullPointerException("ImageConfigImpl.imageView is required");
        }
        if (ctx instanceof Activity && ((Activity) ctx).isDestroyed()) {
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(ctx).load(config.getUrl());

        switch (config.getCacheStrategy()) {
            case ImageConfigImpl.CACHE_NONE:
                request = request.diskCacheStrategy(DiskCacheStrategy.NONE);
                break;
            case ImageConfigImpl.CACHE_RESOURCE:
                request = request.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                break;
            case ImageConfigImpl.CACHE_DATA:
                request = request.diskCacheStrategy(DiskCacheStrategy.DATA);
                break;
            case ImageConfigImpl.CACHE_AUTOMATIC:
                request = request.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                break;
            default:
                request = request.diskCacheStrategy(DiskCacheStrategy.ALL);
                break;
        }

        List<Transformation<Bitmap>> transformations = new ArrayList<>();
        if (config.isCenterCrop()) {
            transformations.add(new CenterCrop());
        }
        if (config.isCircle()) {
            transformations.add(new CircleCrop());
        }
        if (config.isImageRadius()) {
            transformations.add(new RoundedCorners(config.getImageRadius()));
        }
        if (config.getTransformation() != null) {
            transformations.add(config.getTransformation());
        }
        if (transformations.size() == 1) {
            request = request.transform(transformations.get(0));
        } else if (transformations.size() > 1) {
            request = request.transform(new MultiTransformation<>(transformations));
        }

        if (config.getPlaceholder() != 0) {
            request = request.placeholder(config.getPlaceholder());
        }
        if (config.getErrorPic() != 0) {
            request = request.error(config.getErrorPic());
        }
        if (config.getFallback() != 0) {
            request = request.fallback(config.getFallback());
        }
        request.into(config.getImageView());
    }
}
