/*
 * Binds the single RecyclerView of CustomerFormActivity by id and clears it on unbind. The lookup
 * throws if the layout lacks mRecyclerView or that view is not a RecyclerView, and a second unbind
 * throws because target is already null.
 */
package com.melnolio.www.mvp.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnolio.www.R;

public class CustomerFormActivity_ViewBinding implements Unbinder {

    private CustomerFormActivity target;

    public CustomerFormActivity_ViewBinding(CustomerFormActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CustomerFormActivity_ViewBinding(CustomerFormActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CustomerFormActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
