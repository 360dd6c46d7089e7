/*
 * Builds and starts simple view animations: a looping frame animation from drawable resource ids,
 * and ObjectAnimator runs on rotation, translation, scale or alpha. Each property method picks a
 * property name from the axis flag, then passes its varargs values to ObjectAnimator.ofFloat and
 * starts the run at once.
 */
package com.melnolio.www.app.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

public class AnimationUtil {
    /**
     * The flags are compared by equality, not as bit masks, so any other value selects each
     * method's default property.
     */
    public static final int AXIS_X = 0x01;
    public static final int AXIS_Y = 0x02;

    /**
     * 帧动画
     *
     * @param drawable drawable资源id数组,帧顺序按照数组顺序来
     * @param duration 每帧的时长
     */
    public static AnimationDrawable anim(Context context, int[] drawable, int duration) {
        AnimationDrawable mAnimationDrawable = new AnimationDrawable();
        // Looping, so it repeats until stopped, and the caller must attach it to a view and call
        // start.
        mAnimationDrawable.setOneShot(false);
        for (int i : drawable) {
            Drawable frame = ContextCompat.getDrawable(context, i);
            // Ids that resolve to null are skipped, so the frame count can be smaller than the
            // array, and every frame gets the same duration.
            if (frame != null) {
                mAnimationDrawable.addFrame(frame, duration);
            }
        }
        return mAnimationDrawable;
    }

    /**
     * 旋转动画
     *
     * @param view     目标控件
     * @param axis     旋转轴:AXIS_X,AXIS_Y,0(中心)
     * @param duration 动画时长
     * @param start    角度值
     */
    public static void rotation(View view, int axis, int duration, float... start) {
        // Axis 0 or any other value rotates in the view's own plane, while AXIS_Y (2) gives
        // rotationY.
        String property = "rotation";
        if (axis == AXIS_X) {
            property = "rotationX";
        } else if (axis == AXIS_Y) {
            property = "rotationY";
        }
        ObjectAnimator.ofFloat(view, property, start).setDuration(duration).start();
    }

    /**
     * 移动
     */
    public static void translation(View view, int axis, int duration, float... start) {
        // Any axis other than AXIS_X, including 0, moves along Y.
        String property = "translationY";
        if (axis == AXIS_X) {
            property = "translationX";
        }
        ObjectAnimator.ofFloat(view, property, start).setDuration(duration).start();
    }

    public static void scale(View view, int axis, int duration, float... start) {
        // As with translation, only AXIS_X selects scaleX, so uniform scaling needs one call per
        // axis.
        String property = "scaleY";
        if (axis == AXIS_X) {
            property = "scaleX";
        }
        ObjectAnimator.ofFloat(view, property, start).setDuration(duration).start();
    }

    public static void alpha(View view, int duration, float... value) {
        // With values 1f, 0f the view fades out over duration milliseconds, and a single value
        // animates from the current alpha to it.
        ObjectAnimator.ofFloat(view, "alpha", value).setDuration(duration).start();
    }
}
