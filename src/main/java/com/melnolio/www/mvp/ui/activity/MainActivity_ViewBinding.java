/*
 * Assigns MainActivity's tab content frame, real tab frame, footer card and TabFragmentHost from
 * the window's view tree, and nulls them again in unbind. No listeners are set here, so unbind
 * only clears fields, and a second call throws.
 */
package com.melnolio.www.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnolio.www.R;
import com.melnolio.www.app.view.TabFragmentHost;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The content frame uses the platform id android.R.id.tabcontent rather than an app id, which
    // is the id the framework's tab widgets use for their content area.
    target.tabcontent = Utils.findRequiredViewAsType(source, android.R.id.tabcontent, "field 'tabcontent'", FrameLayout.class);
    target.realtab = Utils.findRequiredViewAsType(source, R.id.realtab, "field 'realtab'", FrameLayout.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", CardView.class);
    target.tabHost = Utils.findRequiredViewAsType(source, R.id.tabHost, "field 'tabHost'", TabFragmentHost.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabcontent = null;
    target.realtab = null;
    target.footer = null;
    target.tabHost = null;
  }
}
