/*
 * Butter Knife binding for MainPosterListActivityNew: it fills the grid, refresh layout and
 * right-icon fields from the view tree and clears them again on unbind.
 */
package com.melnolio.www.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnolio.www.R;

public class MainPosterListActivityNew_ViewBinding implements Unbinder {
    private MainPosterListActivityNew target;

    public MainPosterListActivityNew_ViewBinding(MainPosterListActivityNew target) {
        // With no source view given, the activity's decor view is used, so lookups search the
        // whole window.
        this(target, target.getWindow().getDecorView());
    }

    public MainPosterListActivityNew_ViewBinding(MainPosterListActivityNew target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has a different type, so a layout mismatch fails
        // at bind time rather than later.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.mImageRight = Utils.findRequiredViewAsType(source, R.id.image_right, "field 'mImageRight'", ImageView.class);
    }

    @Override
    public void unbind() {
        MainPosterListActivityNew target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.swipeLayout = null;
        target.mImageRight = null;
    }
}
