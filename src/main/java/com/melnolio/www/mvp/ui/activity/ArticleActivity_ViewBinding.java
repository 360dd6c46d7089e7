/*
 * Binds the views of an ArticleActivity layout to that activity's fields and routes taps on the
 * back button to its onViewClicked, then undoes all of it in unbind. Each lookup searches the
 * source view by id. Each lookup fails with its quoted description if the id is absent, and the
 * typed lookups also fail if the view has the wrong class. The back button has no field on the
 * activity, so its view is kept here. That lets unbind detach the listener, and unbind may run
 * only once.
 */
package com.melnolio.www.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolio.www.R;

public class ArticleActivity_ViewBinding implements Unbinder {
  private ArticleActivity target;

  /**
   * Held only so unbind can remove the click listener; the activity itself has no field for this
   * button.
   */
  private View viewBackBtnTool;

  @UiThread
  public ArticleActivity_ViewBinding(ArticleActivity target) {
    // With no explicit root, the window's decor view is searched, which covers the whole content
    // the activity has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleActivity_ViewBinding(final ArticleActivity target, View source) {
    this.target = target;

    View view;
    target.viewBar = Utils.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btnSure, "field 'btnSure'", Button.class);
    target.btnSelectSure = Utils.findRequiredViewAsType(source, R.id.btnSelectSure, "field 'btnSelectSure'", Button.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.rlTool = Utils.findRequiredViewAsType(source, R.id.rlTool, "field 'rlTool'", RelativeLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", ConstraintLayout.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.searchBt = Utils.findRequiredViewAsType(source, R.id.search_bt, "field 'searchBt'", TextView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.backBtnTool, "method 'onViewClicked'");
    viewBackBtnTool = view;
    // Butterknife's debouncing listener drops a second tap that arrives before the first has been
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding no longer points at the activity even
    // though the local copy is used below.
    this.target = null;

    target.viewBar = null;
    target.mViewPager = null;
    target.btnSure = null;
    target.btnSelectSure = null;
    target.ivSearch = null;
    target.rlTool = null;
    target.llSearch = null;
    target.backIv = null;
    target.searchBt = null;
    target.searchEt = null;

    // Removing the listener drops the anonymous class that captured target, so the button no
    // longer keeps the activity reachable.
    viewBackBtnTool.setOnClickListener(null);
    viewBackBtnTool = null;
  }
}
