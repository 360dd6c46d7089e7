/*
 * Binds HotNewsChooseFragment's tab strip and view pager from a root view, and on unbind() nulls
 * both fields once, throwing if called again.
 */
package com.melnolio.www.mvp.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.melnolio.www.R;

public class HotNewsChooseFragment_ViewBinding implements Unbinder {
  private HotNewsChooseFragment target;

  public HotNewsChooseFragment_ViewBinding(HotNewsChooseFragment target, View source) {
    this.target = target;

    // The fragment's TabLayout field is bound to the view with id magic_indicator.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'tabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HotNewsChooseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mViewPager = null;
  }
}
