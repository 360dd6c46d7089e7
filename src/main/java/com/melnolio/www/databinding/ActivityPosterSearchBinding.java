/*
 * Exposes the views of the activity_poster_search layout as typed fields and provides static
 * inflate and bind entry points. ActivityPosterSearchBindingImpl locates the seven views and
 * passes them to the protected constructor, which stores them for callers to read directly. The
 * overloads without a component use DataBindingUtil's default component and then call the
 * component-taking overloads, which reach inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_poster_search.
 */
package com.melnolio.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.melnolio.www.R;

/**
 * Binding for the activity_poster_search layout. The seven view fields are final and set
 * once in the constructor, so one binding always refers to the same views.
 */
public abstract class ActivityPosterSearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView delete;

  /**
   * FlexboxLayout is from the com.google.android.flexbox library, so that library must be present
   * for this field's type.
   */
  @NonNull
  public final FlexboxLayout flowLayout;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final SwipeRefreshLayout mSwipeRefreshLayout;

  @NonNull
  public final RecyclerView rvPoster;

  @NonNull
  public final EditText searchEt;

  /**
   * Parameters are in alphabetical field order; the subclass supplies back from slot 1, searchEt
   * from slot 2 last, and delete from slot 4 second. Two parameters are LinearLayout-based or
   * TextView-based types, so the caller's order decides which view lands in which field.
   */
  protected ActivityPosterSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, TextView delete, FlexboxLayout flowLayout, LinearLayout llHistory,
      SwipeRefreshLayout mSwipeRefreshLayout, RecyclerView rvPoster, EditText searchEt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.delete = delete;
    this.flowLayout = flowLayout;
    this.llHistory = llHistory;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    this.rvPoster = rvPoster;
    this.searchEt = searchEt;
  }

  @NonNull
  public static ActivityPosterSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPosterSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is inflated under root and attached only if attachToRoot is true.
    return ViewDataBinding.<ActivityPosterSearchBinding>inflateInternal(inflater, R.layout.activity_poster_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPosterSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPosterSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the root unattached, for the caller to place.
    return ViewDataBinding.<ActivityPosterSearchBinding>inflateInternal(inflater, R.layout.activity_poster_search, null, false, component);
  }

  public static ActivityPosterSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPosterSearchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Throws ClassCastException if the view's binding is of another class.
    return (ActivityPosterSearchBinding)bind(component, view, R.layout.activity_poster_search);
  }
}
