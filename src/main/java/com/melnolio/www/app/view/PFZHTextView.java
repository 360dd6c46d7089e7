package com.melnolio.www.app.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A title TextView in the medium weight of the system sans-serif (PingFang medium on the
 * designs). A bold style given in the layout stays bold.
 */
public class PFZHTextView extends AppCompatTextView {

    public PFZHTextView(Context context) {
        super(context);
        applyMedium();
    }

    public PFZHTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyMedium();
    }

    private void applyMedium() {
        Typeface current = getTypeface();
        int style = current == null ? Typeface.NORMAL : current.getStyle();
        if ((style & Typeface.BOLD) == 0) {
            setTypeface(Typeface.create("sans-serif-medium", style));
        }
    }
}
