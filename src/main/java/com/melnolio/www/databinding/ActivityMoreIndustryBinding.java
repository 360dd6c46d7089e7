/*
 * Exposes the views of the activity_more_industry layout as typed public fields and offers static
 * inflate and bind entry points. ActivityMoreIndustryBindingImpl finds each view in the inflated
 * tree and hands them all to the protected constructor, which stores them; callers then read the
 * fields directly. Every inflate overload ends in inflateInternal with
 * R.layout.activity_more_industry, and every bind overload ends in ViewDataBinding.bind with the
 * same layout id.
 */
package com.melnolio.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melnolio.www.R;

/**
 * Binding for the activity_more_industry layout. The nine view fields are final and set
 * once in the constructor, so one binding always refers to the same views.
 */
public abstract class ActivityMoreIndustryBinding extends ViewDataBinding {
  @NonNull
  public final TextView all;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView hottest;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView newest;

  @NonNull
  public final LinearLayout placeCateLL;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout srl;

  /**
   * Parameters come in alphabetical order of the field names, not in slot order; the subclass
   * passes all from slot 5 first and back from slot 1 second. Four parameters share the type
   * TextView, so passing them in another order would compile but store views under the wrong
   * names.
   */
  protected ActivityMoreIndustryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView all, ImageView back, TextView hottest, LinearLayout llSearch, TextView name,
      TextView newest, LinearLayout placeCateLL, RecyclerView recyclerView,
      SwipeRefreshLayout srl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.all = all;
    this.back = back;
    this.hottest = hottest;
    this.llSearch = llSearch;
    this.name = name;
    this.newest = newest;
    this.placeCateLL = placeCateLL;
    this.recyclerView = recyclerView;
    this.srl = srl;
  }

  @NonNull
  public static ActivityMoreIndustryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMoreIndustryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding, cast by the explicit type argument.
    return ViewDataBinding.<ActivityMoreIndustryBinding>inflateInternal(inflater, R.layout.activity_more_industry, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMoreIndustryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMoreIndustryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached and has no parent layout
    // parameters.
    return ViewDataBinding.<ActivityMoreIndustryBinding>inflateInternal(inflater, R.layout.activity_more_industry, null, false, component);
  }

  public static ActivityMoreIndustryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMoreIndustryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast throws ClassCastException if the view belongs to a binding of another class.
    return (ActivityMoreIndustryBinding)bind(component, view, R.layout.activity_more_industry);
  }
}
