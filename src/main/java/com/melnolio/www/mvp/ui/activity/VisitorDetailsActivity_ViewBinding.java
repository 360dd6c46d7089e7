/*
 * Connects VisitorDetailsActivity's @BindView fields and its @OnClick handler to the views found
 * under a root view; the one-argument constructor uses the window's decor view as that root. Each
 * required view is looked up by id and cast, failing with the quoted field or method description
 * if it is missing or of the wrong type. Seven clickable views get a DebouncingOnClickListener
 * that forwards to onViewClicked, and are also kept in private fields so unbind can detach them.
 * unbind clears the activity's fields and these listeners, and throws if it is called a second
 * time.
 */
package com.melnolio.www.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.melnolio.www.R;

public class VisitorDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, which is how a repeated unbind is detected.
   */
  private VisitorDetailsActivity target;

  /**
   * Each view7f… field holds one clickable view, only so unbind can remove its listener later.
   */
  private View view7f0804ea;

  private View view7f080500;

  private View view7f080391;

  private View view7f080329;

  private View view7f08054e;

  private View view7f0805e4;

  private View view7f080506;

  public VisitorDetailsActivity_ViewBinding(VisitorDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VisitorDetailsActivity_ViewBinding(final VisitorDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Uses findRequiredView and castView instead of findRequiredViewAsType, because the plain View
    // is also needed for the click listener and its field.
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
    view7f0804ea = view;
    // DebouncingOnClickListener ignores clicks that come too soon after one it has already passed
    // on, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageHeader = Utils.findRequiredViewAsType(source, R.id.imageHeader, "field 'imageHeader'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.viewPhone, "field 'viewPhone' and method 'onViewClicked'");
    target.viewPhone = Utils.castView(view, R.id.viewPhone, "field 'viewPhone'", LinearLayout.class);
    view7f08054e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.textPhone, "field 'textPhone'", TextView.class);
    target.view01 = Utils.findRequiredViewAsType(source, R.id.view01, "field 'view01'", LinearLayoutCompat.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btnSure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btnSure, "field 'btnSure'", Button.class);
    view7f080329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.callIv = Utils.findRequiredViewAsType(source, R.id.callIv, "field 'callIv'", ImageView.class);
    target.callTv = Utils.findRequiredViewAsType(source, R.id.callTv, "field 'callTv'", TextView.class);
    target.messageIv = Utils.findRequiredViewAsType(source, R.id.messageIv, "field 'messageIv'", ImageView.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.messageTv, "field 'messageTv'", TextView.class);
    target.des_handoverIv = Utils.findRequiredViewAsType(source, R.id.des_handoverIv, "field 'des_handoverIv'", TextView.class);
    // viewMessage and the three views after it are bound only for clicks; the activity has no
    // fields for them, so the view7f… fields are the only references to them here.
    view = Utils.findRequiredView(source, R.id.viewMessage, "method 'onViewClicked'");
    view7f0805e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewCopeName, "method 'onViewClicked'");
    view7f080506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.VisitorDetailsActivityEditInfo, "method 'onViewClicked'");
    view7f080391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewEdit, "method 'onViewClicked'");
    view7f080500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VisitorDetailsActivity target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields means the activity no longer holds the views after unbinding.
    target.imageBack = null;
    target.imageHeader = null;
    target.textName = null;
    target.viewPhone = null;
    target.textPhone = null;
    target.view01 = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.btnSure = null;
    target.callIv = null;
    target.callTv = null;
    target.messageIv = null;
    target.messageTv = null;
    target.des_handoverIv = null;

    // Removing each listener drops the views' references back to the activity through the
    // forwarding listeners; the fields are nulled right after.
    view7f0804ea.setOnClickListener(null);
    view7f0804ea = null;
    view7f08054e.setOnClickListener(null);
    view7f08054e = null;
    view7f080329.setOnClickListener(null);
    view7f080329 = null;
    view7f0805e4.setOnClickListener(null);
    view7f0805e4 = null;
    view7f080506.setOnClickListener(null);
    view7f080506 = null;
    view7f080391.setOnClickListener(null);
    view7f080391 = null;
    view7f080500.setOnClickListener(null);
    view7f080500 = null;
  }
}
