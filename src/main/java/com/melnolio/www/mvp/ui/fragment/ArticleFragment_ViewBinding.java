/*
 * Implements ButterKnife's Unbinder for ArticleFragment, wiring views found under the given root
 * into the fragment's fields and click handling. The constructor looks up each required view and
 * assigns it to a target field. It attaches debouncing click listeners to three of those views,
 * and each listener forwards the clicked view to the fragment's onViewClicked(View). unbind()
 * reverses this by nulling the fields, removing the listeners and dropping the target, and it can
 * succeed only once per binding.
 */
package com.melnolio.www.mvp.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolio.www.R;

public class ArticleFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind(); unbind() uses a null value to detect that the bindings were
   * already cleared.
   */
  private ArticleFragment target;

  /**
   * The click views are held here so that unbind() can detach their listeners after the fragment's
   * own fields have been nulled.
   */
  private View btnArticleClickView;

  private View cateLLClickView;

  private View extraClickView;

  public ArticleFragment_ViewBinding(final ArticleFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.viewHeader = Utils.findRequiredViewAsType(source, R.id.viewHeader, "field 'viewHeader'", RelativeLayout.class);
    target.viewFooter = Utils.findRequiredView(source, R.id.viewFooter, "field 'viewFooter'");
    target.textCate = Utils.findRequiredViewAsType(source, R.id.textCate, "field 'textCate'", TextView.class);
    // One lookup serves both the field and the click listener, so its error message names both;
    // castView then checks the type for the field.
    view = Utils.findRequiredView(source, R.id.btnArticle, "field 'btnArticle' and method 'onViewClicked'");
    target.btnArticle = Utils.castView(view, R.id.btnArticle, "field 'btnArticle'", Button.class);
    btnArticleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewNewLL, "field 'cateLL' and method 'onViewClicked'");
    // The field cateLL is bound to the view whose id is viewNewLL, and it is cast to RecyclerView.
    target.cateLL = Utils.castView(view, R.id.viewNewLL, "field 'cateLL'", RecyclerView.class);
    cateLLClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.showDialogChangeLL = Utils.findRequiredViewAsType(source, R.id.showDialogChangeLL, "field 'showDialogChangeLL'", FrameLayout.class);
    // btnArticle2 gets no field on the fragment, only a listener, so this class holds the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.btnArticle2, "method 'onViewClicked'");
    extraClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ArticleFragment target = this.target;
    // A second unbind() call reaches this line and throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.swipeLayout = null;
    target.viewHeader = null;
    target.viewFooter = null;
    target.textCate = null;
    target.btnArticle = null;
    target.cateLL = null;
    target.showDialogChangeLL = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer reach it.
    btnArticleClickView.setOnClickListener(null);
    btnArticleClickView = null;
    cateLLClickView.setOnClickListener(null);
    cateLLClickView = null;
    extraClickView.setOnClickListener(null);
    extraClickView = null;
  }
}
