/*
 * Binds GoodsIndex.DataBean goods rows: title, price, des and imgs_des text, a main image, and a
 * nested horizontal RecyclerView of thumbnails. On each bind it wraps every imgs entry in a
 * StaffHome.DataBean and installs a fresh LinearLayoutManager and TaskChooseAdapter. The overlap
 * decoration is added only once per nested RecyclerView, using the view tag as a flag that
 * survives row recycling.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.app.utils.StringPrintUtilsKt;
import com.melnolio.www.mvp.model.entity.GoodsIndex;
import com.melnolio.www.mvp.model.entity.StaffHome;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class GoodsListAdapter extends BaseQuickAdapter<GoodsIndex.DataBean, BaseViewHolder> {
    public GoodsListAdapter(int layoutResId, @Nullable List<GoodsIndex.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsIndex.DataBean item) {
        // Taps on these three ids go to the host's OnItemChildClickListener rather than to the row
        // click.
        helper.addOnClickListener(R.id.shangjiaImageview, R.id.btnQrcode, R.id.btnTask);
       helper.setText(R.id.goods_name, StringPrintUtilsKt.printNoNull(item.getTitle()));
       helper.setText(R.id.textPrice, StringPrintUtilsKt.printNoNull(item.getPrice()));
        helper.setText(R.id.create_time,StringPrintUtilsKt.printNoNull(item.getDes()));
        helper.setText(R.id.textAll,StringPrintUtilsKt.printNoNull(item.getImgs_des()));
        ImageView ima = helper.getView(R.id.imageGoods);
        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl.builder()
                .url(item.getImg())
                .isCenterCrop(true)
                .placeholder(R.drawable.image_empty00)
                .imageView(ima).build());

        RecyclerView recyclerView = helper.getView(R.id.recyclerview);
        // A new LayoutManager replaces the previous one on every bind of a recycled row.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        List<StaffHome.DataBean> beanList = new ArrayList<>();
        // getImgs() must be non-null, and an empty list yields an empty nested adapter. Each
        // element is cast to String, so a non-String entry throws ClassCastException here.
        for (int i = 0; i < item.getImgs().size(); i++) {
            StaffHome.DataBean optionBean = new StaffHome.DataBean();
            optionBean.setImg((String) item.getImgs().get(i));
            beanList.add(optionBean);
        }

        // 标记该 RecyclerView 是否已添加过分隔装饰，避免复用时重复添加
        Boolean isSet = false;
        try {
            // If the tag holds something other than a Boolean, the cast failure is swallowed and
            // isSet stays false, so the decoration gets added.
            isSet = (Boolean) recyclerView.getTag();
        } catch (Exception e) {

        }
        if (isSet == null || !isSet) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);


                    // With three thumbnails, positions 0 and 1 get right = -20 px and position 2
                    // keeps 0. Each picture then overlaps the next by 20 px, and the last one ends
                    // flush.
                    int position = parent.getChildLayoutPosition(view);
                    if (position != state.getItemCount() - 1) {//除最后一项外，右侧偏移 -20 使图片重叠
                        outRect.right = -20;

                    }

                }
            });
            // Setting the tag after adding the decoration stops later binds of this RecyclerView
            // from stacking another decoration. RecyclerView sums the insets of all decorations,
            // so each extra one would add another -20 px.
            recyclerView.setTag(true);
        }


        // A new adapter is created on every bind, so the nested list is rebuilt from beanList each
        // time.
        TaskChooseAdapter taskChooseAdapter = new TaskChooseAdapter(R.layout.item_choose_header, beanList);
        recyclerView.setAdapter(taskChooseAdapter);

    }
}
