/* Stand-in for RWidgetHelper (com.ruffian.library:RWidgetHelper-AndroidX 0.0.9, not served here):
   RTextView as a TextView with getHelper() for its background colour (the library's shape attributes are not read). */
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ruffian.library.widget.helper.RTextViewHelper;

public class RTextView extends TextView {

    private final RTextViewHelper helper = new RTextViewHelper(this);

    public RTextViewHelper getHelper() {
        return helper;
    }

    public RTextView(Context context) {
        super(context);
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
