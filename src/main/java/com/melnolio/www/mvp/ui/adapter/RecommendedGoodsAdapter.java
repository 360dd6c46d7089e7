/*
 * Adapter over a list of Integers whose convert leaves each row as the layout inflates it, so the
 * data only sets the number of rows.
 */
package com.melnolio.www.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RecommendedGoodsAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public RecommendedGoodsAdapter(int layoutResId, List<Integer> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {

    }
}
