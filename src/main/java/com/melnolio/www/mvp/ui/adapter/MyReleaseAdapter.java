/*
 * Binds a list of the user's published entries. Each row shows title, time, state text, image
 * count, up to three thumbnails with a "more" marker, an urgent label, a state-dependent
 * background and badge, and a nested grid of name/value tabs. Everything is set on every bind from
 * the DataBean alone, with no state kept in the adapter.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.app.view.GridView4ScrollView;
import com.melnolio.www.mvp.model.entity.MyRelease;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class MyReleaseAdapter extends BaseQuickAdapter<MyRelease.DataBean, BaseViewHolder> {

    public MyReleaseAdapter(int layoutResId, List<MyRelease.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyRelease.DataBean item) {
        helper.setText(R.id.textTitle, item.getTitle());
        helper.setText(R.id.textTime, item.getTime_des());
        helper.setText(R.id.textState, item.getState_des());
        helper.setText(R.id.textNum, item.getImgs_num());
        // textMore appears only when there are more than three images, matching the cap on
        // thumbnails below; setVisible hides with INVISIBLE.
        helper.setVisible(R.id.textMore, item.getImgs().size() > 3);
        // setGone shows textLabel only when is_urgent is 1 and removes it from the layout
        // otherwise.
        helper.setGone(R.id.textLabel, item.getIs_urgent() == 1);


        GridView4ScrollView menuGrid = helper.getView(R.id.gridView);
        View imagePan = helper.getView(R.id.view_1);
        ImageView imageHeader1 = helper.getView(R.id.imageHeader01);
        ImageView imageHeader2 = helper.getView(R.id.imageHeader02);
        ImageView imageHeader3 = helper.getView(R.id.imageHeader03);
        ImageView imageState = helper.getView(R.id.image02);

        List<ImageView> imageViews = new ArrayList<>();
        imageViews.add(imageHeader1);
        imageViews.add(imageHeader2);
        imageViews.add(imageHeader3);

        // With 5 images size is 3 and all three views load; with 2 images the first two load and
        // the loop below sets the third to GONE, which a recycled row needs because it may have
        // shown three.
        int size = item.getImgs().size() > 3 ? 3 : item.getImgs().size();
        for (int i = 0; i < size; i++) {
            imageViews.get(i).setVisibility(View.VISIBLE);

            ArtUtils.obtainAppComponentFromContext(mContext)
                    .imageLoader()
                    .loadImage(mContext,
                            ImageConfigImpl
                                    .builder()
                                    .url(item.getImgs().get(i))
                                    .isCenterCrop(true)
                                    .placeholder(R.drawable.image_empty00)
                                    .imageView(imageViews.get(i))
                                    .build());
        }
        for (int i = size; i < imageViews.size(); i++) {
            imageViews.get(i).setVisibility(View.GONE);
        }
        // States 10, 20, 30 and 40 each pick a background for view_1 and a badge for image02; 30
        // and 40 share the background and differ only by badge. Other states set neither.
        if (item.getState() == 10) {
            imagePan.setBackgroundResource(R.drawable.my_release_image03);
            imageState.setImageResource(R.drawable.my_release_image02);
        } else if (item.getState() == 20) {
            imagePan.setBackgroundResource(R.drawable.my_release_image01);
            imageState.setImageResource(R.drawable.my_release_image00);
        } else if (item.getState() == 30) {
            imagePan.setBackgroundResource(R.drawable.my_release_image06);
            imageState.setImageResource(R.drawable.my_release_image05);
        } else if (item.getState() == 40) {
            imagePan.setBackgroundResource(R.drawable.my_release_image06);
            imageState.setImageResource(R.drawable.my_release_image09);
        }

        // The grid has one column per num_tab entry, so all tabs sit in a single row; a new
        // CommonAdapter is attached on each bind.
        menuGrid.setNumColumns(item.getNum_tab().size());
        menuGrid.setAdapter(new CommonAdapter<MyRelease.DataBean.NumTabBean>(mContext, R.layout.item_my_release_state, item.getNum_tab()) {
            @Override
            protected void convert(ViewHolder viewHolder, MyRelease.DataBean.NumTabBean item, int i) {
                viewHolder.setText(R.id.textN, item.getN());
                viewHolder.setText(R.id.textV, item.getV());
            }
        });
    }


}
