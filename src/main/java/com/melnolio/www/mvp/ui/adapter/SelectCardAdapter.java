/*
 * Binds each login card to a row. The card's picture is loaded through the app component's image
 * loader, and its name, position and company fill the textName, textPost and textCompany views.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.mvp.model.entity.LoginCard;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class SelectCardAdapter extends BaseQuickAdapter<LoginCard.DataBean, BaseViewHolder> {
    public SelectCardAdapter(int layoutResId, List<LoginCard.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoginCard.DataBean item) {
        ImageView view =  helper.getView(R.id.imageView);
        // The picture is requested both centre-cropped and circular, with image_empty00 shown
        // while it loads.
        ArtUtils.obtainAppComponentFromContext(mContext)
                .imageLoader()
                .loadImage(mContext, ImageConfigImpl.builder()
                        .url(item.getImg())
                        .isCenterCrop(true)
                        .isCircle(true)
                        .placeholder(R.drawable.image_empty00)
                        .imageView(view)
                        .build());
        helper.setText(R.id.textName, item.getName());
        helper.setText(R.id.textPost, item.getPosition());
        helper.setText(R.id.textCompany, item.getCompany());
    }
}
