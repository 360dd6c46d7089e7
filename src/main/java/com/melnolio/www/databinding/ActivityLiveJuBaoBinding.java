/*
 * Gives typed entry points for the activity_live_ju_bao layout. The inflate overloads create the
 * view tree from R.layout.activity_live_ju_bao, and the bind overloads wrap a view that already
 * exists. Overloads without a component pass DataBindingUtil.getDefaultComponent() on to the
 * deprecated ones that take it.
 */
package com.melnolio.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melnolio.www.R;

/**
 * Binding for the activity_live_ju_bao layout. The layout has no views with ids and no
 * variables, so the binding holds only its root view.
 */
public abstract class ActivityLiveJuBaoBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding; there are no view fields to fill.
   */
  protected ActivityLiveJuBaoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityLiveJuBaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLiveJuBaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root. With false it stays detached, and root is
    // used only for layout parameters.
    return ViewDataBinding.<ActivityLiveJuBaoBinding>inflateInternal(inflater, R.layout.activity_live_ju_bao, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLiveJuBaoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component to the deprecated two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLiveJuBaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attachment.
    return ViewDataBinding.<ActivityLiveJuBaoBinding>inflateInternal(inflater, R.layout.activity_live_ju_bao, null, false, component);
  }

  public static ActivityLiveJuBaoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLiveJuBaoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the generic result to ActivityLiveJuBaoBinding.
    return (ActivityLiveJuBaoBinding)bind(component, view, R.layout.activity_live_ju_bao);
  }
}
