/*
 * Binds one company entry per row: a round avatar, the company name and the entry's position text.
 * The avatar is loaded through the app component's image loader from the adapter's context.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.app.net.response.MycompanyResponse;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class MyCompanyAdapter extends BaseQuickAdapter<MycompanyResponse.DataBean, BaseViewHolder> {


    public MyCompanyAdapter(int layoutResId, List<MycompanyResponse.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MycompanyResponse.DataBean data) {
        ImageView mCardInfoTopHeadIV = helper.getView(R.id.item_header);
        // The image is center-cropped and clipped to a circle, with the default header drawable
        // set as placeholder for the time before the URL's image is shown.
        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext,
                ImageConfigImpl
                        .builder()
                        .url(data.getImg())
                        .isCenterCrop(true)
                        .isCircle(true)
                        .placeholder(R.drawable.fill_info_header)
                        .imageView(mCardInfoTopHeadIV)
                        .build());
        // Name and position are written on every bind, so a reused row never keeps an earlier
        // company's text.
        helper.setText(R.id.company_text, data.getName()).setText(R.id.position, data.getPosition());
    }
}
