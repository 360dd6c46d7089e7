/*
 * Shows each staff entry's picture through the app component's image loader. Centre cropping can
 * be switched with setCenterCrop. The context for both the loader lookup and the request is
 * ActivityLifecycleCallbacksImpl.curActivity.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.ActivityLifecycleCallbacksImpl;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.mvp.model.entity.StaffHome;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class TaskChooseAdapter extends BaseQuickAdapter<StaffHome.DataBean, BaseViewHolder> {
    public TaskChooseAdapter(int layoutResId, List<StaffHome.DataBean> data) {
        super(layoutResId, data);
    }
    /**
     * Defaults to true and is read on each bind, so a change affects only rows bound afterwards.
     */
    boolean isCenterCrop = true;

    public boolean isCenterCrop() {
        return isCenterCrop;
    }

    public void setCenterCrop(boolean centerCrop) {
        isCenterCrop = centerCrop;
    }

    @Override
    protected void convert(BaseViewHolder helper, StaffHome.DataBean item) {
        ImageView view =  helper.getView(R.id.imageView);
        // curActivity serves as the context for both the component lookup and the load request, so
        // binding depends on that static field holding the current activity.
        ArtUtils.obtainAppComponentFromContext(ActivityLifecycleCallbacksImpl.curActivity)
                .imageLoader()
                .loadImage(ActivityLifecycleCallbacksImpl.curActivity, ImageConfigImpl.builder()
                        .url(item.getImg())
                        .isCenterCrop(isCenterCrop)
                        .placeholder(R.drawable.fill_info_header)
                        .imageView(view)
                        .build());
    }
}
