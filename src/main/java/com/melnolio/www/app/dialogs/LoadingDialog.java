/*
 * Dialog whose panel, image and hint text are built in the constructor. show starts the frame
 * animation after the window appears, and dismiss stops it before closing. setHint can change the
 * text at any time, and it removes the text view from the layout when the hint is empty or null.
 * Without frame ids no animation is created: the image view stays empty but still takes its 48 dp
 * square.
 */
package com.melnolio.www.app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Loading dialog: a frame animation made of loadingFrames (drawable ids, 80 ms each) above the
 * hint text, on a dark rounded panel. Back closes it; a touch outside does not. Built in code.
 */
public class LoadingDialog extends Dialog {
    private final TextView hintTv;
    private final ImageView imageView;
    private AnimationDrawable animation;

    public LoadingDialog(Context context, String loadText, int[] loadingFrames) {
        super(context);
        // Android requires this call before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        int pad = dp(context, 16);
        panel.setPadding(pad, pad, pad, pad);
        panel.setMinimumWidth(dp(context, 110));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#B3000000"));
        bg.setCornerRadius(dp(context, 8));
        panel.setBackground(bg);

        imageView = new ImageView(context);
        int size = dp(context, 48);
        panel.addView(imageView, new LinearLayout.LayoutParams(size, size));
        // Ids whose drawable lookup returns null are skipped, so the animation holds only resolved
        // frames. setOneShot(false) makes it loop.
        if (loadingFrames != null && loadingFrames.length > 0) {
            animation = new AnimationDrawable();
            for (int frame : loadingFrames) {
                Drawable d = ContextCompat.getDrawable(context, frame);
                if (d != null) {
                    animation.addFrame(d, 80);
                }
            }
            animation.setOneShot(false);
            imageView.setImageDrawable(animation);
        }

        hintTv = new TextView(context);
        hintTv.setTextColor(Color.WHITE);
        hintTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hintTv.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(context, 8);
        panel.addView(hintTv, lp);
        // Runs only after hintTv exists, because setHint writes to it.
        setHint(loadText);

        setContentView(panel);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background and zero dim leave only the rounded panel visible,
            // with the screen behind it undimmed.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
    }

    public void setHint(String hint) {
        hintTv.setText(hint == null ? "" : hint);
        hintTv.setVisibility(TextUtils.isEmpty(hint) ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    @Override
    public void show() {
        super.show();
        if (animation != null) {
            animation.start();
        }
    }

    @Override
    public void dismiss() {
        if (animation != null) {
            animation.stop();
        }
        super.dismiss();
    }

    /**
     * The cast truncates. For example, 16 dp at density 2.625 is 42.0, which gives 42 px.
     */
    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
