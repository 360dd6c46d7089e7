/*
 * Binds each hot article to a card with a rounded-corner image, title, description and time, and
 * wires its buttons. openBt opens the article in MyWebViewActivity with its share data. sendBt
 * packs the article's id, image and title into an AdGet.DataBean and posts it as a sticky
 * ArticleData event. It then starts PublishTasksActivity.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.BaseEvent;
import com.melnolio.www.mvp.model.entity.AdGet;
import com.melnolio.www.mvp.model.entity.JobHotResponse;
import com.melnolio.www.mvp.ui.activity.MyWebViewActivity;
import com.melnolio.www.mvp.ui.activity.PublishTasksActivity;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ThermalPlazaAdapter extends BaseQuickAdapter<JobHotResponse.DataBean, BaseViewHolder> {
    public ThermalPlazaAdapter(int layoutResId, List<JobHotResponse.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JobHotResponse.DataBean item) {
        //给ImageView设置圆角
        ImageView demoView = helper.getView(R.id.imageImg);
        // The corner radius is 5dp converted to pixels for the current screen, about 10px at a
        // density of 2.
        Glide.with(mContext).load(item.getImg()).apply(RequestOptions.bitmapTransform(
                new RoundedCorners(ScreenUtils.dip2px(this.mContext, 5)))).into(demoView);
        helper.setText(R.id.title, item.getTitle())
                .setText(R.id.des, item.getDes())
                .setText(R.id.time, item.getCreate_time());
        helper.setOnClickListener(R.id.readBt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        helper.setOnClickListener(R.id.openBt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyWebViewActivity.startShareMyWebViewActivity(mContext, item.getUrl_title(), item.getUrl(), item
                        .getId(), "", "","",item.getImg());
            }
        });
        helper.setOnClickListener(R.id.sendBt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdGet.DataBean data = new AdGet.DataBean();
                // Each field is built by concatenating onto an empty string, so a null value
                // becomes the text "null" rather than a null reference.
                data.setId(""+ item.getId());
                data.setImg(""+ item.getImg());
                data.setTitle(""+ item.getTitle());
                // The event is posted sticky before the activity starts, because EventBus keeps
                // sticky events and delivers them to subscribers that register later.
                EventBus.getDefault().postSticky(new BaseEvent("ArticleData", data));
                PublishTasksActivity.startPublishTasksActivity(mContext);
            }
        });
    }
}
