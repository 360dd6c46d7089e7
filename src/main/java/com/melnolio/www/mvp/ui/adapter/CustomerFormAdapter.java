/*
 * Inflates one row of the given layout per Integer in the list and binds nothing onto it.
 */
package com.melnolio.www.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CustomerFormAdapter extends BaseQuickAdapter<Integer,BaseViewHolder> {
    public CustomerFormAdapter(int layoutResId, @Nullable List<Integer> data) {
        super(layoutResId, data);
    }

    /**
     * The Integer value is never read; only the count of items matters.
     */
    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
    }
}
