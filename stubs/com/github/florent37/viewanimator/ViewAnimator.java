/* Stand-in for ViewAnimator (com.github.florent37:viewanimator 1.1.0, not served here): chains view
   animations on Android property animators; here only slideLeftIn (slide in from the left while
   fading in) with a duration. */
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {

    private final AnimatorSet animatorSet = new AnimatorSet();

    public static AnimationBuilder animate(View... views) {
        return new AnimationBuilder(views);
    }

    public ViewAnimator start() {
        animatorSet.start();
        return this;
    }

    public static class AnimationBuilder {
        private final View[] views;
        private boolean slideLeftIn;
        private long duration = 300;

        AnimationBuilder(View[] views) {
            this.views = views;
        }

        public AnimationBuilder slideLeftIn() {
            slideLeftIn = true;
            return this;
        }

        public AnimationBuilder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public ViewAnimator start() {
            ViewAnimator animator = new ViewAnimator();
            List<Animator> animators = new ArrayList<>();
            for (View view : views) {
                if (slideLeftIn) {
                    float distance = view.getWidth() > 0 ? view.getWidth()
                            : view.getResources().getDisplayMetrics().widthPixels;
                    animators.add(ObjectAnimator.ofFloat(view, "translationX", -distance, 0f));
                    animators.add(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
                }
            }
            animator.animatorSet.playTogether(animators);
            animator.animatorSet.setDuration(duration);
            return animator.start();
        }
    }
}
