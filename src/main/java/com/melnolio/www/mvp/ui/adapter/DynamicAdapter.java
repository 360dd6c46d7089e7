/*
 * Binds each DynamicModel.Lists entry into a row inflated from item_dynamic_c. Each row gets a
 * two-part time label, a picture loaded by Glide, the content text, a sub string, and the like and
 * comment counts. BaseQuickAdapter calls convert once for every row it binds, and the view fields
 * below are reassigned in that call each time.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.utils.SpannableStringUtils;
import com.melnolio.www.mvp.model.entity.DynamicModel;

public class DynamicAdapter extends BaseQuickAdapter<DynamicModel.Lists, BaseViewHolder>{
    /**
     * All rows share these fields. Each convert call overwrites them, so between binds they refer
     * to the views of the row bound most recently.
     */
    private TextView mDynamicTime;
    private TextView mDyZanNum;
    private TextView mDyMessageNum;
    private TextView mDyImgNum;
    private ImageView mDynamicImg;
    private TextView mDynamicTitle;

    public DynamicAdapter() {
        super(R.layout.item_dynamic_c);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicModel.Lists item) {
        mDynamicTime = helper.getView(R.id.dynamic_time);
        mDynamicImg = helper.getView(R.id.dynamicImg);
        mDynamicTitle =helper.getView(R.id.dynamic_title);
        mDyImgNum = helper.getView(R.id.dy_img_num);

        mDyZanNum = helper.getView(R.id.dyZanNum);
        mDyMessageNum = helper.getView(R.id.dyMessageNum);


        // The day part comes first and the month part is appended after it. setProportion(0.4f) is
        // applied through the builder before create produces the text.
        mDynamicTime.setText(SpannableStringUtils.getBuilder(item.getSubTimeD()).append(item.getSubTimeM()).setProportion(0.4f).create());
        Glide.with(mContext).load(item.getPic()).into(mDynamicImg);
        mDynamicTitle.setText(item.getContent());
        mDyImgNum.setText(item.getSubStr());

        // The + "" turns each count into a String. If a getter returns an int, passing it directly
        // would select setText(int), which looks up a string resource instead of showing the
        // number.
        mDyZanNum.setText(item.getGiveLike()+"");
        mDyMessageNum.setText(item.getComment()+"");
    }
}
