/*
 * Holds Integer items under a caller-supplied layout; binding writes no values from the items, so
 * each row shows that layout unchanged.
 */
package com.melnolio.www.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SalesListAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public SalesListAdapter(int layoutResId, List<Integer> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, Integer item) {

    }
}
