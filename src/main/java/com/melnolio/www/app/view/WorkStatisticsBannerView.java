/*
 * Builds one banner page as a centred vertical box holding a bold title line and a grey count
 * line, then fills it from a StatisticsBannerBean. createView must run before UpdateUI, because
 * UpdateUI writes into the root and text views that createView keeps in fields. Each UpdateUI call
 * sets a new click listener on the root, so a reused page opens the url of the last bean it
 * showed.
 */
package com.melnolio.www.app.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.melnolio.www.mvp.ui.activity.MyWebViewActivity;
import com.melnolio.www.mvp.ui.fragment.WorkFragment;

/**
 * One page of the work tab's statistics banner: the page's title and how many figures it holds
 * (card figures for type 0, count figures for type 1); a tap opens the page's statistics url in
 * the web page screen.
 */
public class WorkStatisticsBannerView implements Holder<WorkFragment.StatisticsBannerBean> {

    private View root;
    private TextView titleView;
    private TextView countView;

    @Override
    public View createView(Context context) {
        // Padding is set in dp and converted with the screen density, so density 3 gives 14 * 3 =
        // 42 px on every side.
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (14 * density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.getPaint().setFakeBoldText(true);
        countView = new TextView(context);
        countView.setTextColor(Color.parseColor("#999999"));
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        box.addView(titleView);
        box.addView(countView);
        root = box;
        return box;
    }

    @Override
    public void UpdateUI(final Context context, int position, final WorkFragment.StatisticsBannerBean data) {
        titleView.setText(data.getWebTitle() == null ? "" : data.getWebTitle());
        // Any type other than 0 counts the count figures, not only type 1. A null list counts as
        // 0, so a bean with neither list shows "0项数据".
        int count = data.getType() == 0
                ? (data.getCardTabBeans() == null ? 0 : data.getCardTabBeans().size())
                : (data.getCountTabBeans() == null ? 0 : data.getCountTabBeans().size());
        countView.setText(count + "项数据");
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty url makes the tap do nothing. The title is passed on unchanged
                // even when it is null.
                if (!TextUtils.isEmpty(data.getWebUrl())) {
                    MyWebViewActivity.startMyWebViewActivity(context, data.getWebTitle(), data.getWebUrl());
                }
            }
        });
    }
}
