/*
 * Binds switch settings, one per row: a first line with n, d and switch1 driven by v, and a second
 * line ll2 with the optional sub_data's n, d and switch2. Each switch writes its checked state
 * back into the item as 1 or 0 and then refreshes the whole list, so the stored v values decide
 * what every rebind shows.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.net.response.DepartmentaddEmployeeResponse;

import java.util.List;

public class DepartMentAddEmployeeAdapter extends BaseQuickAdapter<DepartmentaddEmployeeResponse.DataBean.SwitchBean, BaseViewHolder> {
    public DepartMentAddEmployeeAdapter(int layoutResId, List<DepartmentaddEmployeeResponse.DataBean.SwitchBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DepartmentaddEmployeeResponse.DataBean.SwitchBean item) {

        View ll2 = helper.getView(R.id.ll2);//第二行
        helper.setText(R.id.t1, item.getN());
        helper.setText(R.id.t2, item.getD());
        // Without sub_data, t3 and t4 are cleared.
        if (item.getSub_data() != null) {
            helper.setText(R.id.t3, item.getSub_data().getN());
            helper.setText(R.id.t4, item.getSub_data().getD());
        } else {
            helper.setText(R.id.t3, "");
            helper.setText(R.id.t4, "");
        }
        SwitchCompat switch1 = helper.getView(R.id.switch1);
        SwitchCompat switch2 = helper.getView(R.id.switch2);

        // On rebind, ll2 is hidden only when v is 0; its visibility does not depend on the
        // sub_data switch.
        switch1.setChecked(item.getV() == 1);
        if (item.getV() == 0) {
            ll2.setVisibility(View.GONE);
        } else {
            ll2.setVisibility(View.VISIBLE);
        }
        switch1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SwitchCompat has already toggled when onClick runs, so isChecked is the new
                // state the user chose.
                if (switch1.isChecked()) {
                    item.setV(1);
                    ll2.setVisibility(View.VISIBLE);
                } else {
                    item.setV(0);
                    ll2.setVisibility(View.GONE);
                }
                // Rebinds every row from the stored values, which also reapplies the ll2
                // visibility rule above.
                notifyDataSetChanged();
            }
        });
        // If sub_data is null switch2 is unchecked.
        try {
            switch2.setChecked(item.getSub_data() != null && item.getSub_data().getV() == 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        switch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no sub_data there is nothing to store, so the toggle is undone and the row
                // is left as it was.
                if (item.getSub_data() == null) {
                    switch2.setChecked(false);
                    return;
                }
                if (switch2.isChecked()) {
                    item.getSub_data().setV(1);
                    ll2.setVisibility(View.VISIBLE);
                } else {
                    item.getSub_data().setV(0);
                    ll2.setVisibility(View.GONE);
                }
                notifyDataSetChanged();
            }
        });


    }
}
