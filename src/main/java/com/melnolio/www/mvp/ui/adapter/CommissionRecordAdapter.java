/*
 * Binds one commission record per row: goods name, creation time and money as text, plus the goods
 * thumbnail loaded as a center-cropped circle.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.app.net.response.CommissionrecordResponse;
import com.melnolio.www.app.utils.StringPrintUtilsKt;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class CommissionRecordAdapter extends BaseQuickAdapter<CommissionrecordResponse.DataBean, BaseViewHolder> {
    public CommissionRecordAdapter(int layoutResId, @Nullable List<CommissionrecordResponse.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommissionrecordResponse.DataBean item) {
        // Each text is passed through printNoNull before it reaches its view; the money is shown
        // as that call returns it, with no unit added here.
        helper.setText(R.id.name, StringPrintUtilsKt.printNoNull(item.getGoods_name()));
        helper.setText(R.id.time, StringPrintUtilsKt.printNoNull(item.getCreate_time()));
        helper.setText(R.id.money, StringPrintUtilsKt.printNoNull(item.getMoney()));
        ImageView im = helper.getView(R.id.imageGoods);
        // The image loader comes from the app component reached through mContext, and the
        // header-fill drawable is the placeholder.
        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext,
                ImageConfigImpl.builder().url(item.getGoods_thumb())
                        .isCenterCrop(true).imageView(im)
                        .isCircle(true).placeholder(R.drawable.fill_info_header).build());
    }
}
