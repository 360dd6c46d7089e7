/*
 * Binds ActivityFormindexResponse.DataBean items into rows. Each row shows a background image from
 * the app's image loader, the title, the describe text, a spanned des line, and a view00 marker
 * whose visibility follows is_task. Three child views are registered for clicks so the host can
 * respond to them per row.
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

public class FormActivityAdapter extends BaseQuickAdapter<ActivityFormindexResponse.DataBean, BaseViewHolder> {
    boolean isChoose = false;

    public FormActivityAdapter(int layoutResId, @Nullable List<ActivityFormindexResponse.DataBean> data, boolean isChoose) {
        super(layoutResId, data);
        this.isChoose = isChoose;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityFormindexResponse.DataBean item) {
        // Each bind registers the three child ids with the item-child click listener, so taps on
        // them reach the host's OnItemChildClickListener together with the row position.
        helper.addOnClickListener(R.id.jianrenwuTv).addOnClickListener(R.id.share2Tv).addOnClickListener(R.id.shareTv);
        ImageView ima = helper.getView(R.id.imageview);
        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl.builder()
                .url(item.getBack_img())
                .isCenterCrop(true)
                .placeholder(R.drawable.fill_info_header)
                .imageView(ima).build());

        // The title id comes from the com.tencent.qcloud.xiaozhibo R class, while the other ids
        // use this app's R. The lookup works only if the inflated layout contains a view with that
        // id value.
        helper.setText(com.tencent.qcloud.xiaozhibo.R.id.titleTv, item.getTitle());
        helper.setText(R.id.describeTv, item.getDescribe());
        // des passes through spanNumberStr with Color.BLACK as its color argument.
        helper.setText(R.id.bottom_tv, ProjectTextSpanUtils.spanNumberStr(item.getDes(), Color.BLACK));
        // view00 is set on every bind and hidden only when is_task is 0. In that case the condition is false, so the
        // view becomes INVISIBLE and keeps its space.
        if (item.getIs_task() == 0){
            helper.setVisible(R.id.view00, item.getIs_task() == 1);
        } else {
            helper.setVisible(R.id.view00, true);
        }
    }
}
