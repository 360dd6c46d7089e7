package com.melnolio.www.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView clipped to a rounded rectangle (6dp corners by default), with an optional colour
 * mask drawn over the picture (albums dim a chosen photo with it).
 */
public class CustomRounderImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private int maskColor = Color.TRANSPARENT;

    public CustomRounderImageView(Context context) {
        this(context, null);
    }

    public CustomRounderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 6 * context.getResources().getDisplayMetrics().density;
        maskPaint.setStyle(Paint.Style.FILL);
    }

    public float getRadius() {
        return radius;
    }

    /** Corner radius in pixels. */
    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public int getMaskColor() {
        return maskColor;
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        if (Color.alpha(maskColor) != 0) {
            maskPaint.setColor(maskColor);
            canvas.drawRect(bounds, maskPaint);
        }
        canvas.restoreToCount(save);
    }
}
