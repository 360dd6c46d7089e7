/*
 * Fills rows of fixed entries. Each MyItem supplies the title text and a drawable resource id that
 * is set directly on the row's image view.
 */
package com.melnolio.www.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.mvp.model.entity.MyItem;

import java.util.List;

public class MallsAdapter extends BaseQuickAdapter<MyItem, BaseViewHolder> {
    public MallsAdapter(int layoutResId, @Nullable List<MyItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyItem item) {
        helper.setText(R.id.textTitle, item.getTitle());
        helper.setImageResource(R.id.imageImg, item.getRes());
    }
}
