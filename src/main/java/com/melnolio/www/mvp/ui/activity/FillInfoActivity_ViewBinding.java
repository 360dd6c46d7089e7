/*
 * Binds FillInfoActivity's annotated fields and click handler. The constructor looks up each view
 * by id under the source view and stores it on the activity. It also sets a debouncing click
 * listener that calls onViewClicked on each of the header image, back and submit views. unbind
 * reverses this.
 */
package com.melnolio.www.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolio.www.R;

public class FillInfoActivity_ViewBinding implements Unbinder {
  private FillInfoActivity target;

  private View imageHeaderClickView;
  private View backClickView;
  private View submitClickView;

  public FillInfoActivity_ViewBinding(FillInfoActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public FillInfoActivity_ViewBinding(final FillInfoActivity target, View source) {
    this.target = target;

    View view;
    target.viewBar = Utils.findRequiredView(source, R.id.viewBar, "field 'viewBar'");
    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
    target.editinvate_code = Utils.findRequiredViewAsType(source, R.id.editinvate_code, "field 'editinvate_code'", EditText.class);
    // findRequiredView throws with this description when the id is not in the layout. The same
    // view serves as the field and as the click target.
    view = Utils.findRequiredView(source, R.id.imageHeader, "field 'imageHeader' and method 'onViewClicked'");
    target.imageHeader = Utils.castView(view, R.id.imageHeader, "field 'imageHeader'", ImageView.class);
    imageHeaderClickView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs on the main
    // thread, so a quick double tap does not open the picker or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FillInfoActivity target = this.target;
    // A second unbind throws instead of failing later on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBar = null;
    target.editName = null;
    target.editinvate_code = null;
    target.imageHeader = null;

    // Clearing the listeners removes the views' references to the activity through the click
    // callbacks.
    imageHeaderClickView.setOnClickListener(null);
    imageHeaderClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
