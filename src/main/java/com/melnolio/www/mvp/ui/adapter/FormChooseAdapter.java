/*
 * Binds ActivityFormindexResponse.DataBean items as selectable rows. Each row shows a background
 * image, the title, the describe text, a des line spanned with a fixed color, and an imageChoose
 * icon picked from the item's isChoose flag. Taps on the icon reach the item-child click listener,
 * where a handler can flip the flag and refresh the row.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.app.net.response.ActivityFormindexResponse;
import com.melnolio.www.app.utils.ProjectTextSpanUtils;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class FormChooseAdapter extends BaseQuickAdapter<ActivityFormindexResponse.DataBean, BaseViewHolder> {

    public FormChooseAdapter(int layoutResId, @Nullable List<ActivityFormindexResponse.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityFormindexResponse.DataBean item) {
        helper.addOnClickListener(R.id.imageChoose);

        ImageView ima = helper.getView(R.id.image);
        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl.builder()
                .url(item.getBack_img())
                .isCenterCrop(true)
                .placeholder(R.drawable.fill_info_header)
                .imageView(ima).build());
        helper.setText(R.id.title,item.getTitle());
        helper.setText(R.id.desc,item.getDescribe());
        // Color.parseColor turns the hex string into an ARGB int. It throws
        // IllegalArgumentException for a malformed string, so the literal must stay in #RRGGBB or
        // #AARRGGBB form.
        helper.setText(R.id.time,ProjectTextSpanUtils.spanNumberStr(item.getDes() , Color.parseColor("#FD7205")));
        // One of two drawables is set on every bind, so a recycled row always reflects the current
        // item's flag.
        helper.setImageResource(R.id.imageChoose,item.getIsChoose()?R.drawable.publish_tasks_image01:R.drawable.article_image00);
    }
}
