package com.melnolio.www.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that can show upload progress over its picture: after {@link #startLoading()} the
 * part not yet done is dimmed from the top and the percentage is written in the middle;
 * {@link #setPer(float)} takes the done fraction (0..1) and {@link #finish()} clears the overlay.
 */
public class LoadingImgView extends AppCompatImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean loading;
    private float per;

    public LoadingImgView(Context context) {
        this(context, null);
    }

    public LoadingImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.parseColor("#99000000"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void startLoading() {
        loading = true;
        per = 0f;
        invalidate();
    }

    public void setPer(float per) {
        this.per = Math.max(0f, Math.min(1f, per));
        invalidate();
    }

    public float getPer() {
        return per;
    }

    public boolean isLoading() {
        return loading;
    }

    public void finish() {
        loading = false;
        per = 1f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!loading) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, h * (1f - per), maskPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = h / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText((int) (per * 100) + "%", w / 2f, baseline, textPaint);
    }
}
