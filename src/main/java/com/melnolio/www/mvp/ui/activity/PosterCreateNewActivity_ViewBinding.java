/*
 * Binds PosterCreateNewActivity's mAdd field to the add_pic_text view and sends that view's clicks
 * to onViewClicked through a debouncing listener. unbind clears the field and the listener.
 */
package com.melnolio.www.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolio.www.R;

public class PosterCreateNewActivity_ViewBinding implements Unbinder {
  private PosterCreateNewActivity target;

  /**
   * Holds the add_pic_text view so unbind can detach the listener set on it.
   */
  private View view7f0900f7;

  public PosterCreateNewActivity_ViewBinding(PosterCreateNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PosterCreateNewActivity_ViewBinding(final PosterCreateNewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_pic_text, "field 'mAdd' and method 'onViewClicked'");
    target.mAdd = Utils.castView(view, R.id.add_pic_text, "field 'mAdd'", TextView.class);
    view7f0900f7 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PosterCreateNewActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdd = null;

    view7f0900f7.setOnClickListener(null);
    view7f0900f7 = null;
  }
}
