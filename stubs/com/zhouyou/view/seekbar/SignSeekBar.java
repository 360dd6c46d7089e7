/* Stand-in for SignSeekBar (com.zhouyou:signseekbar, not served here): a progress track with a thumb
   and a sign above the thumb showing the value (or the text from the OnValueFormatListener). */
package com.zhouyou.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Unlike SignSeekBar, this stub handles no touch, so the thumb moves only through setProgress, and
 * it has no listener that reports progress changes.
 */
public class SignSeekBar extends View {

    /** Supplies the text shown in the sign for a progress value. */
    public interface OnValueFormatListener {
        String format(float progress);
    }

    float min = 0f;
    float max = 100f;
    float progress = 0f;
    int trackColor = Color.LTGRAY;
    int secondTrackColor = Color.parseColor("#FF4081");
    int thumbColor = Color.parseColor("#FF4081");
    int signTextColor = Color.WHITE;

    private OnValueFormatListener valueFormatListener;
    private final SignConfigBuilder configBuilder = new SignConfigBuilder(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path path = new Path();

    private final float trackSize;
    private final float secondTrackSize;
    private final float thumbRadius;
    private final float signPadding;
    private final float arrowSize;

    public SignSeekBar(Context context) {
        this(context, null);
    }

    public SignSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Unlike SignSeekBar, this stub reads none of its own XML attributes, so every setting starts
     * at the field defaults until the config builder changes it.
     */
    public SignSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackSize = dp(2);
        secondTrackSize = dp(4);
        thumbRadius = dp(6);
        signPadding = dp(4);
        arrowSize = dp(4);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    /** Settings take effect as each builder method is called. */
    public SignConfigBuilder getConfigBuilder() {
        return configBuilder;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return max <= min ? min : Math.max(min, Math.min(max, progress));
    }

    public void setValueFormatListener(OnValueFormatListener listener) {
        this.valueFormatListener = listener;
        invalidate();
    }

    void applyConfig() {
        requestLayout();
        invalidate();
    }

    private String label() {
        float value = getProgress();
        if (valueFormatListener != null) {
            String text = valueFormatListener.format(value);
            return text == null ? "" : text;
        }
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.valueOf(value);
    }

    private float signHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return (fm.descent - fm.ascent) + signPadding * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desired = (int) Math.ceil(getPaddingTop() + signHeight() + arrowSize + dp(2)
                + thumbRadius * 2 + getPaddingBottom());
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) dp(180);
        }
        setMeasuredDimension(width, resolveSize(desired, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = label();
        float textWidth = textPaint.measureText(text);
        float signHalf = Math.max(textWidth / 2 + signPadding * 2, thumbRadius);
        float left = getPaddingLeft() + Math.max(thumbRadius, signHalf);
        float right = getWidth() - getPaddingRight() - Math.max(thumbRadius, signHalf);
        if (right < left) {
            right = left;
        }
        float cy = getHeight() - getPaddingBottom() - thumbRadius;
        float range = max - min;
        float fraction = range <= 0 ? 0f : (getProgress() - min) / range;
        float thumbX = left + (right - left) * fraction;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(trackColor);
        paint.setStrokeWidth(trackSize);
        canvas.drawLine(left, cy, right, cy, paint);
        paint.setColor(secondTrackColor);
        paint.setStrokeWidth(secondTrackSize);
        canvas.drawLine(left, cy, thumbX, cy, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(thumbColor);
        canvas.drawCircle(thumbX, cy, thumbRadius, paint);

        float signBottom = cy - thumbRadius - dp(2) - arrowSize;
        float signTop = signBottom - signHeight();
        rect.set(thumbX - signHalf, signTop, thumbX + signHalf, signBottom);
        paint.setColor(secondTrackColor);
        canvas.drawRoundRect(rect, dp(3), dp(3), paint);
        path.reset();
        path.moveTo(thumbX - arrowSize, signBottom);
        path.lineTo(thumbX + arrowSize, signBottom);
        path.lineTo(thumbX, signBottom + arrowSize);
        path.close();
        canvas.drawPath(path, paint);

        textPaint.setColor(signTextColor);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = (signTop + signBottom) / 2 - (fm.ascent + fm.descent) / 2;
        canvas.drawText(text, thumbX, baseline, textPaint);
    }
}
