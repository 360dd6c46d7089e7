/* Stand-in for the Imaging module's IMGStickerTextView (local module, not available here): a text
   sticker that shows an IMGText and can be dragged with a finger. */
package me.minetsh.imaging.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.TextView;

import me.minetsh.imaging.core.IMGText;

public class IMGStickerTextView extends TextView {
    private float lastX;
    private float lastY;

    public IMGStickerTextView(Context context) {
        this(context, null);
    }

    public IMGStickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                context.getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
    }

    public void setText(IMGText text) {
        if (text == null) {
            setText("");
            return;
        }
        setText(text.getText());
        setTextColor(text.getColor());
        if (text.getTextSize() > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, text.getTextSize());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
