/*
 * Connects a CustomerFragment to its layout. The constructor finds each required view by id under
 * source, casts it where the fragment field has a narrower type, and stores it on the fragment. It
 * also attaches debounced click listeners to four views, all forwarding to the fragment's
 * onViewClicked, and keeps those four views in private fields. unbind clears the fragment's fields
 * and detaches the listeners. It works once; a second call throws IllegalStateException.
 */
package com.melnolio.www.mvp.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolio.www.R;

public class CustomerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks the binding as already cleared.
   */
  private CustomerFragment target;

  /**
   * These private copies let unbind reach the clickable views after it has already nulled the
   * fragment's fields.
   */
  private View viewTimeClickable;
  private View viewScreenClickable;
  private View searchBtClickable;
  private View viewSearchClickable;

  public CustomerFragment_ViewBinding(final CustomerFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is not found under source, quoting this description in the
    // message, so a layout without the view fails at bind time.
    target.viewBar = Utils.findRequiredView(source, R.id.viewBar, "field 'viewBar'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.textTips = Utils.findRequiredViewAsType(source, R.id.textTips, "field 'textTips'", TextView.class);
    target.textSort = Utils.findRequiredViewAsType(source, R.id.textSort, "field 'textSort'", TextView.class);
    View view;
    // viewTime is stored as a plain View with no cast, and the same instance becomes the click
    // source.
    view = Utils.findRequiredView(source, R.id.viewTime, "field 'viewTime' and method 'onViewClicked'");
    target.viewTime = view;
    viewTimeClickable = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so onViewClicked is not called twice for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewScreen, "field 'viewScreen' and method 'onViewClicked'");
    // castView throws if the found view is not a LinearLayout, so the field's type must match the
    // layout.
    target.viewScreen = Utils.castView(view, R.id.viewScreen, "field 'viewScreen'", LinearLayout.class);
    viewScreenClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.fragment_customer_top_ll = Utils.findRequiredViewAsType(source, R.id.fragment_customer_top_ll, "field 'fragment_customer_top_ll'", RelativeLayout.class);
    target.inputTv = Utils.findRequiredViewAsType(source, R.id.inputTv, "field 'inputTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.searchBt, "field 'searchBt' and method 'onViewClicked'");
    target.searchBt = Utils.castView(view, R.id.searchBt, "field 'searchBt'", TextView.class);
    searchBtClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.showDialogChangeLL = Utils.findRequiredViewAsType(source, R.id.showDialogChangeLL, "field 'showDialogChangeLL'", FrameLayout.class);
    // viewSearch has no field on the fragment; only this click binding and viewSearchClickable
    // refer to it.
    view = Utils.findRequiredView(source, R.id.viewSearch, "method 'onViewClicked'");
    viewSearchClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CustomerFragment target = this.target;
    // This check makes unbind usable once; after the first call target is null and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding the view hierarchy after unbinding.
    target.viewBar = null;
    target.mRecyclerView = null;
    target.swipeLayout = null;
    target.textTips = null;
    target.textSort = null;
    target.viewTime = null;
    target.viewScreen = null;
    target.fragment_customer_top_ll = null;
    target.inputTv = null;
    target.searchBt = null;
    target.showDialogChangeLL = null;

    // Listeners are removed through the private copies because the fragment fields are already
    // null; viewSearch can only be reached this way.
    viewTimeClickable.setOnClickListener(null);
    viewTimeClickable = null;
    viewScreenClickable.setOnClickListener(null);
    viewScreenClickable = null;
    searchBtClickable.setOnClickListener(null);
    searchBtClickable = null;
    viewSearchClickable.setOnClickListener(null);
    viewSearchClickable = null;
  }
}
