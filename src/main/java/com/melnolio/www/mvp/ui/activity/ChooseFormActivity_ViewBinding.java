/*
 * Binds ChooseFormActivity's list, swipe layout and sure button to its fields, and routes
 * sure-button taps to onViewClicked with the tapped view. Lookups fail with their quoted
 * description if an id is missing or has the wrong class. The button's view is kept so unbind can
 * detach its listener, and unbind may run only once.
 */
package com.melnolio.www.mvp.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolio.www.R;

public class ChooseFormActivity_ViewBinding implements Unbinder {
  private ChooseFormActivity target;

  private View viewBtnSure;

  @UiThread
  public ChooseFormActivity_ViewBinding(ChooseFormActivity target) {
    // With no explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseFormActivity_ViewBinding(final ChooseFormActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // One lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.btnSure, "field 'btnSure' and method 'onViewClicked'");
    // castView checks that the found view is a Button before it is stored.
    target.btnSure = Utils.castView(view, R.id.btnSure, "field 'btnSure'", Button.class);
    viewBtnSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed on because onViewClicked switches on its id.
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseFormActivity target = this.target;
    // A second unbind throws here, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.swipeLayout = null;
    target.btnSure = null;

    // Removing the listener releases the anonymous class that captured the activity.
    viewBtnSure.setOnClickListener(null);
    viewBtnSure = null;
  }
}
