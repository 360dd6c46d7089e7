/*
 * Binds MainPosterActivity's text button, indicator, pager and search row from a root view, and
 * sends clicks on the text button to its no-argument onViewClicked. unbind clears those fields and
 * the one listener, and throws if it is called twice.
 */
package com.melnolio.www.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolio.www.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainPosterActivity_ViewBinding implements Unbinder {
  private MainPosterActivity target;

  private View textRightView;

  @UiThread
  public MainPosterActivity_ViewBinding(MainPosterActivity target) {
    // With no explicit root, the window decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainPosterActivity_ViewBinding(final MainPosterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.textRight, "field 'textRight' and method 'onViewClicked'");
    target.textRight = Utils.castView(view, R.id.textRight, "field 'textRight'", TextView.class);
    textRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the target method takes no argument.
        target.onViewClicked();
      }
    });
    // These three views are found and type-checked but get no listeners, so unbind only has to
    // null them.
    target.magic_indicator5 = Utils.findRequiredViewAsType(source, R.id.magic_indicator5, "field 'magic_indicator5'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.searchLL = Utils.findRequiredViewAsType(source, R.id.searchLL, "field 'searchLL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainPosterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textRight = null;
    target.magic_indicator5 = null;
    target.viewPager = null;
    target.searchLL = null;

    textRightView.setOnClickListener(null);
    textRightView = null;
  }
}
