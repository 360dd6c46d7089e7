/*
 * Shows each form entry's title and description in the row layout passed to the constructor,
 * passing both values through printNoNull before display.
 */
package com.melnolio.www.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.app.utils.StringPrintUtilsKt;
import com.melnolio.www.mvp.model.entity.godform_dataResponse;
import com.tencent.qcloud.xiaozhibo.R;

import java.util.List;

public class ShelfFormAdapter extends BaseQuickAdapter<godform_dataResponse.DataBean, BaseViewHolder> {
    public ShelfFormAdapter(int layoutResId, List<godform_dataResponse.DataBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, godform_dataResponse.DataBean item) {
        helper.setText(R.id.titleTv, StringPrintUtilsKt.printNoNull(item.getTitle()));
        // tv_des is resolved through the app's own R class, while titleTv comes from the imported
        // com.tencent.qcloud.xiaozhibo R class, so both ids must exist in the item layout.
        helper.setText(com.melnolio.www.R.id.tv_des, StringPrintUtilsKt.printNoNull(item.getDes()));
    }
}
