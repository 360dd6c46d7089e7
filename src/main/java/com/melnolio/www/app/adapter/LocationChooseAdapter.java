/*
 * Lists location results from PublbsqqResponse, one row per LocationDataBean, showing its title
 * and address.
 */
package com.melnolio.www.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.net.response.PublbsqqResponse;

import java.util.List;

public class LocationChooseAdapter extends BaseQuickAdapter<PublbsqqResponse.LocationDataBean , BaseViewHolder> {

    public LocationChooseAdapter(int layoutResId, List<PublbsqqResponse.LocationDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PublbsqqResponse.LocationDataBean item) {
        // The choose indicator's visibility follows item.isChoose(), so a caller marks a selection
        // by setting that flag and refreshing the row.
        helper.setText(R.id.item_activity_loaction_title,item.getTitle())
                .setText(R.id.item_activity_loaction_content,item.getAddress())
                .setVisible(R.id.item_activity_loaction_choose,item.isChoose());
    }
}
