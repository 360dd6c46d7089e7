/*
 * Binds HotNewsFragmentback's indicator strip, view pager and edit button from a root view, and on
 * unbind() nulls all three once, throwing IllegalStateException if called a second time.
 */
package com.melnolio.www.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnolio.www.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HotNewsFragmentback_ViewBinding implements Unbinder {
  private HotNewsFragmentback target;

  public HotNewsFragmentback_ViewBinding(HotNewsFragmentback target, View source) {
    this.target = target;

    // The MagicIndicator field uses the same magic_indicator id that another fragment binds to a
    // TabLayout.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.more_bt = Utils.findRequiredViewAsType(source, R.id.more_bt, "field 'more_bt'", ImageView.class);
  }

  @Override
  public void unbind() {
    HotNewsFragmentback target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
    target.more_bt = null;
  }
}
