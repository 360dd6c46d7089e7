/*
 * Butter Knife binding for MallsActivity: it binds the single RecyclerView field by id and clears
 * it on unbind.
 */
package com.melnolio.www.mvp.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnolio.www.R;

public class MallsActivity_ViewBinding implements Unbinder {
    private MallsActivity target;

    public MallsActivity_ViewBinding(MallsActivity target) {
        // Uses the window's decor view as the lookup root when no source view is given.
        this(target, target.getWindow().getDecorView());
    }

    public MallsActivity_ViewBinding(MallsActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MallsActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
