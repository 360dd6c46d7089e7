/*
 * Exposes the five id-bearing views of the item_market_shop_head_fragment layout as public final
 * fields: a ConvenientBanner, two RecyclerViews and two TextViews. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and both bind overloads end in
 * ViewDataBinding.bind, so callers never construct the binding themselves. A concrete subclass
 * supplies the views through the protected constructor.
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

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.melnolio.www.R;

public abstract class ItemMarketShopHeadFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView gridRv;

  @NonNull
  public final ConvenientBanner headBanner;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView topMoreTv;

  @NonNull
  public final RecyclerView topRv1;

  protected ItemMarketShopHeadFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView gridRv, ConvenientBanner headBanner, TextView titleTv,
      TextView topMoreTv, RecyclerView topRv1) {
    // _localFieldCount sizes the base class's tracking of observable fields; the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    // The view fields are final and set once here, so they are available as soon as the binding
    // exists.
    this.gridRv = gridRv;
    this.headBanner = headBanner;
    this.titleTv = titleTv;
    this.topMoreTv = topMoreTv;
    this.topRv1 = topRv1;
  }

  @NonNull
  public static ItemMarketShopHeadFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, which can be null when none was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMarketShopHeadFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater rules: root supplies layout params, and the view
    // is added to root only when attachToRoot is true.
    return ViewDataBinding.<ItemMarketShopHeadFragmentBinding>inflateInternal(inflater, R.layout.item_market_shop_head_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMarketShopHeadFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMarketShopHeadFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach mean the inflated view gets no parent layout params and stays
    // detached.
    return ViewDataBinding.<ItemMarketShopHeadFragmentBinding>inflateInternal(inflater, R.layout.item_market_shop_head_fragment, null, false, component);
  }

  public static ItemMarketShopHeadFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMarketShopHeadFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view of this layout and casts the generic result to this type.
    return (ItemMarketShopHeadFragmentBinding)bind(component, view, R.layout.item_market_shop_head_fragment);
  }
}
