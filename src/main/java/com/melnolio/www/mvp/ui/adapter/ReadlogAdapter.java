/*
 * Binds read-log rows: name, creation time, description and area pass through printNoNull, and the
 * avatar is loaded as a circle. Two buttons open web pages, each with its own title and URL pair,
 * and tapping the avatar opens customer details for the row's id. The click listeners are replaced
 * on every bind and capture that row's item.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.app.utils.StringPrintUtilsKt;
import com.melnolio.www.mvp.model.entity.JobreadlogResponse;
import com.melnolio.www.mvp.ui.activity.CustomerDetailsActivity;
import com.melnolio.www.mvp.ui.activity.MyWebViewActivity;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class ReadlogAdapter extends BaseQuickAdapter<JobreadlogResponse.DataBean, BaseViewHolder> {

    public ReadlogAdapter(int layoutResId, List<JobreadlogResponse.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JobreadlogResponse.DataBean item) {
        // The text fields pass through printNoNull before they are set on the views.
        helper.setText(R.id.name, StringPrintUtilsKt.printNoNull(item.getNickName()));
        helper.setText(R.id.create_time, StringPrintUtilsKt.printNoNull(item.getCreate_time()));
        helper.setText(R.id.time, StringPrintUtilsKt.printNoNull(item.getDes()));
        helper.setText(R.id.area, StringPrintUtilsKt.printNoNull(item.getArea()));
        ImageView head = helper.getView(R.id.avatarIV);

        ImageConfigImpl imageConfig = ImageConfigImpl
                .builder()
                .url(item.getImg())
                .isCenterCrop(true)
                .isCircle(true)
                .placeholder(R.drawable.fill_info_header)
                .imageView(head)
                .build();
        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, imageConfig);
        // bt1 uses url_title and url, while bt2 below uses the second pair, url_title2 and url2.
        helper.setOnClickListener(R.id.bt1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyWebViewActivity.startMyWebViewActivity(mContext, item.getUrl_title(), item.getUrl());
            }
        });
        helper.setOnClickListener(R.id.bt2, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyWebViewActivity.startMyWebViewActivity(mContext, item.getUrl_title2(), item.getUrl2());
            }
        });
        // The avatar always opens customer details, never visitor details, whatever the row holds.
        helper.setOnClickListener(R.id.avatarIV, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomerDetailsActivity.startCustomerDetailsActivity(mContext, item.getId());
            }
        });
    }
}
