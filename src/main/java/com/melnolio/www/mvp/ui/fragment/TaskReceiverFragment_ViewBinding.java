/*
 * Binds the receiver layout's image, list, refresh layout and button to the fragment's fields, and
 * routes clicks on the image and the button to onViewClicked. Both click views are kept in fields
 * so unbind can remove their listeners after clearing the fragment's references; a second unbind
 * throws IllegalStateException.
 */
package com.melnolio.www.mvp.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolio.www.R;

public class TaskReceiverFragment_ViewBinding implements Unbinder {
  private TaskReceiverFragment target;

  private View imageChooseAllView;
  private View btnSureView;

  public TaskReceiverFragment_ViewBinding(final TaskReceiverFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView checks the type separately because
    // the same view also receives a click listener.
    view = Utils.findRequiredView(source, R.id.imageChooseAll, "field 'imageChooseAll' and method 'onViewClicked'");
    target.imageChooseAll = Utils.castView(view, R.id.imageChooseAll, "field 'imageChooseAll'", ImageView.class);
    imageChooseAllView = view;
    // DebouncingOnClickListener filters out clicks that follow another too quickly before passing
    // them to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btnSure, "field 'btnSure'", Button.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TaskReceiverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageChooseAll = null;
    target.mRecyclerView = null;
    target.swipeLayout = null;
    target.btnSure = null;

    // Removing the listeners stops them from calling into the fragment after unbinding.
    imageChooseAllView.setOnClickListener(null);
    imageChooseAllView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
