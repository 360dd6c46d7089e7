/*
 * Shows one head image per ZanData entry, loaded by Glide from getPic with no placeholder or
 * cropping options.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.mvp.model.entity.DyDetailModel;

public class DyDetailAdapterA extends BaseQuickAdapter<DyDetailModel.ZanData, BaseViewHolder> {

    public DyDetailAdapterA() {
        // Null data is accepted; BaseQuickAdapter starts with an empty list, so nothing shows
        // until data is supplied.
        super(R.layout.item_dy_head, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DyDetailModel.ZanData list) {
        ImageView head = baseViewHolder.getView(R.id.item_head);
        Glide.with(mContext).load(list.getPic()).into(head);
    }
}
