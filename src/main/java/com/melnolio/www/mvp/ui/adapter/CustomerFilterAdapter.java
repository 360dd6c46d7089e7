/*
 * Binds one filter group per row: the group name and a grid of its options, where an option whose
 * act is 1 is drawn highlighted. Tapping an option changes act on the option objects themselves,
 * so the choice persists when the row is rebound from the same list. Groups typed "radio" keep one
 * choice; any other type lets options toggle independently.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.mvp.model.entity.FillterBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class CustomerFilterAdapter extends BaseQuickAdapter<FillterBean, BaseViewHolder> {
    public CustomerFilterAdapter(int layoutResId, @Nullable List<FillterBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FillterBean item) {
        helper.setText(R.id.tag, item.getName());
        GridView gridView = helper.getView(R.id.gridView);
        List<FillterBean.ValueBean> value = item.getValue();
        // The grid adapter is rebuilt on each bind over the group's own option list, so it always
        // reflects the current act values.
        CommonAdapter<FillterBean.ValueBean> commonAdapter = new CommonAdapter<FillterBean.ValueBean>(mContext, R.layout.item_radar_clue_item, value) {
            @Override
            protected void convert(ViewHolder viewHolder, FillterBean.ValueBean option, int position) {
                viewHolder.setText(R.id.textN, option.getName());
                TextView textN = viewHolder.getView(R.id.textN);
                if (option.getAct() == 1) {
                    textN.setBackground(mContext.getResources().getDrawable(R.drawable.button_green_stoke_3dp));
                    textN.setTextColor(mContext.getResources().getColor(R.color.textcolorAccent));
                } else {
                    textN.setBackground(mContext.getResources().getDrawable(R.drawable.button_black_stoke_3dp));
                    textN.setTextColor(mContext.getResources().getColor(R.color.textFirst));
                }
            }
        };
        gridView.setAdapter(commonAdapter);
        gridView.setOnItemClickListener((adapterView, view, i, l) -> {
            FillterBean.ValueBean valueBean = commonAdapter.getItem(i);
            // single-choice filters clear every other option first
            if ("radio".equals(item.getType())) {
                for (int x = 0; x < commonAdapter.getCount(); x++) {
                    commonAdapter.getItem(x).setAct(0);
                }
            }
            // In radio groups the clicked option is already 0 after the clearing loop, so it
            // always ends selected: tapping the chosen option keeps it, tapping another moves the
            // choice. In other groups 1 becomes 0 and 0 becomes 1.
            if (valueBean.getAct() == 1) {
                valueBean.setAct(0);
            } else {
                valueBean.setAct(1);
            }

            // Only the grid redraws; the outer list is not notified.
            commonAdapter.notifyDataSetChanged();
        });
    }
}
