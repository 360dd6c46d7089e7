/*
 * Exposes the four id-bearing views of the fragment_all_live layout as typed fields and offers
 * static inflate and bind entry points. FragmentAllLiveBindingImpl finds the views and passes them
 * to the protected constructor, which stores them. Every path ends in inflateInternal or
 * ViewDataBinding.bind with R.layout.fragment_all_live, using DataBindingUtil's default component
 * when the caller gives none.
 */
package com.melnolio.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melnolio.www.R;

/**
 * Binding for the fragment_all_live layout. The four view fields are final and set
 * once in the constructor, so one binding always refers to the same views.
 */
public abstract class FragmentAllLiveBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addLiveIv;

  @NonNull
  public final RecyclerView cateRv;

  /**
   * Shares its type with cateRv, so only the constructor argument order tells the two
   * RecyclerViews apart.
   */
  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  /**
   * Parameter order is alphabetical by field name; the subclass passes addLiveIv from slot 4 first
   * and swipeLayout from slot 2 last. Passing the two RecyclerViews in swapped order would compile
   * and run but store each under the other's name.
   */
  protected FragmentAllLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addLiveIv, RecyclerView cateRv, RecyclerView mRecyclerView,
      SwipeRefreshLayout swipeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addLiveIv = addLiveIv;
    this.cateRv = cateRv;
    this.mRecyclerView = mRecyclerView;
    this.swipeLayout = swipeLayout;
  }

  @NonNull
  public static FragmentAllLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAllLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument gives the result its static type.
    return ViewDataBinding.<FragmentAllLiveBinding>inflateInternal(inflater, R.layout.fragment_all_live, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAllLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAllLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, leaving attachment to the caller.
    return ViewDataBinding.<FragmentAllLiveBinding>inflateInternal(inflater, R.layout.fragment_all_live, null, false, component);
  }

  public static FragmentAllLiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAllLiveBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast throws ClassCastException if the view's binding is not a FragmentAllLiveBinding.
    return (FragmentAllLiveBinding)bind(component, view, R.layout.fragment_all_live);
  }
}
