/*
 * Binds ArticleChooseActivity's status-bar placeholder, tab layout and pager to its fields and
 * sends back-button taps to onViewClicked. Each lookup fails with its quoted description if the id
 * is absent or, for the typed lookups, if the class does not match. The back button's view is kept
 * so unbind can detach its listener, and a second unbind throws.
 */
package com.melnolio.www.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.melnolio.www.R;

public class ArticleChooseActivity_ViewBinding implements Unbinder {
  private ArticleChooseActivity target;

  private View viewBackBtnTool;

  @UiThread
  public ArticleChooseActivity_ViewBinding(ArticleChooseActivity target) {
    // Searches the window's decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleChooseActivity_ViewBinding(final ArticleChooseActivity target, View source) {
    this.target = target;

    View view;
    target.viewBar = Utils.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    // The back button is looked up only to attach the click handler; it has no field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.backBtnTool, "method 'onViewClicked'");
    viewBackBtnTool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind hit the guard above.
    this.target = null;

    target.viewBar = null;
    target.tabLayout = null;
    target.mViewPager = null;

    // Detaching the listener releases the anonymous class holding the activity.
    viewBackBtnTool.setOnClickListener(null);
    viewBackBtnTool = null;
  }
}
