/*
 * Holds the two typed views of the activity_live_index layout, a MagicIndicator and a ViewPager,
 * plus the static ways to obtain them. inflate creates the view tree from
 * R.layout.activity_live_index through ViewDataBinding.inflateInternal, and bind wraps a view that
 * already exists. Each overload lacking a component forwards DataBindingUtil.getDefaultComponent()
 * to the deprecated form that takes one.
 */
package com.melnolio.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.melnolio.www.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding for the activity_live_index layout. The two view fields are final and set
 * once in the constructor, so one binding always refers to the same views.
 */
public abstract class ActivityLiveIndexBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator magicIndicator5;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The indicator comes before the pager, and ActivityLiveIndexBindingImpl passes them in this
   * order.
   */
  protected ActivityLiveIndexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MagicIndicator magicIndicator5, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.magicIndicator5 = magicIndicator5;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityLiveIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLiveIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the new view stays
    // detached.
    return ViewDataBinding.<ActivityLiveIndexBinding>inflateInternal(inflater, R.layout.activity_live_index, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLiveIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLiveIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view has none.
    return ViewDataBinding.<ActivityLiveIndexBinding>inflateInternal(inflater, R.layout.activity_live_index, null, false, component);
  }

  public static ActivityLiveIndexBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLiveIndexBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the generic binding returned for this layout id to ActivityLiveIndexBinding.
    return (ActivityLiveIndexBinding)bind(component, view, R.layout.activity_live_index);
  }
}
