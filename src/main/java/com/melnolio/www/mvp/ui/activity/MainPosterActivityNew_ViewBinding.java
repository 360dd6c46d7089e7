/*
 * Binds MainPosterActivityNew's views from a root view and sends clicks on four ids to its
 * onViewClicked(View), and unbind undoes all of it. The constructor keeps each clickable view so
 * unbind can detach its listener, and unbind sets the fields it filled back to null. A binding can
 * be unbound only once.
 */
package com.melnolio.www.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolio.www.R;

public class MainPosterActivityNew_ViewBinding implements Unbinder {
  private MainPosterActivityNew target;

  private View textRightView;
  private View backView;
  private View favoriteView;
  private View searchView;

  @UiThread
  public MainPosterActivityNew_ViewBinding(MainPosterActivityNew target) {
    // With no explicit root, the activity's window decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainPosterActivityNew_ViewBinding(final MainPosterActivityNew target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout; the text names the field and
    // method for the error report.
    view = Utils.findRequiredView(source, R.id.textRight, "field 'textRight' and method 'onViewClicked'");
    target.textRight = Utils.castView(view, R.id.textRight, "field 'textRight'", TextView.class);
    textRightView = view;
    // The debouncing listener drops clicks that follow too closely on one another, and passes the
    // clicked view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.favorite, "method 'onViewClicked'");
    favoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainPosterActivityNew target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textRight = null;
    target.mRecyclerView = null;
    target.swipeLayout = null;

    textRightView.setOnClickListener(null);
    textRightView = null;
    backView.setOnClickListener(null);
    backView = null;
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
