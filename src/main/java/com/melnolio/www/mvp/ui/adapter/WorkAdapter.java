/*
 * Holds a list of integers for a row layout but binds nothing, so each row shows its layout
 * exactly as inflated, whatever its value.
 */
package com.melnolio.www.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WorkAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    
    public WorkAdapter(int layoutResId, List<Integer> data) {
        super(layoutResId, data);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
    
    }
}
