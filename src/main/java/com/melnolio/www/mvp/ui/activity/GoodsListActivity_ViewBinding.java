/*
 * Wires a GoodsListActivity to its layout: the constructor looks up each required view by id,
 * casts it to the field's type and assigns it, and attaches click handlers to the two
 * LinearLayouts, while unbind reverses all of this. The constructor must run after the activity's
 * content view is set, because a missing or wrongly typed view makes the lookup throw. unbind may
 * be called only once.
 */
package com.melnolio.www.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolio.www.R;

public class GoodsListActivity_ViewBinding implements Unbinder {
  private GoodsListActivity target;

  /**
   * Kept so unbind can detach the click listener; the activity's own viewTime field is cleared
   * separately.
   */
  private View viewTimeListenerView;

  private View viewAllListenerView;

  @UiThread
  public GoodsListActivity_ViewBinding(GoodsListActivity target) {
    // The window's decor view is the search root, so any view in the activity's hierarchy can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsListActivity_ViewBinding(final GoodsListActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.textSort = Utils.findRequiredViewAsType(source, R.id.textSort, "field 'textSort'", TextView.class);
    target.textCate = Utils.findRequiredViewAsType(source, R.id.textCate, "field 'textCate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_time, "field 'viewTime' and method 'onViewClicked'");
    target.viewTime = Utils.castView(view, R.id.view_time, "field 'viewTime'", LinearLayout.class);
    viewTimeListenerView = view;
    // The time and all rows both call the same onViewClicked, which has to tell them apart by the
    // clicked view's id. The debouncing listener drops clicks that follow too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_all, "field 'viewAll' and method 'onViewClicked'");
    target.viewAll = Utils.castView(view, R.id.view_all, "field 'viewAll'", LinearLayout.class);
    viewAllListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.showDialogChangeLL = Utils.findRequiredViewAsType(source, R.id.showDialogChangeLL, "field 'showDialogChangeLL'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListActivity target = this.target;
    // Nulling target first makes a second unbind throw here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.swipeLayout = null;
    target.textSort = null;
    target.textCate = null;
    target.viewTime = null;
    target.viewAll = null;
    target.showDialogChangeLL = null;

    viewTimeListenerView.setOnClickListener(null);
    viewTimeListenerView = null;
    viewAllListenerView.setOnClickListener(null);
    viewAllListenerView = null;
  }
}
