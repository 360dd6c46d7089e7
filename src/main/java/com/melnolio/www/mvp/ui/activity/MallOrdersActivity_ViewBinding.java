/*
 * Butter Knife binding for MallOrdersActivity: it binds two header text views, the list and the
 * refresh layout. The two text views get debounced click listeners that forward to onViewClicked,
 * and the views are kept so unbind can remove those listeners.
 */
package com.melnolio.www.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolio.www.R;

public class MallOrdersActivity_ViewBinding implements Unbinder {
    private MallOrdersActivity target;

    /**
     * Kept only so unbind can take the click listener off this view after the target's fields are
     * cleared.
     */
    private View textOrderTypeView;
    private View textTimeView;

    public MallOrdersActivity_ViewBinding(MallOrdersActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MallOrdersActivity_ViewBinding(MallOrdersActivity target, View source) {
        this.target = target;

        View view;
        // Finds the view without a type check first, because it serves both as a field and as a
        // click source. castView then checks the type.
        view = Utils.findRequiredView(source, R.id.textOrderType, "field 'textOrderType' and method 'onViewClicked'");
        target.textOrderType = Utils.castView(view, R.id.textOrderType, "field 'textOrderType'", TextView.class);
        textOrderTypeView = view;
        // DebouncingOnClickListener filters out rapid repeat taps before calling the activity's
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The same handler serves both text views. It tells them apart by the clicked
                // view's id.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.textTime, "field 'textTime' and method 'onViewClicked'");
        target.textTime = Utils.castView(view, R.id.textTime, "field 'textTime'", TextView.class);
        textTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MallOrdersActivity target = this.target;
        // Unbinding twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textOrderType = null;
        target.textTime = null;
        target.mRecyclerView = null;
        target.swipeLayout = null;

        // Removes the listeners so the views no longer hold references back to the activity.
        textOrderTypeView.setOnClickListener(null);
        textOrderTypeView = null;
        textTimeView.setOnClickListener(null);
        textTimeView = null;
    }
}
