/*
 * Binds one customer per row: circular avatar, nickname, description, a horizontal tag strip, a
 * tag-count badge, and an action row opened by a reveal button. Call and chat entries are dimmed
 * when the mobile number or IM id is empty. Taps on the call, weixin, weixin-nickname and
 * follow-up views are only registered as child clicks, so the host's OnItemChildClickListener
 * decides what they do.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.mvp.model.entity.God;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class CustomerAdapter extends BaseQuickAdapter<God.DataBean, BaseViewHolder> {
    /**
     * Reassigned on every bind, so it only points at the tag adapter of the most recently bound
     * row.
     */
    private CoustomerTagsAdapter coustomerTagsAdapter;

    public CustomerAdapter(List<God.DataBean> data) {
        super(R.layout.item_customer,  data);
    }

    @Override
    protected void convert(BaseViewHolder helper, God.DataBean item) {

        // The follow-up button gets its fixed label and is made visible again on every bind, since
        // rows are recycled.
        helper.setText(R.id.addFloolowUpBt,"添加跟进")
              .setVisible(R.id.addFloolowUpBt,true);

        ImageView item_customer_head = helper.getView(R.id.item_customer_head);
        RecyclerView tagRv = helper.getView(R.id.tagRv);
        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext,
                ImageConfigImpl.builder().url(item.getImg())
                        .isCenterCrop(true).imageView(item_customer_head)
                        .isCircle(true).placeholder(R.drawable.fill_info_header).build());
        helper.setText(R.id.item_customer_nicename, item.getNickName());
        helper.setText(R.id.nickName, item.getDes());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tagRv.setLayoutManager(linearLayoutManager);
        // A new tag adapter is attached per bind and then given this customer's tags, so a
        // recycled row never shows another customer's tags.
        tagRv.setAdapter(coustomerTagsAdapter = new CoustomerTagsAdapter(R.layout.item_coustomer_tags,new ArrayList<>()));
        coustomerTagsAdapter.setNewData(item.getTags());

        helper.addOnClickListener(R.id.item_customer_call_tel, R.id.item_customer_weixin,
                R.id.item_customer_weixin_nicename,R.id.addFloolowUpBt);


        try {
            // view00 is visible when there is at least one tag and removed from layout otherwise;
            // an exception here is only printed and the bind goes on.
            helper.setGone(R.id.view00,item.getTagsCount()>0);
        }catch (Exception e){
            e.printStackTrace();
        }

        // The badge shows the count only above 3, e.g. 5 tags shows "5"; at 3 or fewer it turns
        // invisible and keeps its space.
        if(item.getTagsCount()>3){
            helper.setVisible(R.id.tagCountTv,true);
            helper.setText(R.id.tagCountTv,String.valueOf(item.getTagsCount()));
        }else {
            helper.setVisible(R.id.tagCountTv,false);
        }

        // Each bind starts with the reveal button shown and the action row hidden.
        helper.setGone(R.id.item_radar_radar_call_it,true)
              .setGone(R.id.item_customer_item_show_ll,false);

        // The reveal only changes this holder's views; the next bind hides the action row again.
        helper.setOnClickListener(R.id.item_radar_radar_call_it, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.setGone(R.id.item_radar_radar_call_it,false);
                helper.setVisible(R.id.item_customer_item_show_ll,true);
            }
        });

        ImageView img = helper.getView(R.id.callIv);
        TextView title = helper.getView(R.id.callTv);
        // Null and empty both count as no number; the else branch clears the filter because a
        // recycled view may still carry dimming from another customer.
        if (StringUtils.isEmpty(item.getMobile())) {
            img.setColorFilter(Color.parseColor("#999999"), PorterDuff.Mode.SRC_ATOP);
            title.setTextColor(Color.parseColor("#C8C8C8"));
            title.setText("暂未授权");
        } else {
            title.setText("打电话");
            img.clearColorFilter();
            title.setTextColor(Color.parseColor("#333333"));
        }



        ImageView chatIv = helper.getView(R.id.chat_image);
        TextView chatTv = helper.getView(R.id.chat_text);
        // Same rule keyed on the IM id; the chat label's text is never changed here.
        if (StringUtils.isEmpty(item.getIm_id())) {
            chatIv.setColorFilter(Color.parseColor("#999999"), PorterDuff.Mode.SRC_ATOP);
            chatTv.setTextColor(Color.parseColor("#C8C8C8"));
        } else {
            chatIv.clearColorFilter();
            chatTv.setTextColor(Color.parseColor("#333333"));
        }



    }
}
