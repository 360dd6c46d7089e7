/*
 * Binds video list entries into cards with a cover image, title, view count, share count and a
 * choose marker. The cover's width comes from the public width field set by the caller. When the
 * item carries a positive height, the bitmap loads into a custom target that resizes the view to
 * the bitmap's aspect ratio; otherwise Glide loads straight into the view.
 */
package com.melnolio.www.app.adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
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

public class VideoLibNewsAdapterBac extends BaseQuickAdapter<VideoIndexResponse.DataBean.ListBean, BaseViewHolder> {

    /**
     * Set once in the constructor; it drives the choose marker's visibility for every row.
     */
    boolean isChoose=false;

    public VideoLibNewsAdapterBac(int layoutResId, List<VideoIndexResponse.DataBean.ListBean> data,boolean isChoose) {
        super(layoutResId, data);
        this.isChoose=isChoose;
    }


    @Override
    protected void convert(BaseViewHolder helper, final VideoIndexResponse.DataBean.ListBean item) {


        ImageView imageView = helper.getView(R.id.item_video_lib_image);

        FrameLayout imgRootLL= helper.getView(R.id.imgRootLL);
        // Stays 0 if the height string is not a number or any step in the try throws, which sends
        // loading down the plain Glide branch.
        int imageH=0;
        try {
            FrameLayout.LayoutParams layoutParams= (FrameLayout.LayoutParams)imageView.getLayoutParams();
            layoutParams.width=width;
            imageH= Integer.parseInt(item.getPic().getH());
            layoutParams.height= imageH;
            imageView.setLayoutParams(layoutParams);
        }catch (Exception ee){
            ee.printStackTrace();
        }
        // Tags the view with its current item, so a late bitmap arriving for a recycled view can
        // be spotted and dropped in onResourceReady.
        imageView.setTag(R.id.item_video_lib_image, item);
        if(imageH>0){
            // Cancels any load still pending on this recycled view before starting the new one.
            Glide.with(mContext).clear(imageView);
            Glide.with(mContext).asBitmap().load(item.getPic().getUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if(imageView.getTag(R.id.item_video_lib_image)!=item){
                        return;
                    }
                    int width=((FrameLayout.LayoutParams)imageView.getLayoutParams()).width;

                    //按比例拉伸图片
                    float scaleWidth = (float)width/resource.getWidth();
                    // Scaling both sides by the view width over the bitmap width fits the view
                    // width; for example, width 360 and a 720x1080 bitmap give scale 0.5 and a
                    // 360x540 view.
                    int fitWidth= (int) (resource.getWidth()*scaleWidth);
                    int fitHeight= (int) (resource.getHeight()*scaleWidth);
                    //修改图片容器大小
                    ViewGroup.LayoutParams imgparams= imageView.getLayoutParams();
                    imgparams.width=fitWidth;
                    imgparams.height=fitHeight;
                    imageView.setLayoutParams(imgparams);
                    imageView.setImageBitmap(resource);
                }
            });
        }else{
            Glide.with(mContext).asBitmap().load(item.getPic().getUrl()).into(imageView);
        }

        helper.setGone(R.id.imageChoose,isChoose);
        ImageView imageChoose = helper.getView(R.id.imageChoose);
        if(item.isChoose){
            imageChoose.setImageResource(R.drawable.publish_tasks_image01);
        }else{
            imageChoose.setImageResource(R.drawable.article_image00);
        }
        helper.setText(R.id.item_video_lib_tv,item.getTitle());

        helper.setText(R.id.item_video_lib_number_tv,item.getViews_num()+"");

        helper.setText(R.id.textShareNum,item.getShare_num()+"");

        ImageView ic_video_share_Iv = helper.getView(R.id.ic_video_share_Iv);

    }

    public int width=0;
}
