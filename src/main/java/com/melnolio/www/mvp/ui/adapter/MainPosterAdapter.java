/*
 * Shows poster categories; each row holds the category name, a more button and a horizontal strip
 * of that category's posters. The strip gets a new layout manager and nested adapter on every
 * bind, so a recycled row never keeps the previous category's posters. Tapping a poster opens
 * EditPosterActivity with that poster's id, while taps on the more button reach the owner's item
 * child click listener.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.app.utils.StringPrintUtilsKt;
import com.melnolio.www.mvp.model.entity.MainPoster;
import com.melnolio.www.mvp.ui.activity.EditPosterActivity;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class MainPosterAdapter extends BaseQuickAdapter<MainPoster.DataBean, BaseViewHolder> {
    public MainPosterAdapter(int layoutResId, @Nullable List<MainPoster.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainPoster.DataBean item) {
        helper.setText(R.id.textTitle, item.getName());
        RecyclerView gridPoster = helper.getView(R.id.gridPoster);
        helper.addOnClickListener(R.id.textMore);
        gridPoster.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        // The inner convert shadows helper and item, which here mean one strip cell and one sub
        // poster. The poster image is loaded through the app component's image loader, center
        // cropped, with image_empty00 as placeholder.
        BaseQuickAdapter<MainPoster.DataBean.SubDataBean, BaseViewHolder> adapter = new BaseQuickAdapter<MainPoster.DataBean.SubDataBean, BaseViewHolder>(R.layout.item_main_poster) {
            @Override
            protected void convert(BaseViewHolder helper, MainPoster.DataBean.SubDataBean item) {
                helper.setText(R.id.item_poster_name, StringPrintUtilsKt.printNoNull(item.getUse_num()));
                helper.setText(R.id.item_poster_use_des, StringPrintUtilsKt.printNoNull(item.getUse_des()));
                ImageView imgPoster = helper.getView(R.id.imageImg);
                ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext,
                        ImageConfigImpl.builder()
                                .url(item.getImg())
                                .isCenterCrop(true)
                                .placeholder(R.drawable.image_empty00)
                                .imageView(imgPoster)
                                .build());
            }
        };
        gridPoster.setAdapter(adapter);
        adapter.setNewData(item.getSub_data());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the strip, so it is looked up in the sub_data list of the
                // category captured by this bind, the same list handed to setNewData above.
                EditPosterActivity.startEditPosterActivity(mContext, item.getSub_data().get(position).getId());
            }
        });
    }
}
