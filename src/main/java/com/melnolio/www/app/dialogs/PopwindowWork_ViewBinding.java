package com.melnolio.www.app.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolio.www.R;

/**
 * Binds taskTv and sends clicks on viewDynamics, viewTask and viewSquare to target.onViewClicked.
 * Call unbind() exactly once.
 */
public class PopwindowWork_ViewBinding implements Unbinder {
    private PopwindowWork target;
    private View view7f090ca2;
    private View view7f090cc4;
    private View view7f090cc1;

    public PopwindowWork_ViewBinding(PopwindowWork target) {
        this(target, target);
    }

    public PopwindowWork_ViewBinding(final PopwindowWork target, View source) {
        this.target = target;

        target.taskTv = Utils.findRequiredViewAsType(source, R.id.taskTv, "field 'taskTv'", TextView.class);
        // findRequiredView throws if the id is missing from source, so the layout must contain all
        // three clickable views.
        view7f090ca2 = Utils.findRequiredView(source, R.id.viewDynamics, "method 'onViewClicked'");
        view7f090ca2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view7f090cc4 = Utils.findRequiredView(source, R.id.viewTask, "method 'onViewClicked'");
        view7f090cc4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view7f090cc1 = Utils.findRequiredView(source, R.id.viewSquare, "method 'onViewClicked'");
        view7f090cc1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PopwindowWork target = this.target;
        // A second unbind() throws here. The target is cleared before the views so this check
        // guards every later line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.taskTv = null;

        // Removing the listeners drops the views' references to the target.
        view7f090ca2.setOnClickListener(null);
        view7f090ca2 = null;
        view7f090cc4.setOnClickListener(null);
        view7f090cc4 = null;
        view7f090cc1.setOnClickListener(null);
        view7f090cc1 = null;
    }
}
