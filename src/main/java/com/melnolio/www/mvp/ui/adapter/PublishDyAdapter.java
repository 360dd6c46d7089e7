/*
 * Shows one image per path string, loaded with Glide, and shows the add_dy drawable when the
 * string is empty. The adapter starts with no data and is filled later.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;

public class PublishDyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PublishDyAdapter() {
        super(R.layout.item_publish_dy, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.imageView);
        if (item.length() > 0) {
            Glide.with(mContext).load(item).into(imageView);
        } else {
            Glide.with(mContext).load(R.drawable.add_dy).into(imageView);
        }
    }
}
