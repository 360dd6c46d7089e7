/*
 * Fills a sectioned tag list. Header rows show the section's header text, and content rows show
 * the wrapped item's name in the colors returned by ProjectUtils.getTagLableColor.
 */
package com.melnolio.www.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.utils.ProjectUtils;
import com.melnolio.www.mvp.model.entity.MySection;

import java.util.List;

public class LabelAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {

    public LabelAdapter(int layoutResId, int sectionHeadResId, List<MySection> data) {
        super(layoutResId, sectionHeadResId, data);

    }

    @Override
    protected void convertHead(BaseViewHolder helper, MySection item) {
        helper.setText(R.id.textTitle, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySection item) {
        helper.setText(R.id.textTitle, item.t.getName());
        // Index 0 of the array is used as the background color and index 1 as the text color.
        int[] color = ProjectUtils.getTagLableColor();
        helper.setBackgroundColor(R.id.textTitle, color[0]);
        helper.setTextColor(R.id.textTitle, color[1]);
    }
}
