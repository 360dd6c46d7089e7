/*
 * Binds each string of the list into the row layout passed to the constructor. That layout must
 * contain dialog_add_follow_layout_item_tv, and null strings show as empty text.
 */
package com.melnolio.www.app.dialogs;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;

import java.util.List;

/**
 * Ready-made follow-up texts in the add-follow-up sheet, one per row.
 */
public class ShowAddFollowUpDialogRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ShowAddFollowUpDialogRvAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.dialog_add_follow_layout_item_tv, item == null ? "" : item);
    }
}
