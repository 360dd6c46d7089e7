/*
 * Binds each poster item by loading its img URL into imageImg, centre-cropped, with the
 * empty-image placeholder shown while it loads.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.mvp.model.entity.PosterAdget;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class PassengerPosterAdapter extends BaseQuickAdapter<PosterAdget.DataBean, BaseViewHolder> {

    public PassengerPosterAdapter(int layoutResId, List<PosterAdget.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PosterAdget.DataBean item) {
        // The row binds nothing but this image.
        ImageView imageImg = helper.getView(R.id.imageImg);

        ArtUtils.obtainAppComponentFromContext(mContext)
                .imageLoader()
                .loadImage(mContext,
                        ImageConfigImpl
                                .builder()
                                .url(item.getImg())
                                .isCenterCrop(true)
                                .placeholder(R.drawable.image_empty00)
                                .imageView(imageImg)
                                .build());
    }
}
