/*
 * Renders filter groups, each a title plus a GridView of its values, and reports value taps
 * through EventBus rather than a callback. Each bind builds a new CommonAdapter over the group's
 * values and marks a value selected when its act equals 1.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.BaseEvent;
import com.melnolio.www.mvp.model.entity.ChooseFillter;
import com.melnolio.www.mvp.model.entity.FillterBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RadarFilterAdapter extends BaseQuickAdapter<FillterBean, BaseViewHolder> {

    public RadarFilterAdapter(int layoutResId, List<FillterBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FillterBean item) {
        helper.setText(R.id.typeTv, item.getName());

        GridView gridView = helper.getView(R.id.gridView);
        CommonAdapter<FillterBean.ValueBean> commonAdapter = new CommonAdapter<FillterBean.ValueBean>(mContext, R.layout.item_radar_clue_item, item.getValue()) {
            @Override
            protected void convert(ViewHolder holder, FillterBean.ValueBean item, int position) {

                holder.setText(R.id.textN, item.getName());
                TextView textN = holder.getView(R.id.textN);
                if (item.getAct() == 1) {
                    textN.setSelected(true);
                } else {
                    textN.setSelected(false);
                }
            }
        };
        gridView.setAdapter(commonAdapter);

        // Inside this lambda, item is the outer group, not the value shadowed in the inner
        // convert. The event tagged chooseFillter carries the tapped position and that group, and
        // nothing here changes act or refreshes the grid.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            ChooseFillter chooseFillter = new ChooseFillter(position,item);
            EventBus.getDefault().post(new BaseEvent("chooseFillter", chooseFillter));
        });
    }
}
