/*
 * Shows each string as a tag label, coloured by the pair returned from
 * ProjectUtils.getTagLableColor.
 */
package com.melnolio.www.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.utils.ProjectUtils;

import java.util.List;

public class CoustomerTagsAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public CoustomerTagsAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tag,item);
        // Index 0 of the returned array becomes the background colour and index 1 the text colour;
        // the pair is fetched again on every bind.
        int[] lableColor = ProjectUtils.getTagLableColor();
        helper.setBackgroundColor(R.id.tag,lableColor[0]);
        helper.setTextColor(R.id.tag,lableColor[1]);
    }
}
