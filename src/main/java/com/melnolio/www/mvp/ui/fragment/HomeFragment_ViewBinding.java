/*
 * Generated-style ButterKnife binder that connects HomeFragment's view fields and click handling
 * to the views inside a given root. The constructor looks up eight views by id and assigns them to
 * the fragment, then attaches click listeners to four views. Each of those four listeners forwards
 * to the same target.onclick(View), so that method has to tell them apart by view id. unbind()
 * reverses the work once: it nulls the fields and detaches the listeners.
 */
package com.melnolio.www.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.melnolio.www.R;
import com.melnolio.www.app.view.GabrielleViewFlipper;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Keeps the clickable views in fields so unbind() can remove their listeners later; the name
   * suffix matches no other meaning in the shown code.
   */
  private View view7f090a26;

  private View view7f090782;

  private View view7f09077e;

  private View view7f090783;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.topBanner = Utils.findRequiredViewAsType(source, R.id.topBanner, "field 'topBanner'", ConvenientBanner.class);
    target.swipeLL = Utils.findRequiredViewAsType(source, R.id.swipeLL, "field 'swipeLL'", SwipeRefreshLayout.class);
    target.topRv = Utils.findRequiredViewAsType(source, R.id.topRv, "field 'topRv'", RecyclerView.class);
    target.view_flipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'view_flipper'", GabrielleViewFlipper.class);
    target.banner_article = Utils.findRequiredViewAsType(source, R.id.banner_article, "field 'banner_article'", ConvenientBanner.class);
    target.poster_rv = Utils.findRequiredViewAsType(source, R.id.poster_rv, "field 'poster_rv'", RecyclerView.class);
    target.recyVideo = Utils.findRequiredViewAsType(source, R.id.recyVideo, "field 'recyVideo'", RecyclerView.class);
    // Looked up once and used for two things, the systemNoticeIv field and a click target, which
    // is why the error text names both.
    view = Utils.findRequiredView(source, R.id.systemNoticeIv, "field 'systemNoticeIv' and method 'onclick'");
    target.systemNoticeIv = Utils.castView(view, R.id.systemNoticeIv, "field 'systemNoticeIv'", ImageView.class);
    view7f090a26 = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so quick repeated taps reach onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Only bound for clicks; the fragment gets no field for this view, so it is reachable only
    // through the View passed to onclick.
    view = Utils.findRequiredView(source, R.id.more_poster, "method 'onclick'");
    view7f090782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_article, "method 'onclick'");
    view7f09077e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_video, "method 'onclick'");
    view7f090783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind() call finds target already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binder no longer refers to the fragment, even if a later
    // line were to throw.
    this.target = null;

    target.topBanner = null;
    target.swipeLL = null;
    target.topRv = null;
    target.view_flipper = null;
    target.banner_article = null;
    target.poster_rv = null;
    target.recyVideo = null;
    target.systemNoticeIv = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold a reference to the fragment after unbind.
    view7f090a26.setOnClickListener(null);
    view7f090a26 = null;
    view7f090782.setOnClickListener(null);
    view7f090782 = null;
    view7f09077e.setOnClickListener(null);
    view7f09077e = null;
    view7f090783.setOnClickListener(null);
    view7f090783 = null;
  }
}
