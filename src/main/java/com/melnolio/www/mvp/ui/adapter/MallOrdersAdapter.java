/*
 * Holds a list of Integer values but binds nothing from them, so each row shows its inflated
 * layout unchanged.
 */
package com.melnolio.www.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MallOrdersAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public MallOrdersAdapter(int layoutResId, @Nullable List<Integer> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
    }
}
