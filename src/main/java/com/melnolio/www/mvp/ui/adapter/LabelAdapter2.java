/*
 * Fills a flat tag list. Each row shows the tag's name passed through printNoNull, with index 0 of
 * the ProjectUtils.getTagLableColor array as its background color and index 1 as its text color,
 * as in LabelAdapter's content rows.
 */
package com.melnolio.www.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.utils.ProjectUtils;
import com.melnolio.www.app.utils.StringPrintUtilsKt;
import com.melnolio.www.mvp.model.entity.GodTagsBean;

import java.util.List;

public class LabelAdapter2 extends BaseQuickAdapter<GodTagsBean, BaseViewHolder> {

    public LabelAdapter2(int layoutResId, @Nullable List<GodTagsBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, GodTagsBean item) {
        helper.setText(R.id.textTitle, StringPrintUtilsKt.printNoNull(item.getName()));
        int[] color = ProjectUtils.getTagLableColor();
        helper.setBackgroundColor(R.id.textTitle, color[0]);
        helper.setTextColor(R.id.textTitle, color[1]);
    }
}
