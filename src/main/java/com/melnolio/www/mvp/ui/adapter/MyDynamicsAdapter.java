/*
 * Adapts a list of Integer items to rows of the given layout; convert writes nothing into the row
 * views, so each row shows its layout unchanged.
 */
package com.melnolio.www.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyDynamicsAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {


    public MyDynamicsAdapter(int layoutResId, List<Integer> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {

    }
}
