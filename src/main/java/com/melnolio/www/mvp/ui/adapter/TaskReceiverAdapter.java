/*
 * Lists staff entries as selectable rows, each with a name, a position and a circular picture. A
 * choose marker reflects each entry's isChoose flag.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.mvp.model.entity.StaffHome;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class TaskReceiverAdapter extends BaseQuickAdapter<StaffHome.DataBean, BaseViewHolder> {
    public TaskReceiverAdapter(int layoutResId, List<StaffHome.DataBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, StaffHome.DataBean item) {
        helper.setText(R.id.textName, item.getName());
        helper.setText(R.id.label, item.getPosition());
        ImageView imageView = helper.getView(R.id.imageView);
        // The picture is centre-cropped and circular, with image_empty00 shown until it loads.
        ArtUtils.obtainAppComponentFromContext(mContext)
                .imageLoader()
                .loadImage(mContext, ImageConfigImpl.builder()
                        .url(item.getImg())
                        .isCenterCrop(true)
                        .isCircle(true)
                        .placeholder(R.drawable.image_empty00)
                        .imageView(imageView)
                        .build());
        // Both branches set an image, so a recycled row never keeps a previous entry's marker. A
        // change to isChoose shows only once the row is bound again.
        if(item.getIsChoose()){
            helper.setImageResource(R.id.imageChoose, R.drawable.publish_tasks_image01);
        }else{
            helper.setImageResource(R.id.imageChoose, R.drawable.article_image00);
        }

    }
}
