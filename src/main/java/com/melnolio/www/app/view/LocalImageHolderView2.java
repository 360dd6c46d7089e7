package com.melnolio.www.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.mvp.ui.activity.MyWebViewActivity;

import me.jessyan.art.utils.ArtUtils;

/**
 * One page of the home top banner: the banner picture; tapping a page that has a url opens it in
 * the web page screen under the banner's title.
 */
public class LocalImageHolderView2 implements Holder<LocalImageHolderView2.BannerBean> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(final Context context, int position, final BannerBean data) {
        ImageView view = imageView;
        ArtUtils.obtainAppComponentFromContext(context).imageLoader().loadImage(context,
                ImageConfigImpl.builder()
                        .url(data.getImg())
                        .isCenterCrop(true)
                        .placeholder(R.drawable.image_empty00)
                        .imageView(view)
                        .build());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(data.getUrl())) {
                    MyWebViewActivity.startMyWebViewActivity(context, data.getTitle(), data.getUrl());
                }
            }
        });
    }

    public static class BannerBean {
        private String code;
        private String img;
        private String title;
        private String url;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCode(int code) {
            this.code = String.valueOf(code);
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
