/*
 * Connects the three WriteArticleDialog buttons to its onViewClicked method, and unbind releases
 * them again. Each listener is debounced, so clicks that arrive too quickly after a previous one
 * are dropped.
 */
package com.melnolio.www.app.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolio.www.R;

public class WriteArticleDialog_ViewBinding implements Unbinder {
  private WriteArticleDialog target;

  private View writeArticleView;
  private View forwardingArticleView;
  private View closeView;

  public WriteArticleDialog_ViewBinding(WriteArticleDialog target) {
    // The dialog is itself a View, so it serves both as the target and as the view searched for
    // the buttons.
    this(target, target);
  }

  public WriteArticleDialog_ViewBinding(WriteArticleDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description names the bound
    // method in that error.
    view = Utils.findRequiredView(source, R.id.textWriteArticle, "method 'onViewClicked'");
    writeArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textForwardingArticle, "method 'onViewClicked'");
    forwardingArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textClose, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind is an error, because target doubles as the marker that bindings were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listeners and dropping the references lets the dialog and its views be
    // garbage-collected.
    writeArticleView.setOnClickListener(null);
    writeArticleView = null;
    forwardingArticleView.setOnClickListener(null);
    forwardingArticleView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
