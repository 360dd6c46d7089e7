/*
 * Binds one department application per row: three text lines, a source line and a circular avatar,
 * with taps on the content area and the task button left to the host as child clicks.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.app.net.response.DepartmentapplyResponse;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class DepartMentApplyAdapter extends BaseQuickAdapter<DepartmentapplyResponse.DataBean, BaseViewHolder> {
    public DepartMentApplyAdapter(int layoutResId, @Nullable List<DepartmentapplyResponse.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DepartmentapplyResponse.DataBean item) {
        helper.setText(R.id.str1, item.getStr1());
        helper.setText(R.id.str2, item.getStr2());
        // The view ids do not follow the field names: the str3 view shows info, and fromTv shows
        // str3.
        helper.setText(R.id.str3, item.getInfo());
        helper.setText(R.id.fromTv, item.getStr3());
        ImageView header = helper.getView(R.id.header);
        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext,
                ImageConfigImpl.builder().url(item.getAvatar())
                        .isCenterCrop(true).imageView(header)
                        .isCircle(true).placeholder(R.drawable.fill_info_header).build());
        // Both ids are registered together, so the host's OnItemChildClickListener tells them
        // apart by view id.
        helper.addOnClickListener(R.id.contentLayout,R.id.btnTask);
    }
}
