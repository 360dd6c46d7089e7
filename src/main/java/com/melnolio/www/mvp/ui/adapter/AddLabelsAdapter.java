package com.melnolio.www.mvp.ui.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.BaseEvent;
import com.melnolio.www.mvp.model.entity.GodTagBefore;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Tags that can be put on a customer, one per row, the ones already set marked. Tapping a row
 * posts BaseEvent("Tid", tag id); AddLabelsActivity then switches that tag and reloads.
 */
public class AddLabelsAdapter extends BaseQuickAdapter<GodTagBefore.DataBean, BaseViewHolder> {

    public AddLabelsAdapter(int layoutResId, @Nullable List<GodTagBefore.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GodTagBefore.DataBean item) {
        boolean checked = item.getIs_check() == 1;
        helper.setText(R.id.textTitle, item.getName() == null ? "" : item.getName());
        helper.setTextColor(R.id.textTitle, checked ? Color.parseColor("#FD7205") : Color.parseColor("#222222"));
        helper.setVisible(R.id.imageCheck, checked);
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BaseEvent("Tid", "" + item.getId()));
            }
        });
    }
}
