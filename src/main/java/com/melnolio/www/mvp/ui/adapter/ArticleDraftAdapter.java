/*
 * Binds draft articles to rows, filling in defaults for a missing title, time or cover.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.mvp.model.ArticledraftResponse;

import java.util.List;

/**
 * Article drafts: cover, title and time; the delete button is reported as a child click.
 */
public class ArticleDraftAdapter extends BaseQuickAdapter<ArticledraftResponse.DataBean, BaseViewHolder> {

    public ArticleDraftAdapter(int layoutResId, @Nullable List<ArticledraftResponse.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticledraftResponse.DataBean item) {
        // A null or empty title shows 无标题.
        helper.setText(R.id.itemTitleTV, TextUtils.isEmpty(item.getTitle()) ? "无标题" : item.getTitle());
        // A null creation time is shown as an empty string.
        helper.setText(R.id.itemTimeTV, item.getCreate_time() == null ? "" : item.getCreate_time());
        ImageView imageImg = helper.getView(R.id.imageImg);
        if (TextUtils.isEmpty(item.getImg())) {
            imageImg.setVisibility(View.GONE);
        } else {
            // Made visible again because row views are recycled; without this, a row that once hid
            // its cover would stay hidden for a draft that has one.
            imageImg.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getImg()).placeholder(R.drawable.image_empty00).into(imageImg);
        }
        // The delete button uses the id from the add-company row layout, and registering it routes
        // its taps to the adapter's child-click listener.
        helper.addOnClickListener(R.id.item_activity_add_company_addBt);
    }
}
