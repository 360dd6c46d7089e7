/*
 * Binds the customer details screen's views into CustomerDetailsActivity fields and routes taps on
 * nine views to its single onViewClicked handler. The constructor looks up each view by id under a
 * root view and casts it to the field's type. For clickable views it also attaches a debouncing
 * listener and keeps the view in a private field. unbind reverses this: it clears the activity
 * fields, detaches every listener and drops the kept views, and it may run only once per binding.
 */
package com.melnolio.www.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.melnolio.www.R;

public class CustomerDetailsActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; unbind sets it to null, which is how a second
     * unbind call is detected.
     */
    private CustomerDetailsActivity target;

    /**
     * Each clickable view is kept here only so unbind can detach its listener. The click-only
     * views (imageLeft, viewCall, viewMessage, viewCopeName, viewEdit) have no activity field and
     * are reachable only through these.
     */
    private View textNameView;
    private View viewPhoneView;
    private View btnSureView;
    private View eyesBtView;
    private View backView;
    private View clickView;
    private View messageView;
    private View copeNameView;
    private View editView;

    /**
     * Searches from the window's decor view, so the activity's content layout must already be set
     * when this runs, or the required lookups below fail.
     */
    public CustomerDetailsActivity_ViewBinding(CustomerDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequiredView or findRequiredViewAsType call throws when the id is absent or the
     * view has another class, with a message built from its description string. A missing or
     * renamed layout id therefore fails here rather than as a later null. The lookups do not
     * depend on one another, so their order does not matter.
     */
    public CustomerDetailsActivity_ViewBinding(final CustomerDetailsActivity target, View source) {
        this.target = target;

        target.imageHeader = Utils.findRequiredViewAsType(source, R.id.imageHeader, "field 'imageHeader'", ImageView.class);

        // textName is both a bound field and a click target, so the view is found once, cast for
        // the field, and kept in textNameView for unbind.
        View view = Utils.findRequiredView(source, R.id.textName, "field 'textName' and method 'onViewClicked'");
        target.textName = Utils.castView(view, R.id.textName, "field 'textName'", TextView.class);
        textNameView = view;
        // Every listener forwards to the same onViewClicked, which must tell the views apart by
        // clickedView. The debouncing base class drops clicks that arrive before the main thread
        // runs its reset, so a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.textPhone = Utils.findRequiredViewAsType(source, R.id.textPhone, "field 'textPhone'", TextView.class);

        target.des_handoverIv = Utils.findRequiredViewAsType(source, R.id.des_handoverIv, "field 'des_handoverIv'", TextView.class);

        View viewPhone = Utils.findRequiredView(source, R.id.viewPhone, "field 'viewPhone' and method 'onViewClicked'");
        target.viewPhone = Utils.castView(viewPhone, R.id.viewPhone, "field 'viewPhone'", LinearLayout.class);
        viewPhoneView = viewPhone;
        viewPhone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);

        View btnSure = Utils.findRequiredView(source, R.id.btnSure, "field 'btnSure' and method 'onViewClicked'");
        target.btnSure = Utils.castView(btnSure, R.id.btnSure, "field 'btnSure'", Button.class);
        btnSureView = btnSure;
        btnSure.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        View eyesBt = Utils.findRequiredView(source, R.id.eyesBt, "field 'eyesBt' and method 'onViewClicked'");
        target.eyesBt = Utils.castView(eyesBt, R.id.eyesBt, "field 'eyesBt'", ImageView.class);
        eyesBtView = eyesBt;
        eyesBt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.callIv = Utils.findRequiredViewAsType(source, R.id.callIv, "field 'callIv'", ImageView.class);

        target.callTv = Utils.findRequiredViewAsType(source, R.id.callTv, "field 'callTv'", TextView.class);

        target.messageIv = Utils.findRequiredViewAsType(source, R.id.messageIv, "field 'messageIv'", ImageView.class);

        target.messageTv = Utils.findRequiredViewAsType(source, R.id.messageTv, "field 'messageTv'", TextView.class);

        // Reassigning the local view is harmless because textNameView already holds the earlier
        // reference; the description names only the method, as there is no field to cast into.
        view = Utils.findRequiredView(source, R.id.imageLeft, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.viewCall, "method 'onViewClicked'");
        clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.viewMessage, "method 'onViewClicked'");
        messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.viewCopeName, "method 'onViewClicked'");
        copeNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.viewEdit, "method 'onViewClicked'");
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        CustomerDetailsActivity target = this.target;
        // Fails fast on a second call, since by then target is null and every kept view reference
        // has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity fields makes any later use of them fail as a NullPointerException
        // instead of quietly touching views from a torn-down layout.
        target.imageHeader = null;
        target.textName = null;
        target.textPhone = null;
        target.des_handoverIv = null;
        target.viewPhone = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.btnSure = null;
        target.eyesBt = null;
        target.callIv = null;
        target.callTv = null;
        target.messageIv = null;
        target.messageTv = null;

        // Clearing each listener drops the anonymous listener objects, all of which capture
        // target, so the views no longer keep a reference to the activity.
        textNameView.setOnClickListener(null);
        textNameView = null;
        viewPhoneView.setOnClickListener(null);
        viewPhoneView = null;
        btnSureView.setOnClickListener(null);
        btnSureView = null;
        eyesBtView.setOnClickListener(null);
        eyesBtView = null;
        backView.setOnClickListener(null);
        backView = null;
        clickView.setOnClickListener(null);
        clickView = null;
        messageView.setOnClickListener(null);
        messageView = null;
        copeNameView.setOnClickListener(null);
        copeNameView = null;
        editView.setOnClickListener(null);
        editView = null;
    }
}
