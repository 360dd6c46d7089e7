/*
 * Binds one poster card per PosterCate.DataBean, the same way as the cells of MainPosterAdapter's
 * strips. The two text fields get use_num and use_des through printNoNull. The image is loaded
 * from the item's URL by the app component's image loader, center cropped, showing image_empty00
 * until it arrives.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.app.utils.StringPrintUtilsKt;
import com.melnolio.www.mvp.model.entity.PosterCate;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class MainPosterListAdapter extends BaseQuickAdapter<PosterCate.DataBean, BaseViewHolder> {
    public MainPosterListAdapter(int layoutResId, @Nullable List<PosterCate.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PosterCate.DataBean item) {
        helper.setText(R.id.item_poster_name, StringPrintUtilsKt.printNoNull(item.getUse_num()));
        helper.setText(R.id.item_poster_use_des, StringPrintUtilsKt.printNoNull(item.getUse_des()));
        ImageView imgPoster = helper.getView(R.id.imageImg);
        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext,
                ImageConfigImpl.builder()
                        .url(item.getImg())
                        .isCenterCrop(true)
                        .placeholder(R.drawable.image_empty00)
                        .imageView(imgPoster)
                        .build());
    }
}
