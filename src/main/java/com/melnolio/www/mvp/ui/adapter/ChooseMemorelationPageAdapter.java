/*
 * Binds one customer per row. The avatar is loaded circle-cropped, the description is split into a
 * time text and an intention text, and the chosen flag swaps the tick icon. Selection is read from
 * each item's isChoose, so the adapter keeps no selection state of its own.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.mvp.ui.fragment.ChooseRelationBean;

import java.util.List;

/**
 * Customers that a memo can be linked to: avatar, name, and the description "mark time|intention"
 * shown as two texts; chosen rows show the tick.
 */
public class ChooseMemorelationPageAdapter extends BaseQuickAdapter<ChooseRelationBean, BaseViewHolder> {

    public ChooseMemorelationPageAdapter(int layoutResId, @Nullable List<ChooseRelationBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseRelationBean item) {
        ImageView header = helper.getView(R.id.headerIv);
        Glide.with(mContext).load(item.getImage()).apply(RequestOptions.circleCropTransform().placeholder(R.drawable.image_empty00)).into(header);
        helper.setText(R.id.nameTv, item.getName());
        // Splits at the first '|' only. For example, "A|B|C" gives time "A" and intention "B|C",
        // and "A" with no bar gives time "A" and an empty intention. A null description gives two
        // empty texts.
        String desc = item.getDesc() == null ? "" : item.getDesc();
        int bar = desc.indexOf('|');
        String time = bar >= 0 ? desc.substring(0, bar) : desc;
        String intention = bar >= 0 ? desc.substring(bar + 1) : "";
        // A part that is the literal text "null" is blanked, so "null|B" shows an empty time and
        // the intention B.
        helper.setText(R.id.timeTv, "null".equals(time) ? "" : time);
        helper.setText(R.id.intentionTv, "null".equals(intention) ? "" : intention);
        helper.setImageResource(R.id.chooseIv, item.isChoose() ? R.drawable.ic_material_choose : R.drawable.ic_material_unchoose);
    }
}
