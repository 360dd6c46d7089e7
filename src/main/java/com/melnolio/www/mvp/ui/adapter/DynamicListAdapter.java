/*
 * Declares an adapter over MaterialIndexResponse.DataBean items whose convert binds nothing, so
 * each row shows the constructor's layout exactly as inflated.
 */
package com.melnolio.www.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.app.net.response.MaterialIndexResponse;

import java.util.List;

public class DynamicListAdapter extends BaseQuickAdapter<MaterialIndexResponse.DataBean, BaseViewHolder> {
    /**
     * BaseQuickAdapter replaces a null list with an empty one.
     */
    public DynamicListAdapter(int layoutResId, @Nullable List<MaterialIndexResponse.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialIndexResponse.DataBean item) {

    }
}
