/*
 * Shows and hides a view with an alpha fade, switching its visibility and enabled state with each
 * fade.
 */
package com.melnolio.www.app.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimationFade {

    public static void fadeIn(View view, float startAlpha, float endAlpha,
                              long duration) {
            // A view that is already visible is skipped, so calling fadeIn twice doesn't replay
            // the animation.
            if (view.getVisibility() == View.VISIBLE) {
                return;
            }
            Animation alphaAnimation = new AlphaAnimation(startAlpha, endAlpha);
            alphaAnimation.setDuration(duration);
            view.startAnimation(alphaAnimation);
            view.setVisibility(View.VISIBLE);
    }

    public static void fadeIn(View view) {
        fadeIn(view, 0.0f, 1.0f, 800);
        // This runs even when fadeIn returned early, so it also re-enables a view disabled by
        // fadeOut.
        view.setEnabled(true);
    }

    public static void fadeOut(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Disabled first so it stops taking input while it fades and once it is gone.
        view.setEnabled(false);
        final Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(800);
        view.startAnimation(alphaAnimation);
        view.setVisibility(View.GONE);
    }
}
