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

import com.melnolio.www.R;

/**
 * Binding for the activity_diy_poster_main layout. The nine view fields are final and set
 * once in the constructor, so one binding always refers to the same views.
 */
public abstract class ActivityDiyPosterMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView adcodeTv;

  @NonNull
  public final TextView buildPosterBt;

  @NonNull
  public final LinearLayout cenEmptyIvLL;

  @NonNull
  public final LinearLayout changeLL;

  @NonNull
  public final ImageView codeIv;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final ImageView headIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView posterIv;

  protected ActivityDiyPosterMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adcodeTv, TextView buildPosterBt, LinearLayout cenEmptyIvLL, LinearLayout changeLL,
      ImageView codeIv, TextView companyName, ImageView headIv, TextView nameTv,
      ImageView posterIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adcodeTv = adcodeTv;
    this.buildPosterBt = buildPosterBt;
    this.cenEmptyIvLL = cenEmptyIvLL;
    this.changeLL = changeLL;
    this.codeIv = codeIv;
    this.companyName = companyName;
    this.headIv = headIv;
    this.nameTv = nameTv;
    this.posterIv = posterIv;
  }

  @NonNull
  public static ActivityDiyPosterMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the overload that takes a component is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDiyPosterMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows the LayoutInflater rule: when true, the inflated view is added to root.
    return ViewDataBinding.<ActivityDiyPosterMainBinding>inflateInternal(inflater, R.layout.activity_diy_poster_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDiyPosterMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDiyPosterMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so no parent layout params are applied to the
    // root view.
    return ViewDataBinding.<ActivityDiyPosterMainBinding>inflateInternal(inflater, R.layout.activity_diy_poster_main, null, false, component);
  }

  public static ActivityDiyPosterMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDiyPosterMainBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast, so the view must have been inflated from this same layout.
    return (ActivityDiyPosterMainBinding)bind(component, view, R.layout.activity_diy_poster_main);
  }
}
