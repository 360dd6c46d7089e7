/*
 * Binds each task to a card showing its title, time, state text, an urgent marker and a nested
 * list of name/value pairs. A progress bar takes its colour and state graphics from the task
 * state. Each bind gives the nested ListViewForScrollView a fresh CommonAdapter over the item's
 * des list. The SignSeekBar uses percent as its progress and percent_des as its label.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.view.ListViewForScrollView;
import com.melnolio.www.mvp.model.entity.TaskMy;
import com.zhouyou.view.seekbar.SignSeekBar;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class TaskAdapter extends BaseQuickAdapter<TaskMy.DataBean, BaseViewHolder> {
    public TaskAdapter(int layoutResId, List<TaskMy.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskMy.DataBean item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.timeDes, item.getTime_des());
        helper.setText(R.id.state, item.getState_des());
        // release_image00 is visible only when is_urgent equals 1, and gone for every other value.
        helper.setGone(R.id.release_image00, item.getIs_urgent()==1);
        ListViewForScrollView listViewForScrollView = helper.getView(R.id.listView);
        View state = helper.getView(R.id.viewState);
        ImageView stateIcon = helper.getView(R.id.stateIcon);
        SignSeekBar seekbar = helper.getView(R.id.textbar);
        // A new adapter is created on each bind, so a recycled card lists this task's pairs rather
        // than an earlier task's.
        listViewForScrollView.setAdapter(new CommonAdapter<TaskMy.DataBean.DesBean>(mContext,R.layout.item_my_task_item,item.getDes()) {
            @Override
            protected void convert(ViewHolder viewHolder, TaskMy.DataBean.DesBean item, int position) {
                viewHolder.setText(R.id.textN, item.getN());
                viewHolder.setText(R.id.textV, item.getV());
            }
        });
        //条状的背景色
        int color = Color.parseColor("#ffad00");
        //滑动的内容滑过部分的背景色
        if(item.getState()==10){
            // State 10 uses orange, 20 blue, and 30 and 40 grey with different icons. Any other
            // state keeps the orange default colour, and the state view and icon are not set in
            // that case.
            color =  Color.parseColor("#ffad00");
            state.setBackgroundResource(R.drawable.my_release_image03);
            stateIcon.setImageResource(R.drawable.my_release_image02);
        }else if(item.getState()==20){
            color =  Color.parseColor("#39AeDb");
            state.setBackgroundResource(R.drawable.my_release_image01);
            stateIcon.setImageResource(R.drawable.my_release_image00);
        }else if(item.getState()==30){
            color =  Color.parseColor("#969696");
            state.setBackgroundResource(R.drawable.my_release_image06);
            stateIcon.setImageResource(R.drawable.my_release_image05);
        }else if(item.getState()==40){
            color =  Color.parseColor("#969696");
            state.setBackgroundResource(R.drawable.my_release_image06);
            stateIcon.setImageResource(R.drawable.my_release_image09);
        }
        // The track runs from 0 to 100 in grey, with the state colour on the covered part and the
        // thumb, so a percent of 40 fills 40 of the 100 units.
        seekbar.getConfigBuilder()
                .min(0)
                .max(100)
                .trackColor(Color.GRAY)
                .secondTrackColor(color)
                .thumbColor(color);
        seekbar.setProgress(item.getPercent());
        // The formatter ignores the progress value and always returns percent_des, so the label
        // text can differ from the numeric progress.
        seekbar.setValueFormatListener(new SignSeekBar.OnValueFormatListener() {
            @Override
            public String format(float progress){
                return ""+item.getPercent_des();
            }
        });
    }
}
