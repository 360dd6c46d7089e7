/*
 * Looks up the activity's recycler view and right-hand text view inside a root view and stores
 * them in its fields. unbind clears those fields and may run only once.
 */
package com.melnolio.www.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnolio.www.R;

public class AddLabelsActivity_ViewBinding implements Unbinder {
    private AddLabelsActivity target;

    @UiThread
    public AddLabelsActivity_ViewBinding(AddLabelsActivity target) {
        // Without an explicit root, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddLabelsActivity_ViewBinding(AddLabelsActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view is not of the requested
        // type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.textRight = Utils.findRequiredViewAsType(source, R.id.textRight, "field 'textRight'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddLabelsActivity target = this.target;
        // A second unbind finds target already null and throws rather than silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRecyclerView = null;
        target.textRight = null;
    }
}
