/*
 * Binds each video entry to a row: it loads the cover as a bitmap with Glide, sets the cover's
 * margins by the bitmap's shape, and fills the title, view count, share count and a selection
 * icon. The constructor's flag decides for the whole list whether the selection icon is shown,
 * while each item's own isChoose field picks which icon is drawn.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.net.response.VideoIndexResponse;

import java.util.List;

public class VideoLibAdapter extends BaseQuickAdapter<VideoIndexResponse.DataBean.ListBean, BaseViewHolder> {

    /**
     * Fixed for each adapter instance and passed to setGone, so true shows the selection icon on
     * every row and false removes it from layout.
     */
    boolean isChoose=false;
    public VideoLibAdapter(int layoutResId, List<VideoIndexResponse.DataBean.ListBean> data, boolean isChoose) {
        super(layoutResId, data);
        this.isChoose=isChoose;
    }
    
    @Override
    protected void convert(BaseViewHolder helper, VideoIndexResponse.DataBean.ListBean item) {

        ImageView imageView = helper.getView(R.id.item_video_lib_image);
        // Tagging the view with its item lets the asynchronous callback tell whether this row was
        // rebound to another item before the bitmap arrived.
        imageView.setTag(R.id.item_video_lib_image, item);

        Glide.with(mContext).asBitmap().load(item.getPic()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // If a recycled row now shows a different item, the late bitmap is dropped instead
                // of overwriting the newer cover.
                if (imageView.getTag(R.id.item_video_lib_image) != item) {
                    return;
                }
                int width = resource.getWidth();
                int height = resource.getHeight();
                int margin = (int) mContext.getResources().getDimension(R.dimen.dp_25);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                // A landscape bitmap such as 1280x720 gets top and bottom margins; portrait and
                // square ones such as 720x720 get left and right margins. The cast requires the
                // image's parent to be a FrameLayout.
                if (width > height) {
                    layoutParams.setMargins(0, margin, 0, margin);
                } else {
                    layoutParams.setMargins(margin, 0, margin, 0);
                }
                imageView.setLayoutParams(layoutParams);
                imageView.setImageBitmap(resource);
            }
        });
        helper.setText(R.id.item_video_lib_tv, item.getTitle());
        helper.setGone(R.id.imageChoose,isChoose);
        ImageView viewById = helper.getView(R.id.imageChoose);
        if (item.isChoose){
            viewById.setImageResource(R.drawable.publish_tasks_image01);
        }else {
            viewById.setImageResource(R.drawable.article_image00);
        }
        helper.setText(R.id.textLookNum,item.getViews_num()+"");
        helper.setText(R.id.textShareNum,item.getShare_num()+"");
        ImageView iv = helper.getView(R.id.ic_video_share_Iv);

    }
}
