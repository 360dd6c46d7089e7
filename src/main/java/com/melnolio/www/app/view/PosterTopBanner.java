package com.melnolio.www.app.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;

import me.jessyan.art.utils.ArtUtils;

/**
 * One page of the poster screen's top banner: the picture with its title and description over
 * the lower edge; a tap reports the page index to
 * {@link #setItemOnclick(LocalImageHolderView3ItemOnclick)}. One instance may serve every page.
 */
public class PosterTopBanner implements Holder<PosterTopBanner.BannerBean> {

    public interface LocalImageHolderView3ItemOnclick {
        void itemOnckick(int position);
    }

    private View root;
    private ImageView imageView;
    private TextView titleView;
    private TextView descView;
    private LocalImageHolderView3ItemOnclick itemOnclick;

    public LocalImageHolderView3ItemOnclick getItemOnclick() {
        return itemOnclick;
    }

    public void setItemOnclick(LocalImageHolderView3ItemOnclick itemOnclick) {
        this.itemOnclick = itemOnclick;
    }

    @Override
    public View createView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * density);
        texts.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        descView = new TextView(context);
        descView.setTextColor(Color.WHITE);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        descView.setMaxLines(2);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(titleView);
        texts.addView(descView);
        frame.addView(texts, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        root = frame;
        return frame;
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
        titleView.setText(data.getTitle() == null ? "" : data.getTitle());
        descView.setText(data.getDesc() == null ? "" : data.getDesc());
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOnclick != null) {
                    itemOnclick.itemOnckick(position);
                }
            }
        });
    }

    public static class BannerBean {
        private String cate_id;
        private String img;
        private String title;
        private String desc;

        public String getCate_id() {
            return cate_id;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public void setCate_id(int cate_id) {
            this.cate_id = String.valueOf(cate_id);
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

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
