/*
 * Fills text-only rows for ActivityformReceiveResponse.DataBean items with the title, the tab_des
 * status and a des line spanned in black. It loads no images and registers no clicks.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.app.net.response.ActivityformReceiveResponse;
import com.melnolio.www.app.utils.ProjectTextSpanUtils;
import com.tencent.qcloud.xiaozhibo.R;

import java.util.List;

public class FormMyReceiveAdapter extends BaseQuickAdapter<ActivityformReceiveResponse.DataBean, BaseViewHolder> {

    public FormMyReceiveAdapter(int layoutResId, @Nullable List<ActivityformReceiveResponse.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityformReceiveResponse.DataBean item) {
        // Here R is the com.tencent.qcloud.xiaozhibo class imported above, while statusTv and
        // timeTv use this app's fully qualified R. All three ids must exist in the inflated
        // layout.
        helper.setText(R.id.titleTv,item.getTitle());
        helper.setText(com.melnolio.www.R.id.statusTv,item.getTab_des());
        helper.setText(com.melnolio.www.R.id.timeTv,ProjectTextSpanUtils.spanNumberStr(item.getDes(), Color.BLACK));
    }
}
