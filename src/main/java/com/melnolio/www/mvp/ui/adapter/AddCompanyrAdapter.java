/*
 * Binds join-company search results to rows, giving each the company name and a logo loaded with
 * Glide.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.mvp.model.entity.JoinCompany;

import java.util.List;

/**
 * Companies found by the join-company search: logo and name; the join button is reported as a
 * child click.
 */
public class AddCompanyrAdapter extends BaseQuickAdapter<JoinCompany.DataBean, BaseViewHolder> {

    public AddCompanyrAdapter(int layoutResId, @Nullable List<JoinCompany.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JoinCompany.DataBean item) {
        // A null name is shown as an empty string.
        helper.setText(R.id.item_activity_add_company_name, item.getName() == null ? "" : item.getName());
        ImageView logo = helper.getView(R.id.item_activity_add_company_logo);
        // The placeholder shows until the logo loads, and also stays when loading fails or there
        // is no logo.
        Glide.with(mContext).load(item.getLogo()).placeholder(R.drawable.image_empty00).into(logo);
        // Registers the join button so the adapter's child-click listener receives its taps along
        // with the row position.
        helper.addOnClickListener(R.id.item_activity_add_company_addBt);
    }
}
