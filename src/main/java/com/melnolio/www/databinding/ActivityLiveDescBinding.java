/*
 * Declares the typed view handles for the activity_live_desc layout and the static entry points
 * that produce them. The inflate overloads create the view tree through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view that is already inflated.
 * Each overload without a component argument passes DataBindingUtil.getDefaultComponent() to the
 * deprecated overload that takes one. ActivityLiveDescBindingImpl fills the view fields by calling
 * the protected constructor.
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

import com.melnolio.www.R;

/**
 * Binding for the activity_live_desc layout. The nineteen view fields are final and set
 * once in the constructor, so one binding always refers to the same views.
 */
public abstract class ActivityLiveDescBinding extends ViewDataBinding {
  @NonNull
  public final TextView appointmentNumTv;

  @NonNull
  public final TextView browseNumTv;

  @NonNull
  public final TextView changeTv;

  @NonNull
  public final TextView delayTimeDescTv;

  @NonNull
  public final TextView delayTimeTv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final RecyclerView formRv;

  @NonNull
  public final TextView goodsNumber;

  @NonNull
  public final RecyclerView goodsRv;

  @NonNull
  public final TextView goodsTitleTv;

  @NonNull
  public final LinearLayout goodsTypeLL;

  @NonNull
  public final RecyclerView personRv;

  @NonNull
  public final ImageView picIv;

  @NonNull
  public final TextView queryBt;

  @NonNull
  public final TextView seeBackPlayBt;

  @NonNull
  public final TextView seeTv;

  @NonNull
  public final TextView shareBt;

  @NonNull
  public final RecyclerView tagRv;

  @NonNull
  public final TextView titleTv;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and each view argument lands in the field
   * of the same name. Views must come in this exact order, which is alphabetical by field name
   * rather than by place in the layout. Most parameters are TextView, so a swapped pair still
   * compiles and silently binds the wrong view.
   */
  protected ActivityLiveDescBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appointmentNumTv, TextView browseNumTv, TextView changeTv, TextView delayTimeDescTv,
      TextView delayTimeTv, TextView descTv, RecyclerView formRv, TextView goodsNumber,
      RecyclerView goodsRv, TextView goodsTitleTv, LinearLayout goodsTypeLL, RecyclerView personRv,
      ImageView picIv, TextView queryBt, TextView seeBackPlayBt, TextView seeTv, TextView shareBt,
      RecyclerView tagRv, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appointmentNumTv = appointmentNumTv;
    this.browseNumTv = browseNumTv;
    this.changeTv = changeTv;
    this.delayTimeDescTv = delayTimeDescTv;
    this.delayTimeTv = delayTimeTv;
    this.descTv = descTv;
    this.formRv = formRv;
    this.goodsNumber = goodsNumber;
    this.goodsRv = goodsRv;
    this.goodsTitleTv = goodsTitleTv;
    this.goodsTypeLL = goodsTypeLL;
    this.personRv = personRv;
    this.picIv = picIv;
    this.queryBt = queryBt;
    this.seeBackPlayBt = seeBackPlayBt;
    this.seeTv = seeTv;
    this.shareBt = shareBt;
    this.tagRv = tagRv;
    this.titleTv = titleTv;
  }

  @NonNull
  public static ActivityLiveDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout parameters and the view stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLiveDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLiveDescBinding>inflateInternal(inflater, R.layout.activity_live_desc, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLiveDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLiveDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the view is inflated with no parent and attached nowhere.
    return ViewDataBinding.<ActivityLiveDescBinding>inflateInternal(inflater, R.layout.activity_live_desc, null, false, component);
  }

  public static ActivityLiveDescBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLiveDescBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding returned by ViewDataBinding.bind for the activity_live_desc layout id is cast to
    // ActivityLiveDescBinding.
    return (ActivityLiveDescBinding)bind(component, view, R.layout.activity_live_desc);
  }
}
