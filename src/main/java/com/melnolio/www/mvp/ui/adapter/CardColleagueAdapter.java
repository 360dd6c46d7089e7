/*
 * Binds one colleague row per item. The avatar is loaded circle-cropped, a null name or position
 * becomes empty text, and the recommend flag sets both the label and the colour of the button.
 * Taps on that button reach the list owner as child clicks, not as item clicks.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.net.response.CardcolleagueResponse;

import java.util.List;

/**
 * Colleagues that can be recommended on the user's card: avatar, name, position, and a
 * 推荐 / 取消推荐 button (recommend 1 = recommended) reported as a child click.
 */
public class CardColleagueAdapter extends BaseQuickAdapter<CardcolleagueResponse.DataBean, BaseViewHolder> {

    public CardColleagueAdapter(int layoutResId, @Nullable List<CardcolleagueResponse.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardcolleagueResponse.DataBean item) {
        ImageView avatar = helper.getView(R.id.headerIv);
        // Glide shows image_empty00 while the avatar is loading, and the circle crop is applied to
        // the picture once it has loaded.
        Glide.with(mContext).load(item.getAvatar()).apply(RequestOptions.circleCropTransform().placeholder(R.drawable.image_empty00)).into(avatar);
        helper.setText(R.id.nameTv, item.getName() == null ? "" : item.getName());
        helper.setText(R.id.positionTv, item.getPosition() == null ? "" : item.getPosition());
        // Only the value 1 counts as recommended and shows 取消推荐 in grey. A value of 0, or any
        // other value, shows 推荐 in orange.
        boolean recommended = item.getRecommend() == 1;
        helper.setText(R.id.recommendTv, recommended ? "取消推荐" : "推荐");
        helper.setTextColor(R.id.recommendTv, recommended ? Color.parseColor("#999999") : Color.parseColor("#FD7205"));
        // Registers recommendTv for BaseQuickAdapter's item-child click callback, so the owner's
        // OnItemChildClickListener receives the tap together with the row position.
        helper.addOnClickListener(R.id.recommendTv);
    }
}
