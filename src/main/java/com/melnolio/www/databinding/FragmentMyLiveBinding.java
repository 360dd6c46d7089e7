/*
 * Binds the fragment_my_live layout to typed references for its RecyclerView and
 * SwipeRefreshLayout. Its static factories either inflate the layout or wrap a view that is
 * already inflated. Each factory without a component argument forwards to its twin with
 * DataBindingUtil.getDefaultComponent(), and each twin uses R.layout.fragment_my_live.
 * FragmentMyLiveBindingImpl supplies the two views through the protected constructor.
 */
package com.melnolio.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melnolio.www.R;

/**
 * Binding for the fragment_my_live layout. The two view fields are final and set
 * once in the constructor, so one binding always refers to the same views.
 */
public abstract class FragmentMyLiveBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and FragmentMyLiveBindingImpl passes 0
   * because it observes no fields.
   */
  protected FragmentMyLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView mRecyclerView, SwipeRefreshLayout swipeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mRecyclerView = mRecyclerView;
    this.swipeLayout = swipeLayout;
  }

  /**
   * A null root is allowed and attaches nothing. With a non-null root and attachToRoot true, the
   * inflated layout becomes root's child.
   */
  @NonNull
  public static FragmentMyLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyLiveBinding>inflateInternal(inflater, R.layout.fragment_my_live, root, attachToRoot, component);
  }

  /**
   * Matches the overload below, which inflates with a null parent and attachToRoot false.
   */
  @NonNull
  public static FragmentMyLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMyLiveBinding>inflateInternal(inflater, R.layout.fragment_my_live, null, false, component);
  }

  public static FragmentMyLiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyLiveBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The lookup uses R.layout.fragment_my_live, so view should be the root of that layout, and
    // the result is cast to this type.
    return (FragmentMyLiveBinding)bind(component, view, R.layout.fragment_my_live);
  }
}
