/*
 * Declares the five typed view handles of the activity_live_end layout, along with static
 * factories that inflate it or bind an existing view. Each overload without a component delegates
 * to its deprecated twin with DataBindingUtil.getDefaultComponent(). That twin then calls
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_live_end.
 */
package com.melnolio.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melnolio.www.R;

/**
 * Binding for the activity_live_end layout. The five view fields are final and set
 * once in the constructor, so one binding always refers to the same views.
 */
public abstract class ActivityLiveEndBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final ImageView headIv;

  @NonNull
  public final TextView liveTime;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView queryBt;

  /**
   * Each view argument is stored in the field of the same name. Three of them are TextView, so
   * swapping liveTime, nameTv or queryBt still compiles but binds the wrong view.
   */
  protected ActivityLiveEndBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bgIv, ImageView headIv, TextView liveTime, TextView nameTv, TextView queryBt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgIv = bgIv;
    this.headIv = headIv;
    this.liveTime = liveTime;
    this.nameTv = nameTv;
    this.queryBt = queryBt;
  }

  @NonNull
  public static ActivityLiveEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLiveEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. With false it stays detached, and
    // root is used only for layout parameters.
    return ViewDataBinding.<ActivityLiveEndBinding>inflateInternal(inflater, R.layout.activity_live_end, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLiveEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLiveEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the inflated view without a parent.
    return ViewDataBinding.<ActivityLiveEndBinding>inflateInternal(inflater, R.layout.activity_live_end, null, false, component);
  }

  public static ActivityLiveEndBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLiveEndBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The generic binding returned for this layout id is cast down to ActivityLiveEndBinding.
    return (ActivityLiveEndBinding)bind(component, view, R.layout.activity_live_end);
  }
}
