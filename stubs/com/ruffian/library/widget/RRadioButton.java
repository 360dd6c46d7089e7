/* Stand-in for RWidgetHelper (com.ruffian.library:RWidgetHelper-AndroidX 0.0.9, not served here):
   RRadioButton as the plain RadioButton (the library's shape attributes are not read). */
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class RRadioButton extends RadioButton {

    public RRadioButton(Context context) {
        super(context);
    }

    public RRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
