/*
 * Binds one material post with its text fields and a circular avatar. Its pictures go in a
 * three-column GridView and open in a swipeable XPopup viewer, and a horizontal strip of
 * overlapping images is built through TaskChooseAdapter. Taps on the more icon, the more layout
 * and the choose icon are registered as child clicks, so the owner's item child click listener
 * decides what they do.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.app.net.response.MaterialIndexResponse;
import com.melnolio.www.app.utils.StringPrintUtilsKt;
import com.melnolio.www.mvp.model.entity.StaffHome;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class MaterialIndexListAdapter extends BaseQuickAdapter<MaterialIndexResponse.DataBean.ListsBean, BaseViewHolder> {
    boolean isChoose;
    boolean isBoss;

    public MaterialIndexListAdapter(int layoutResId, @Nullable List<MaterialIndexResponse.DataBean.ListsBean> data, boolean isChoose, boolean isBoss) {
        super(layoutResId, data);
        this.isChoose = isChoose;
        this.isBoss = isBoss;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public boolean isBoss() {
        return isBoss;
    }

    public void setBoss(boolean boss) {
        isBoss = boss;
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialIndexResponse.DataBean.ListsBean item) {
        helper.addOnClickListener(R.id.item_dynamics_activity_more_iv);
        helper.addOnClickListener(R.id.item_dynamics_activity_more_ll);
        helper.addOnClickListener(R.id.item_dynamics_activity_ischoose_iv);
        helper.setText(R.id.item_dynamics_activity_user_title, StringPrintUtilsKt.printNoNull(item.getContent()));
        helper.setText(R.id.item_dynamics_activity_create_time, StringPrintUtilsKt.printNoNull(item.getCreate_time()));
        helper.setText(R.id.item_dynamics_activity_imgs_des, StringPrintUtilsKt.printNoNull(item.getImgs_des()));
        helper.setText(R.id.item_dynamics_activity_user_name, StringPrintUtilsKt.printNoNull(item.getUser_name()));
        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext,
                ImageConfigImpl.builder()
                        .url(item.getUser_pic())
                        .isCircle(true)
                        .isCenterCrop(true)
                        .placeholder(R.drawable.image_empty00)
                        .imageView(helper.getView(R.id.item_dynamics_activity_avatar_iv))
                        .build());


        ImageView chooseIcon = helper.getView(R.id.item_dynamics_activity_ischoose_iv);

        GridView item_dynamics_activity_rv = helper.getView(R.id.item_dynamics_activity_rv);
        // A new CommonAdapter over item.getPic() is set on every bind, so a recycled row always
        // shows this post's pictures, three per grid row.
        item_dynamics_activity_rv.setNumColumns(3);
        item_dynamics_activity_rv.setAdapter(new CommonAdapter<String>(mContext, R.layout.item_photo, item.getPic()) {
            @Override
            protected void convert(ViewHolder viewHolder, String url, int position) {
                try {
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.image_empty00)
                            .centerCrop();
                    viewHolder.setVisible(R.id.item_photo_iv, true);
                    // Glide loads each URL center cropped, with image_empty00 as placeholder. Any
                    // exception while starting the load is printed, and the cell keeps its current
                    // content.
                    Glide.with(mContext).load(url)
                            .apply(options)
                            .into((ImageView) viewHolder.getView(R.id.item_photo_iv));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewHolder.setOnClickListener(R.id.item_photo_iv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageView imageView = viewHolder.getView(R.id.item_photo_iv);
                        // The viewer takes a List<Object>, so the picture URLs are copied into
                        // one. The viewer opens on the tapped position and can page through all of
                        // the post's pictures.
                        ArrayList<Object> photoList = new ArrayList<>();
                        for (int i = 0; i < item.getPic().size(); i++) {
                            photoList.add(item.getPic().get(i));
                        }
                        new XPopup.Builder(mContext).asImageViewer(imageView, position, photoList, new OnSrcViewUpdateListener() {

                            @Override
                            public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                                // When the viewer pages, the grid child at the same index becomes
                                // the source view, so closing the viewer animates back to that
                                // thumbnail.
                                popupView.updateSrcView((ImageView) item_dynamics_activity_rv.getChildAt(position).findViewById(R.id.item_photo_iv));
                            }
                        }, new XPopupImageLoader() {
                            @Override
                            public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
                                Glide.with(imageView).load(uri).into(imageView);
                            }

                            @Override
                            public File getImageFile(@NonNull Context context, @NonNull Object uri) {
                                try {
                                    // Blocks until Glide has downloaded the image to its cache and
                                    // returns that file. Any failure is printed and null is
                                    // returned.
                                    return Glide.with(context).downloadOnly().load(uri).submit().get();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return null;
                                }
                            }

                        }).show();
                    }
                });
            }
        });
        RecyclerView mRvImgs = helper.getView(R.id.item_dynamics_activity_imgs_rv);
        Boolean isFirst = false;
        try {
            // The tag is a per-view flag for the decoration below. On a view never bound before,
            // getTag returns null and unboxing it throws; the empty catch swallows that and
            // isFirst stays false.
            isFirst = (boolean) mRvImgs.getTag();
        } catch (Exception e) {

        }

        // Each image URL is wrapped in a StaffHome.DataBean so the strip can reuse
        // TaskChooseAdapter, which is built from a list of that type.
        List<StaffHome.DataBean> beanList = new ArrayList();
        for (int i = 0; i < item.getImgs().size(); i++) {
            StaffHome.DataBean dataBean = new StaffHome.DataBean();
            dataBean.setImg(item.getImgs().get(i));
            beanList.add(dataBean);
        }

        // RecyclerView adds up the offsets of every decoration, so adding one per bind would stack
        // them: after three binds each image would get a right offset of -60 instead of -20. The
        // true tag makes the decoration go on once per view.
        if (isFirst == null || !isFirst) {
            mRvImgs.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);

                    // With four images, the first three get a right offset of -20 pixels and
                    // overlap the next one by that much; the last keeps its normal offset.
                    int itemPosition = parent.getChildLayoutPosition(view);
                    if (itemPosition != state.getItemCount() - 1) { //除最后一项外向左重叠
                        outRect.right = -20;
                    }
                }
            });
            mRvImgs.setTag(true);
        }
        // A new adapter and layout manager are set on every bind, so the strip always shows this
        // post's images.
        TaskChooseAdapter mChooseAdapter = new TaskChooseAdapter(R.layout.item_choose_header, beanList);
        mRvImgs.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mRvImgs.setAdapter(mChooseAdapter);
    }
}
