/*
 * Ties MyWebViewActivity's fields to views looked up by id under a root view, and routes taps on
 * the two back images to onViewClicked. The required-view helpers fail at construction when an id
 * is missing or has the wrong type, and the quoted field name appears in the error. unbind
 * reverses every assignment and listener, and it can run once.
 */
package com.melnolio.www.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolio.www.R;
import com.tencent.smtt.sdk.WebView;

public class MyWebViewActivity_ViewBinding implements Unbinder {
  private MyWebViewActivity target;

  /**
   * Kept so unbind can still clear these listeners after the target's fields have been nulled.
   */
  private View viewIvSjBackListenerView;

  private View viewIvBackListenerView;

  @UiThread
  public MyWebViewActivity_ViewBinding(MyWebViewActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWebViewActivity_ViewBinding(final MyWebViewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivSjBack, "field 'ivSjBack' and method 'onViewClicked'");
    target.ivSjBack = Utils.castView(view, R.id.ivSjBack, "field 'ivSjBack'", ImageView.class);
    viewIvSjBackListenerView = view;
    // Both listeners pass the clicked view through, so onViewClicked can tell ivSjBack and iv_back
    // apart by id. The debouncing base class stops rapid repeat taps from being handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.my_webview_activity_right_iv = Utils.findRequiredViewAsType(source, R.id.my_webview_activity_right_iv, "field 'my_webview_activity_right_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.iv_back, "field 'imageBack'", ImageView.class);
    viewIvBackListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.viewBar = Utils.findRequiredViewAsType(source, R.id.viewBar, "field 'viewBar'", LinearLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWebViewActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSjBack = null;
    target.progressBar = null;
    target.my_webview_activity_right_iv = null;
    target.imageBack = null;
    target.textTitle = null;
    target.viewBar = null;
    target.mWebView = null;

    // Clearing the listeners drops their references to the activity held in the anonymous classes.
    viewIvSjBackListenerView.setOnClickListener(null);
    viewIvSjBackListenerView = null;
    viewIvBackListenerView.setOnClickListener(null);
    viewIvBackListenerView = null;
  }
}
