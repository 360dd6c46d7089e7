/*
 * Binds PassengerPosterActivity's tabLayout and mViewPager fields to the views with those ids,
 * failing at once if either is missing or of the wrong type, and sets both fields back to null on
 * unbind.
 */
package com.melnolio.www.mvp.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.melnolio.www.R;

public class PassengerPosterActivity_ViewBinding implements Unbinder {
  private PassengerPosterActivity target;

  public PassengerPosterActivity_ViewBinding(PassengerPosterActivity target) {
    // With no root given, views are looked up from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PassengerPosterActivity_ViewBinding(PassengerPosterActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PassengerPosterActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mViewPager = null;
  }
}
