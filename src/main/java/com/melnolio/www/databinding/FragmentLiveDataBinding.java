/*
 * Binds the fragment_live_data layout to typed references for its RecyclerView, SwipeRefreshLayout
 * and four TextViews. Its static factories either inflate the layout or wrap a view that is
 * already inflated. Each factory without a component argument forwards to its twin with
 * DataBindingUtil.getDefaultComponent(), and each twin passes R.layout.fragment_live_data to
 * ViewDataBinding's inflateInternal or bind. FragmentLiveDataBindingImpl hands the views in
 * through the protected constructor.
 */
package com.melnolio.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melnolio.www.R;

/**
 * Binding for the fragment_live_data layout. The six view fields are final and set
 * once in the constructor, so one binding always refers to the same views.
 */
public abstract class FragmentLiveDataBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView timeTextTv;

  @NonNull
  public final TextView totalOpenTv;

  @NonNull
  public final TextView totalSaleTv;

  @NonNull
  public final TextView totalWatchTv;

  /**
   * _localFieldCount is how many observable fields the subclass watches, and
   * FragmentLiveDataBindingImpl passes 0.
   */
  protected FragmentLiveDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView mRecyclerView, SwipeRefreshLayout swipeLayout, TextView timeTextTv,
      TextView totalOpenTv, TextView totalSaleTv, TextView totalWatchTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mRecyclerView = mRecyclerView;
    this.swipeLayout = swipeLayout;
    this.timeTextTv = timeTextTv;
    this.totalOpenTv = totalOpenTv;
    this.totalSaleTv = totalSaleTv;
    this.totalWatchTv = totalWatchTv;
  }

  /**
   * When attachToRoot is true the new layout is added to root. A null root attaches nothing.
   */
  @NonNull
  public static FragmentLiveDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLiveDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so callers choose only the parent and the component.
    return ViewDataBinding.<FragmentLiveDataBinding>inflateInternal(inflater, R.layout.fragment_live_data, root, attachToRoot, component);
  }

  /**
   * Reaches the overload that inflates with a null parent and attachToRoot false.
   */
  @NonNull
  public static FragmentLiveDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLiveDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLiveDataBinding>inflateInternal(inflater, R.layout.fragment_live_data, null, false, component);
  }

  /**
   * view should be the root of an inflated fragment_live_data layout, because the lookup uses that
   * layout id.
   */
  public static FragmentLiveDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLiveDataBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the ViewDataBinding that the inherited helper returns to this binding type.
    return (FragmentLiveDataBinding)bind(component, view, R.layout.fragment_live_data);
  }
}
