/*
 * Binds one timeline row from a GodInfo.DataBean. The item's style picks which of three blocks is
 * visible: a day label, a timestamped entry or a single-title block. The item's color type, or the
 * live flag, picks the color used to highlight a keyword inside the title, and the is-before flag
 * grays out lines, icons and text. Rows are recycled, so each bind first hides all three blocks
 * and then sets or restores every color it changes. The day label's original background is cached
 * on the view itself so it can be put back.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.mvp.model.entity.GodInfo;

import java.util.List;

public class InteractionAdapter extends BaseQuickAdapter<GodInfo.DataBean, BaseViewHolder> {

    public InteractionAdapter(int layoutResId, @Nullable List<GodInfo.DataBean> data) {
        super(layoutResId, data);
    }

    /**
     * Set through setLiveColor and read on every bind. True makes the keyword highlight orange
     * whatever the item's color type; rows on screen keep their colors until they are rebound.
     */
    private boolean isLive;
    public void setLiveColor(boolean isLive){
       this.isLive=isLive;
    }

    @Override
    protected void convert(BaseViewHolder helper, GodInfo.DataBean item) {
        TextView textDay = helper.getView(R.id.textDay);
        ImageView dayIcon = helper.getView(R.id.day01);
        ImageView dayLine = helper.getView(R.id.day_line00);
        ImageView jiaojieIcon = helper.getView(R.id.jiaojieIv);
        ImageView jiaojieLine = helper.getView(R.id.jiaojie_line000);
        ImageView jiaojieCenter = helper.getView(R.id.jiaojie_center_iv);
        TextView jiaojieTextTitle = helper.getView(R.id.jiaojie_textTitle);
        TextView jiaojieMoreTitle = helper.getView(R.id.jiaojie_moreTitle);
        ImageView jiaojieLine01 = helper.getView(R.id.jiaojie_line01);
        TextView contentTextTime = helper.getView(R.id.content_textTime);
        ImageView contentLine = helper.getView(R.id.content_line000);
        ImageView contentCenterIv = helper.getView(R.id.content_center_iv);
        TextView contentTextTitle = helper.getView(R.id.content_textTitle);
        ImageView contentLine01 = helper.getView(R.id.content_line01);
        String extColor = "";
        int color = Color.parseColor("#FD7205");  //直播橘色

        // Color type 1 or any unknown value gives black, 2 gives orange and 3 gives light gray.
        // For example, type 2 sets extColor to #FD7205, so the keyword below is wrapped in a bold
        // orange font tag.
        if(!isLive) {
            int colorType =  item.getColor();
            color = Color.parseColor("#000000");  //默认黑色
            if (colorType == 1) {
                color = Color.parseColor("#000000"); //黑色
                extColor = "#000000";
            } else if (colorType == 2) {
                color = Color.parseColor("#FD7205"); //橘色
                extColor = "#FD7205";
            } else if (colorType == 3) {
                color = Color.parseColor("#F2F2F2"); //灰色
                extColor = "#F2F2F2";
            } else {
                color = Color.parseColor("#000000");  //默认黑色
                extColor = "#000000";
            }
        }else{
            color = item.getColor();
            extColor = "#FD7205";
        }

        // In BaseViewHolder, setGone with false hides a view. Hiding all three blocks first means
        // an item whose style is not 1, 2 or 3 shows none of them, instead of whatever the
        // recycled row showed before.
        helper.setGone(R.id.viewDay, false);
        helper.setGone(R.id.viewInfo, false);
        helper.setGone(R.id.jiaojieLL, false);



        if (item.getStyle() == 1) {
            helper.setGone(R.id.viewDay, true);
            helper.setGone(R.id.viewInfo, false);
            helper.setGone(R.id.jiaojieLL, false);

            // Without a year the day label shows the title alone; otherwise the year goes on a
            // second line.
            if (item.getYear() == null) {
                helper.setText(R.id.textDay, "" + item.getTitle());
            } else {
                helper.setText(R.id.textDay, item.getTitle() + "\n" + item.getYear());
            }
        } else if (item.getStyle() == 2) {
            helper.setGone(R.id.viewDay, false);
            helper.setGone(R.id.viewInfo, true);
            helper.setGone(R.id.jiaojieLL, false);
            contentTextTime.setText("" + item.getCreate_time());

            contentTextTitle.setText(item.getTitle());
        } else if (item.getStyle() == 3) {
            helper.setGone(R.id.viewDay, false);
            helper.setGone(R.id.viewInfo, false);
            helper.setGone(R.id.jiaojieLL, true);
            jiaojieTextTitle.setText("" + item.getTitle());
        }
        // Reset on every bind because the past-item branch below turns this text #aaaaaa and the
        // other branch does not set it back.
        contentTextTitle.setTextColor(Color.parseColor("#999999")); //灰色

        //关键字高亮
        if (!StringUtils.isEmpty(item.getText())) {
            // String.replace wraps every occurrence of the keyword, not only the first, and the
            // result is parsed as HTML. A null title throws inside the try, the stack trace is
            // printed and the title text set above stays.
            try{
            String title = item.getTitle();
            String content = title.replace(item.getText(), "<b><font color=" + extColor + ">" + item.getText() + "</font></b>");
            contentTextTitle.setText(Html.fromHtml(content));
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Keep the layout's own day background so a recycled row can get it back.
        if (textDay.getTag(R.id.textDay) == null) {
            // Runs before any background is changed on a fresh view, so the stored array holds the
            // layout's drawable and not the gray shape used for past items.
            textDay.setTag(R.id.textDay, new Drawable[]{textDay.getBackground()});
        }

        // Past items (is-before equal to 1) get gray lines, icon tint and text, and their title is
        // set again as plain text, which drops any highlight. Any other value restores the green
        // lines, the default tint and the cached day background.
        if (item.getIs_before() == 1) {
            textDay.setBackgroundResource(R.drawable.shape_gray_f2f2_19dp);
            dayIcon.setColorFilter(Color.parseColor("#aaaaaa"), PorterDuff.Mode.SRC_IN);
            dayLine.setBackgroundColor(Color.parseColor("#aaaaaa"));
            jiaojieLine.setBackgroundColor(Color.parseColor("#aaaaaa"));
            jiaojieLine01.setBackgroundColor(Color.parseColor("#aaaaaa"));

            contentTextTime.setTextColor(Color.parseColor("#aaaaaa"));
            contentLine.setBackgroundColor(Color.parseColor("#aaaaaa"));
            contentCenterIv.setBackgroundResource(R.drawable.shape_gray_dot);
            contentTextTitle.setText(item.getTitle());
            contentTextTitle.setTextColor(Color.parseColor("#aaaaaa"));
            contentLine01.setBackgroundColor(Color.parseColor("#aaaaaa"));
        } else {
            textDay.setBackground(((Drawable[]) textDay.getTag(R.id.textDay))[0]);
            dayIcon.clearColorFilter();
            dayLine.setBackgroundColor(Color.parseColor("#D6E7D3"));
            jiaojieLine.setBackgroundColor(Color.parseColor("#D6E7D3"));
            jiaojieLine01.setBackgroundColor(Color.parseColor("#D6E7D3"));

            contentTextTime.setTextColor(Color.parseColor("#999999"));
            contentLine.setBackgroundColor(Color.parseColor("#D6E7D3"));
            contentCenterIv.setBackgroundResource(R.drawable.shape_green_dot);
            contentLine01.setBackgroundColor(Color.parseColor("#D6E7D3"));
        }

    }
}
