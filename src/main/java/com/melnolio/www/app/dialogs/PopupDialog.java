/*
 * Wraps a caller's view in a PopupWindow and dims a host FrameLayout while the popup is open. Each
 * show lowers the host's alpha to 0.7 and adds an overlay view inflated from dialog_bg. The
 * dismiss listener restores full alpha and removes that overlay. Both show methods toggle, so
 * calling either while the popup is open closes it instead.
 */
package com.melnolio.www.app.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.melnolio.www.R;

public class PopupDialog {

    private PopupWindow popupBigPhoto;

    /**
     * Any exception, including one from a missing popup, is printed and reported as not showing.
     */
    public boolean isShowing() {
        try {
            return popupBigPhoto.isShowing();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The host layout that is dimmed and that receives the overlay view.
     */
    private FrameLayout context;
    private View addBgView;

    public PopupDialog(FrameLayout context, View view) {
        this.context = context;
        addBgView = LayoutInflater.from(context.getContext()).inflate(R.layout.dialog_bg, null);
        initUI(view);
    }

    private void initUI(View view) {
        // Full width, height wrapped to content. The last argument makes the window focusable, so
        // it takes key and touch focus while open.
        popupBigPhoto = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupBigPhoto.setOutsideTouchable(true);
        // Dimming and the overlay are applied on each show. onDismiss
        // below undoes them.
        // A background drawable is what lets setOutsideTouchable dismiss on outside taps.
        popupBigPhoto.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#cc3c3c3c")));
        popupBigPhoto.setOutsideTouchable(true);
        popupBigPhoto.setTouchable(true);
        popupBigPhoto.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                context.setAlpha(1f);
                context.removeView(addBgView);
            }
        });
    }

    /**
     * Shows the popup at the top of the window that holds view, offset down by topMargen pixels.
     */
    public void show(View view, int topMargen) {
        if (popupBigPhoto.isShowing()) {
            popupBigPhoto.dismiss();
        } else {
            popupBigPhoto.showAtLocation(view, Gravity.TOP, 0, topMargen);
            context.setAlpha(0.7f);
            context.addView(addBgView);
        }
    }

    /**
     * Shows the popup anchored directly below view.
     */
    public void showBOTTOM(View view) {
        if (popupBigPhoto.isShowing()) {
            popupBigPhoto.dismiss();
        } else {
            popupBigPhoto.showAsDropDown(view);
            context.setAlpha(0.7f);
            context.addView(addBgView);
        }
    }

    /**
     * Closing goes through the dismiss listener, which undoes the dimming and removes the overlay.
     * Exceptions are printed and ignored.
     */
    public void dismiss() {
        try {
            popupBigPhoto.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
