/* Stand-in for RWidgetHelper (com.ruffian.library:RWidgetHelper-AndroidX 0.0.9, not served here): the
   background helper of RTextView; setting the normal background colour repaints the view's background
   (keeping the shape of a GradientDrawable background). */
package com.ruffian.library.widget.helper;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RTextViewHelper {

    private final View view;

    public RTextViewHelper(View view) {
        this.view = view;
    }

    public RTextViewHelper setBackgroundColorNormal(int color) {
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable) {
            GradientDrawable shape = (GradientDrawable) background.mutate();
            shape.setColor(color);
            view.setBackground(shape);
        } else {
            view.setBackgroundColor(color);
        }
        return this;
    }
}
