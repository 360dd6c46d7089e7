/*
 * Binds DyNewsModel.Lists items into item_dy_news rows: the user name, time and str text, plus the
 * user picture loaded as a bitmap into an RImageView. The view fields are reassigned on every
 * bind.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.base.MyApplication;
import com.melnolio.www.mvp.model.entity.DyNewsModel;
import com.ruffian.library.widget.RImageView;

public class DynamicNewAdapter extends BaseQuickAdapter<DyNewsModel.Lists, BaseViewHolder> {
    /**
     * Each convert call overwrites these fields, so they hold the views of the last row bound.
     */
    private RImageView mItemHead;
    private TextView mItemName;
    private TextView mItemTime;
    private TextView mItemAction;

    public DynamicNewAdapter() {
        // Passing null data makes BaseQuickAdapter start with an empty list, and items are added
        // later through the adapter's data methods.
        super(R.layout.item_dy_news, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, DyNewsModel.Lists item) {
        mItemHead = helper.getView(R.id.item_head);
        mItemName = helper.getView(R.id.item_name);
        mItemTime = helper.getView(R.id.item_time);
        mItemAction = helper.getView(R.id.item_action);

        mItemName.setText(item.getUserName());
        mItemTime.setText(item.getTime());
        mItemAction.setText(item.getStr());

        // Glide is tied to the application context here. These loads therefore follow the
        // application's lifecycle rather than the screen's and are not paused or cancelled when
        // the hosting activity stops.
        Glide.with(MyApplication.Companion.instance().getContext())
                .asBitmap()
                .load(item.getUserPic())
                .into(mItemHead);
    }
}
