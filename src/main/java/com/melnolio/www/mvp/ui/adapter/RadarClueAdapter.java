/*
 * Binds radar clue entries into rows: a nickname with a sex icon, the creation time, two counters,
 * a circular avatar, a look toggle and a customer button, plus call and message actions. Five
 * child views are registered for clicks and handled by the host through the adapter's child click
 * listener, while the call-it toggle is handled inside the row. Because rows are recycled, every
 * view whose look depends on the entry is set in both branches. getPxByDp converts the dp sizes
 * used for the sex icon.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.app.utils.ProjectTextSpanUtils;
import com.melnolio.www.mvp.model.entity.RadarClue;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;

import static com.melnolio.www.app.utils.StringPrintUtilsKt.printNoNull;

public class RadarClueAdapter extends BaseQuickAdapter<RadarClue.DataBean, BaseViewHolder> {

    public RadarClueAdapter(int layoutResId, List<RadarClue.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RadarClue.DataBean item) {
        ImageView imageView = helper.getView(R.id.radar_radar_image01);
        helper.setText(R.id.radar_head_name, ProjectTextSpanUtils.subStrAddEnd(item.getNickName(),10));
        helper.setText(R.id.end_time, printNoNull(item.getCreate_time()));
        helper.setText(R.id.textNum1, printNoNull(item.getNum1()));
        helper.setText(R.id.textNum2, printNoNull(item.getNum2()));

        TextView textView = helper.getView(R.id.radar_head_name);
        // getCompoundDrawables returns left, top, right and bottom, so index 2 is the right-hand
        // icon; the other three are passed back unchanged.
        Drawable[] drawables = textView.getCompoundDrawables();
        // Sex 1 picks one icon, and every other value, including 0, picks the other.
        if (item.getSex() == 1) {
            drawables[2] = mContext.getResources().getDrawable(R.drawable.radar_radar_image07);
        } else {
            drawables[2] = mContext.getResources().getDrawable(R.drawable.radar_sex_woman);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so without this call the icon
        // would have no size; 12dp at density 3.0 gives 36px.
        drawables[2].setBounds(0, 0, getPxByDp(mContext, 12), getPxByDp(mContext, 12));
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        textView.setCompoundDrawablePadding(getPxByDp(mContext, 5));

        if (item.getLook() == 1) {
            helper.setImageResource(R.id.imageIsLook, R.drawable.radar_card_display);
        } else {
            helper.setImageResource(R.id.imageIsLook, R.drawable.radar_card_hide);
        }

        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().
                loadImage(mContext, ImageConfigImpl
                        .builder()
                        .url(item.getImg())
                        .isCenterCrop(true)
                        .isCircle(true)
                        .placeholder(R.drawable.fill_info_header)
                        .imageView(imageView)
                        .build());

        //发消息收取信息
        helper.addOnClickListener(R.id.textSendMsg, R.id.textGetName, R.id.textGod, R.id.imageIsLook, R.id.item_customer_call_tel);

        // Only 0 shows the convert label with the first style; any other value shows the customer
        // label.
        if (item.getIs_god() == 0)
        {
            helper.setBackgroundRes(R.id.textGod, R.drawable.radar_radar_image06);
            helper.setTextColor(R.id.textGod, ContextCompat.getColor(mContext, R.color.textNineteen));
            helper.setText(R.id.textGod, "转为客户");
        } else {
            helper.setBackgroundRes(R.id.textGod, R.drawable.radar_radar_image05);
            helper.setTextColor(R.id.textGod, ContextCompat.getColor(mContext, R.color.textSixteen));
            helper.setText(R.id.textGod, "客户");
        }

        // These are reset on each bind, so a recycled row that was expanded starts collapsed
        // again. setVisible hides with INVISIBLE, and the click swaps the call-it view for
        // linearLayoutCompat until the row is bound again.
        helper.setVisible(R.id.item_radar_radar_call_it, true);
        helper.setVisible(R.id.linearLayoutCompat, false);
        helper.setOnClickListener(R.id.item_radar_radar_call_it, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helper.setVisible(R.id.item_radar_radar_call_it, false);
                helper.setVisible(R.id.linearLayoutCompat, true);
            }
        });

        ImageView phoneIv = helper.getView(R.id.phoneIv);
        TextView phoneTv = helper.getView(R.id.item_customer_call_tel);
        // StringUtils.isEmpty is true for null or empty, so a missing number greys the phone icon
        // with a SRC_ATOP tint. The else branch clears that tint for reused rows.
        if (StringUtils.isEmpty(item.getMobile())) {
            phoneIv.setColorFilter(Color.parseColor("#999999"), PorterDuff.Mode.SRC_ATOP);
            phoneTv.setTextColor(Color.parseColor("#C8C8C8"));

        } else {
            phoneIv.clearColorFilter();
            phoneTv.setTextColor(Color.parseColor("#333333"));
        }

        ImageView msgIv = helper.getView(R.id.msgIv);
        TextView msgTv = helper.getView(R.id.textSendMsg);
        // The message action is greyed the same way, driven by im_id instead of the phone number.
        if (StringUtils.isEmpty(item.getIm_id())) {
            msgIv.setColorFilter(Color.parseColor("#999999"), PorterDuff.Mode.SRC_ATOP);
            msgTv.setTextColor(Color.parseColor("#C8C8C8"));
        } else {
            msgIv.clearColorFilter();
            msgTv.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Adds 0.5 before the int cast so that dp times density rounds to the nearest pixel: 5dp at
     * density 2.75 gives 13.75 + 0.5 = 14.25, so 14. If reading the metrics throws, the dp value
     * is returned unscaled.
     */
    public static int getPxByDp(Context context, float dpValue) {
        try {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) dpValue;
    }
}
