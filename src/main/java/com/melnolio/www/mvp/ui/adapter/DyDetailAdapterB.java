/*
 * Shows one comment per row: the nickname with a colon appended in one view and the content in
 * another.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.mvp.model.entity.DyDetailModel;

public class DyDetailAdapterB extends BaseQuickAdapter<DyDetailModel.SayList, BaseViewHolder> {

    public DyDetailAdapterB() {
        // Starts with null data, which BaseQuickAdapter turns into an empty list.
        super(R.layout.item_dy_detail_com, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DyDetailModel.SayList list) {
        TextView itemName = baseViewHolder.getView(R.id.item_name);
        TextView itemContent = baseViewHolder.getView(R.id.item_content);
        // A null nickname would show as "null:" because string concatenation turns null into that
        // text.
        itemName.setText(list.getNickName()+":");
        itemContent.setText(list.getContent());
    }
}
