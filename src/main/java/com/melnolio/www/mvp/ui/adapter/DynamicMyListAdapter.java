/*
 * Binds DynamicmyDynamicResponse ListsBean entries into rows that switch between two arrangements
 * by id. Id 0 shows the takeImage slot, and any other id shows the first picture plus the endLL
 * block. Text fields pass through printNoNull before setText. The picture is loaded by Glide with
 * a cross-fade, center crop and full disk caching.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.utils.StringPrintUtilsKt;
import com.melnolio.www.mvp.model.entity.DynamicmyDynamicResponse;

import java.util.List;

public class DynamicMyListAdapter extends BaseQuickAdapter<DynamicmyDynamicResponse.DataBean.ListsBean, BaseViewHolder> {
    public DynamicMyListAdapter(int layoutResId, @Nullable List<DynamicmyDynamicResponse.DataBean.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicmyDynamicResponse.DataBean.ListsBean item) {
        ImageView imag = helper.getView(R.id.takeImage);
        ImageView image2 = helper.getView(R.id.image2);
        // setGone shows a view when its flag is true and sets it to GONE otherwise. For example,
        // id 0 shows takeImage and hides image2 and endLL, while id 5 does the reverse.
        if (item.getId() == 0) {
            helper.setGone(R.id.takeImage, true);
            helper.setGone(R.id.image2, false);
            helper.setGone(R.id.endLL,false);
        } else {
            helper.setGone(R.id.takeImage, false);
            helper.setGone(R.id.image2, true);
            helper.setGone(R.id.endLL,true);
        }
        // Only the first entry of pic is loaded. A null or empty list goes to the else branch.
        if (item.getPic()!=null&&item.getPic().size()>0){
            try {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.image_empty00)//加载成功之前占位图
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                // The element is cast to String. A non-String element throws ClassCastException,
                // which the catch below prints.
                Glide.with(mContext).load((String) item.getPic().get(0))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(options)
                        .into(image2);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            // Clearing cancels any pending Glide load into this recycled view and empties it, so a
            // row without pictures does not show a previous row's image.
            Glide.with(mContext).clear(image2);
        }
        helper.setText(R.id.yearTv, StringPrintUtilsKt.printNoNull(item.getSub_time_y()));
        helper.setText(R.id.monthTv, StringPrintUtilsKt.printNoNull(item.getSub_time_m()));
        helper.setText(R.id.contentTv, StringPrintUtilsKt.printNoNull(item.getContent()));
        helper.setText(R.id.takeTv, StringPrintUtilsKt.printNoNull(item.getSub_str()));
        helper.setText(R.id.sayTv, StringPrintUtilsKt.printNoNull(item.getComment()));
        helper.setText(R.id.zanTv, StringPrintUtilsKt.printNoNull(item.getGive_like()));
    }
}
