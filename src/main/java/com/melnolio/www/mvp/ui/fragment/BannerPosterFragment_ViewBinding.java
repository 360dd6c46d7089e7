/*
 * Binds BannerPosterFragment's image field and routes debounced taps on the banner area to
 * onViewClicked(). unbind() clears the field and the listener, and it can run only once.
 */
package com.melnolio.www.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolio.www.R;

public class BannerPosterFragment_ViewBinding implements Unbinder {
  private BannerPosterFragment target;

  /**
   * The banner view has no field on the fragment, so it is kept here in order to detach its
   * listener in unbind().
   */
  private View viewBannerClickView;

  public BannerPosterFragment_ViewBinding(final BannerPosterFragment target, View source) {
    this.target = target;

    View view;
    target.imageImg = Utils.findRequiredViewAsType(source, R.id.imageImg, "field 'imageImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.viewBanner, "method 'onViewClicked'");
    viewBannerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BannerPosterFragment target = this.target;
    // A repeated unbind() call throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageImg = null;

    viewBannerClickView.setOnClickListener(null);
    viewBannerClickView = null;
  }
}
