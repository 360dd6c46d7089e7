package com.melnolio.www.app.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;

import java.util.List;

/**
 * The card's display photos, one picture url per row (layout item_display_image, image view
 * {@code image}), with image_empty00 while loading and on failure.
 */
public class DisplayAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DisplayAdapter(List<String> data) {
        super(R.layout.item_display_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.image);
        Glide.with(imageView)
                .load(item)
                .placeholder(R.drawable.image_empty00)
                .error(R.drawable.image_empty00)
                .into(imageView);
    }
}
