/*
 * Butter Knife binding for MainPosterListActivity: it binds the RecyclerView and
 * SwipeRefreshLayout fields by id and nulls them on unbind.
 */
package com.melnolio.www.mvp.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnolio.www.R;

public class MainPosterListActivity_ViewBinding implements Unbinder {
    private MainPosterListActivity target;

    public MainPosterListActivity_ViewBinding(MainPosterListActivity target) {
        // Falls back to the window's decor view as the root for the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    public MainPosterListActivity_ViewBinding(MainPosterListActivity target, View source) {
        this.target = target;

        // Each view is required. A missing id or wrong type throws during binding.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MainPosterListActivity target = this.target;
        // target is cleared before the fields, so unbind can run only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.swipeLayout = null;
    }
}
