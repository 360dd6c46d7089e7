package com.melnolio.www.app.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;

import me.jessyan.art.utils.ArtUtils;

/**
 * One page of the market banner: the picture; a tap reports the page index to
 * {@link #setItemOnclick(LocalImageHolderView2ItemOnclick)}. One instance may serve every page.
 */
public class MarketBannerHolderView implements Holder<MarketBannerHolderView.BannerBean> {

    public interface LocalImageHolderView2ItemOnclick {
        void itemOnckick(int index);
    }

    private ImageView imageView;
    private LocalImageHolderView2ItemOnclick itemOnclick;

    public LocalImageHolderView2ItemOnclick getItemOnclick() {
        return itemOnclick;
    }

    public void setItemOnclick(LocalImageHolderView2ItemOnclick itemOnclick) {
        this.itemOnclick = itemOnclick;
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, final int position, BannerBean data) {
        ArtUtils.obtainAppComponentFromContext(context).imageLoader().loadImage(context,
                ImageConfigImpl.builder()
                        .url(data.getImg())
                        .isCenterCrop(true)
                        .placeholder(R.drawable.image_empty00)
                        .imageView(imageView)
                        .build());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOnclick != null) {
                    itemOnclick.itemOnckick(position);
                }
            }
        });
    }

    public static class BannerBean {
        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
