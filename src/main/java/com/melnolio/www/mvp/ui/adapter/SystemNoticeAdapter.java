package com.melnolio.www.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.net.response.MynoticeResponse;

import java.util.List;

/**
 * Shows one notice per row, with its title and description only.
 */
public class SystemNoticeAdapter extends BaseQuickAdapter<MynoticeResponse.DataBean, BaseViewHolder> {
    public SystemNoticeAdapter(int layoutResId, List<MynoticeResponse.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MynoticeResponse.DataBean item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.des, item.getDes());
    }
}
