/*
 * Renders a mixed list in which each item is either a date header or an article row, chosen by its
 * style value. The header path shows viewDay with the title and an optional year. The article path
 * shows viewInfo with the time, title, subtitle and an optional circular picture. In that path the
 * item's name is emphasised inside the title through HTML.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.mvp.model.entity.GodSourceBean;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class SourceAdapter extends BaseQuickAdapter<GodSourceBean.Data, BaseViewHolder> {
    public SourceAdapter(int layoutResId, List<GodSourceBean.Data> data) {
        super(layoutResId, data);
    }

    //条目布局中使用
    @Override
    protected void convert(BaseViewHolder helper, GodSourceBean.Data item) {
        TextView textDay = helper.getView(R.id.textDay);
        TextView content_textTime = helper.getView(R.id.content_textTime);
        TextView content_textTitle= helper.getView(R.id.content_textTitle);
        ImageView contentimage = helper.getView(R.id.contentimage);
        // Both containers are toggled on every bind because holders are recycled: a header row
        // reused for an article must have viewDay hidden again. Any style other than 1 takes the
        // article path.
        if(item.getStyle()==1){//style(1日期 2文章标题)
            helper.setGone(R.id.viewDay, true);
            helper.setGone(R.id.viewInfo, false);
            textDay.setText(item.getTitle());
            // Without a year the day text is the title alone; with title A and year B it reads A,
            // then a line break, then B.
            if(item.getYear()==null){
                helper.setText(R.id.textDay, ""+ item.getTitle());
            }else{
                helper.setText(R.id.textDay, item.getTitle() + "\n"+item.getYear());
            }
        }else{
            helper.setGone(R.id.viewInfo, true);
            helper.setGone(R.id.viewDay, false);
            content_textTime.setText(item.getCreate_time());
            content_textTitle.setText(item.getTitle());
            helper.setText(R.id.tvSub, item.getSub_title());
            // A null or empty picture hides the image.
            if(!StringUtils.isEmpty(item.getPic())) {
                contentimage.setVisibility(View.VISIBLE);
                ArtUtils.obtainAppComponentFromContext(mContext)
                        .imageLoader()
                        .loadImage(mContext, ImageConfigImpl.builder()
                                .url(item.getPic())
                                .isCenterCrop(true)
                                .placeholder(R.drawable.def_avstar)
                                .imageView(contentimage)
                                .isCircle(true)
                                .build());
            }else{
                // The picture view is set GONE explicitly, so a recycled row does not keep an
                // earlier item's picture.
                contentimage.setVisibility(View.GONE);
            }
            if(!StringUtils.isEmpty(item.getName())) {
                String title = item.getTitle();
                try {
                    // Each occurrence of the name in the title is wrapped in bold dark-grey font
                    // tags and the result is parsed as HTML. This replaces the plain title set
                    // above, so for title "X joined" with name "X", only X appears bold. Other
                    // markup already in the title is parsed too.
                    content_textTitle.setText(Html.fromHtml(title.replace(item.getName(), "<b><font color=#444444>" + item.getName() + "</font></b>")));
                }catch (Exception e){
                    // A failure here, such as a null title making replace throw, is only printed,
                    // and the plain title set earlier stays shown.
                    e.printStackTrace();
                }
            }
        }
    }
}
