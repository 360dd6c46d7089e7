/*
 * Shows a list of pictures as swipeable pages. The adapter creates one fit-centred ImageView per
 * page on demand and removes it when the pager drops that page. The list is replaced as a whole
 * through setData, which also tells the pager that the count has changed.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.melnolio.www.R;
import com.melnolio.www.mvp.model.entity.PhotosListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of MyPopDialog: one full-size image per picture.
 */
public class MyViewPagerAdapter extends PagerAdapter {
    /**
     * Starts empty, so getCount returns 0 before setData is called. setData keeps the list it is
     * given as the same reference, not a copy.
     */
    private List<PhotosListBean.Data> data = new ArrayList<>();

    public void setData(List<PhotosListBean.Data> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // is enough to match a view to its page.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(container.getContext()).load(data.get(position).getPic())
                .placeholder(R.drawable.image_empty00).into(imageView);
        // The pager expects instantiateItem to add the page view to the container itself.
        // destroyItem removes that same view again.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
