/*
 * Renders a visitor timeline in which each entry is one of three row kinds chosen by its style: a
 * day header, an info row with a time and a description, or a handover row. Every row layout holds
 * all three sections, and convert shows one and hides the others, so a recycled row never keeps
 * its previous kind. A highlight color comes from the live flag or the item's color code, and it
 * is wrapped around the item's text inside the description. The item's is_before value then
 * repaints the dots, lines and text either in grey or in the normal palette.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.mvp.model.entity.RadarInfo;

import java.util.List;

public class VistorInteractionAdapter extends BaseQuickAdapter<RadarInfo.DataBean, BaseViewHolder> {


    public VistorInteractionAdapter(int layoutResId, List<RadarInfo.DataBean> data) {
        super(layoutResId, data);
    }

    /**
     * Read on every bind, so a change appears on rows bound afterwards.
     */
    boolean isLive;
    public void setLiveColor(boolean isLive){
        this.isLive = isLive;
    }

    @Override
    protected void convert(BaseViewHolder helper, RadarInfo.DataBean item) {

        // Highlight color for item.getText(). It keeps this default when the list is not live and
        // the color code is not 1, 2 or 3, for example a code of 0.
        String key = "#000000";

        helper.setGone(R.id.viewDay,false);
        helper.setGone(R.id.viewInfo,false);
        helper.setGone(R.id.jiaojieLL,false);
        //设置行内的时间，月份
        TextView itemTextDay = helper.getView(R.id.textDay);
        //拜访节点旁的圆圈
        ImageView contentIv = helper.getView(R.id.content_iv);
        //设置行内月份线条
        ImageView dayL = helper.getView(R.id.day_line00);
        //设置行内交界线条（上）
        ImageView jiaojieIv = helper.getView(R.id.jiaojieIv);
        ImageView jiaojieLineUp = helper.getView(R.id.jiaojie_line000);
        //行内交界小圆点
        ImageView jiaojieCenterIv = helper.getView(R.id.jiaojie_center_iv);
        //行内交界描述
        TextView jiaojieTextTitle = helper.getView(R.id.jiaojie_textTitle);
        TextView moreTitle = helper.getView(R.id.jiaojie_moreTitle);
        //设置行内交界线条（下）
        ImageView jiaojieLineDown = helper.getView(R.id.jiaojie_line01);
        //行内时间
        TextView contentTextTime = helper.getView(R.id.content_textTime);
        ImageView contentLineUp = helper.getView(R.id.content_line000);
        //行内小圆点
        ImageView contentCenterIv = helper.getView(R.id.content_center_iv);
        //行内描述
        TextView contentTextTitle = helper.getView(R.id.content_textTitle);
        ImageView contentLineDown = helper.getView(R.id.content_line01);


        // In live mode the item's color code is ignored and the highlight is always #FD7205.
        // Otherwise codes 1, 2 and 3 map to #000000, #FD7205 and #F2F2F2.
        if (isLive){
            int color = item.getColor();
            int a = Color.parseColor("#FD7205");
            key = "#FD7205";
        }else {
            int color = item.getColor();
            int a1 = Color.parseColor("#000000");
            if (color == 1) {
                int a = Color.parseColor("#000000");
                key = "#000000";
            } else if (color == 2) {
                int a = Color.parseColor("#FD7205");
                key = "#FD7205";
            } else if (color == 3) {
                int a = Color.parseColor("#F2F2F2");
                key = "#F2F2F2";

            }
        }

        helper.setGone(R.id.viewDay,false);
        helper.setGone(R.id.viewInfo,false);
        helper.setGone(R.id.jiaojieLL,false);
        // Each branch shows exactly one section. A style other than 1, 2 or 3 leaves all three
        // hidden.
        if (item.getStyle() == 1) {
            helper.setGone(R.id.viewDay,true);
            helper.setGone(R.id.viewInfo,false);
            helper.setGone(R.id.jiaojieLL,false);
            // With a year, the header shows the title on one line and the year below it; without a
            // year, only the title is shown.
            if (item.getYear() == null) {
                helper.setText(R.id.textDay, "" + item.getTitle());
            } else {
                helper.setText(R.id.textDay, item.getTitle() + "\n" + item.getYear());
            }
        } else if (item.getStyle() == 2) {
            helper.setGone(R.id.viewDay,false);
            helper.setGone(R.id.viewInfo,true);
            helper.setGone(R.id.jiaojieLL,false);
            contentTextTime.setText("" + item.getCreate_time());
            contentTextTitle.setText(item.getTitle());
        } else if (item.getStyle() == 3) {//交接行专用
            helper.setGone(R.id.viewDay,false);
            helper.setGone(R.id.viewInfo,false);
            helper.setGone(R.id.jiaojieLL,true);
            jiaojieTextTitle.setText("" + item.getTitle());
        }

        contentTextTitle.setTextColor(Color.parseColor("#999999"));
        // Every occurrence of the text inside the title is wrapped in bold and in a font tag of
        // the chosen color, and the result is parsed as HTML. For example, the title "Viewed video
        // A" with the text "video A" highlights just that part. An exception, such as one from a
        // null title, is printed and leaves the description as it was. The description is only
        // visible in style 2 rows.
        if (!StringUtils.isEmpty(item.getText())) {
            String title = item.getTitle();
            //处理html 标记
            try {
                contentTextTitle.setText(Html.fromHtml((title).replace(item.getText(), "<b>" + "<font color=" + key + ">" + item.getText() + "</font></b>")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Both branches set the same dots, lines and time color, so a recycled row never keeps the
        // other state. A value of 1 also resets the description to the plain title, which replaces
        // the HTML highlight with uniform grey text.
        if (item.getIs_before() == 1) {
            //设置圆点
            contentIv.setColorFilter(Color.parseColor("#aaaaaa"), PorterDuff.Mode.SRC_IN);
            //行内月份线条
            dayL.setBackgroundColor(Color.parseColor("#aaaaaa"));
            //交接 线条（上）
            jiaojieLineUp.setBackgroundColor(Color.parseColor("#aaaaaa"));
            //交接 线条（下）
            jiaojieLineDown.setBackgroundColor(Color.parseColor("#aaaaaa"));
            contentTextTime.setTextColor(Color.parseColor("#aaaaaa"));
            contentLineUp.setBackgroundColor(Color.parseColor("#aaaaaa"));
            //设置小圆点背景
            contentCenterIv.setBackgroundResource(R.drawable.shape_gray_dot);
            //描述文
            contentTextTitle.setText(item.getTitle());
            contentTextTitle.setTextColor(Color.parseColor("#aaaaaa"));
            contentLineDown.setBackgroundColor(Color.parseColor("#aaaaaa"));
        } else {

            contentIv.clearColorFilter();//去除颜色

            dayL.setBackgroundColor(Color.parseColor("#D6E7D3"));
            //交接 线条（上）
            jiaojieLineUp.setBackgroundColor(Color.parseColor("#D6E7D3"));
            //交接 线条（下）
            jiaojieLineDown.setBackgroundColor(Color.parseColor("#D6E7D3"));
            contentTextTime.setTextColor(Color.parseColor("#999999"));
            contentLineUp.setBackgroundColor(Color.parseColor("#D6E7D3"));
            //设置小圆点背景
            contentCenterIv.setBackgroundResource(R.drawable.shape_green_dot);
            contentLineDown.setBackgroundColor(Color.parseColor("#D6E7D3"));
        }

    }
}
