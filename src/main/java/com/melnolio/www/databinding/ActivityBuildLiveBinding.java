/*
 * Abstract binding that exposes the views of the activity_build_live layout as public final
 * fields. ActivityBuildLiveBindingImpl reads the views from its bindings array and hands them to
 * the protected constructor, which only stores them. The static inflate and bind methods create or
 * attach a binding through ViewDataBinding for R.layout.activity_build_live. Each overload without
 * a component argument only adds DataBindingUtil's default component and calls its counterpart, so
 * the layout id appears only in the two inflate methods and the bind method that take a component.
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

import com.melnolio.www.R;
import lib.kingja.switchbutton.SwitchMultiButton;

/**
 * Binding for the activity_build_live layout. The twenty-two view fields are final and set
 * once in the constructor, so one binding always refers to the same views.
 */
public abstract class ActivityBuildLiveBinding extends ViewDataBinding {
  /**
   * Each field is filled from one slot of the Impl's bindings array. This one comes from slot 15,
   * because slot numbers follow the Impl's id map and not this field order.
   */
  @NonNull
  public final LinearLayout chooseGoodsLL;

  @NonNull
  public final LinearLayout chooseHostLL;

  @NonNull
  public final TextView chooseHostTv;

  @NonNull
  public final LinearLayout chooseLL;

  @NonNull
  public final ImageView chooseLLIv;

  @NonNull
  public final TextView chooseLLTv;

  @NonNull
  public final LinearLayout choosePicLL;

  @NonNull
  public final TextView choosePicTv;

  @NonNull
  public final LinearLayout chooseStartTimeLL;

  @NonNull
  public final TextView chooseTv;

  @NonNull
  public final EditText formEt;

  @NonNull
  public final LinearLayout formLL;

  @NonNull
  public final TextView goodsChooseTv;

  @NonNull
  public final RecyclerView goodsRv;

  @NonNull
  public final EditText liveDescTv;

  @NonNull
  public final EditText liveGuankanYaoqiuTv;

  /**
   * A switch widget from the lib.kingja.switchbutton library, filled from slot 8 of the Impl's
   * array.
   */
  @NonNull
  public final SwitchMultiButton liveTimeSwitch;

  @NonNull
  public final TextView liveTimeTv;

  @NonNull
  public final EditText liveTitleTv;

  @NonNull
  public final ImageView picIv;

  @NonNull
  public final TextView queryBt;

  @NonNull
  public final EditText tagEt;

  /**
   * The parameters must stay in the order in which the Impl passes its casts: slot 15, then 4,
   * then 5 and so on. Moving a parameter would put a view in the wrong field or make a cast fail.
   */
  protected ActivityBuildLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout chooseGoodsLL, LinearLayout chooseHostLL, TextView chooseHostTv,
      LinearLayout chooseLL, ImageView chooseLLIv, TextView chooseLLTv, LinearLayout choosePicLL,
      TextView choosePicTv, LinearLayout chooseStartTimeLL, TextView chooseTv, EditText formEt,
      LinearLayout formLL, TextView goodsChooseTv, RecyclerView goodsRv, EditText liveDescTv,
      EditText liveGuankanYaoqiuTv, SwitchMultiButton liveTimeSwitch, TextView liveTimeTv,
      EditText liveTitleTv, ImageView picIv, TextView queryBt, EditText tagEt) {
    // The superclass stores the component, the root view and the observable field count before any
    // field is set. The Impl passes 0 for the count.
    super(_bindingComponent, _root, _localFieldCount);
    this.chooseGoodsLL = chooseGoodsLL;
    this.chooseHostLL = chooseHostLL;
    this.chooseHostTv = chooseHostTv;
    this.chooseLL = chooseLL;
    this.chooseLLIv = chooseLLIv;
    this.chooseLLTv = chooseLLTv;
    this.choosePicLL = choosePicLL;
    this.choosePicTv = choosePicTv;
    this.chooseStartTimeLL = chooseStartTimeLL;
    this.chooseTv = chooseTv;
    this.formEt = formEt;
    this.formLL = formLL;
    this.goodsChooseTv = goodsChooseTv;
    this.goodsRv = goodsRv;
    this.liveDescTv = liveDescTv;
    this.liveGuankanYaoqiuTv = liveGuankanYaoqiuTv;
    this.liveTimeSwitch = liveTimeSwitch;
    this.liveTimeTv = liveTimeTv;
    this.liveTitleTv = liveTitleTv;
    this.picIv = picIv;
    this.queryBt = queryBt;
    this.tagEt = tagEt;
  }

  @NonNull
  public static ActivityBuildLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the overload that takes a component is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBuildLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows the LayoutInflater rule: when true, the inflated view is added to root.
    return ViewDataBinding.<ActivityBuildLiveBinding>inflateInternal(inflater, R.layout.activity_build_live, root, attachToRoot, component);
  }

  /**
   * Chains through the two-argument overload rather than the four-argument one, so it ends in the
   * inflateInternal call with no parent.
   */
  @NonNull
  public static ActivityBuildLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBuildLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so no parent layout params are applied to the
    // root view.
    return ViewDataBinding.<ActivityBuildLiveBinding>inflateInternal(inflater, R.layout.activity_build_live, null, false, component);
  }

  /**
   * Binds views already inflated from this layout instead of inflating new ones, and uses the
   * default component like the inflate overloads.
   */
  public static ActivityBuildLiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBuildLiveBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast, so the view must have been inflated from this same layout.
    return (ActivityBuildLiveBinding)bind(component, view, R.layout.activity_build_live);
  }
}
