/* Stand-in for MPAndroidChart (PhilJay, not served here): a plain bar chart view. It keeps its
 * BarData and draws, in onDraw, one bar per entry (x value = slot, height scaled between the y
 * range), x labels from the x axis' formatter, y labels/axis lines/grid lines of enabled axes,
 * value texts and icons as the data sets ask, the legend and the description. animateX grows the
 * bars in from the left. Dragging and scaling are not offered (their setters only keep the flag). */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends View {
    private static final float BAR_WIDTH = 0.85f;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private BarData data;
    private boolean drawGridBackground;
    private boolean drawBorders;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private float extraBottomOffset;
    private float phaseX = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        // Redraws at once. In MPAndroidChart, setData only recalculates the ranges, and the caller
        // must call invalidate() to refresh the chart.
        this.data = data;
        invalidate();
    }

    /** Settings changed: draws again with them. */
    public void notifyDataSetChanged() {
        // Only redraws here, since onDraw works out the ranges again on every pass. In the library
        // this recomputes the axis ranges, legend and offsets, and leaves the redraw to
        // invalidate().
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /** Extra space under the chart, in dp. */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        phaseX = 0f;
        animator.start();
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    private static String format(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.format("%.1f", value);
    }

    private String axisLabel(AxisBase axis, float value) {
        ValueFormatter f = axis.getValueFormatter();
        return f != null ? f.getAxisLabel(value, axis) : format(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textSize = dp(10);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.DKGRAY);
        float left = getPaddingLeft() + dp(5);
        float right = getWidth() - getPaddingRight() - dp(5);
        float top = getPaddingTop() + dp(5);
        float bottom = getHeight() - getPaddingBottom() - dp(5) - dp(extraBottomOffset);
        boolean showLegend = legend.isEnabled() && data != null && data.getDataSetCount() > 0;
        if (showLegend) {
            bottom -= textSize * 1.8f;
        }
        if (description.isEnabled() && description.getText() != null && !description.getText().isEmpty()) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), right, getHeight() - getPaddingBottom() - dp(5), textPaint);
        }
        if (xAxis.isEnabled()) {
            if (xAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                top += textSize * 1.6f;
            } else {
                bottom -= textSize * 1.6f;
            }
        }
        if (axisLeft.isEnabled()) {
            // Reserves a fixed width, that of five zeros, for each enabled y axis, so longer
            // labels can run past the edge. The library measures the widest label instead.
            left += textPaint.measureText("00000");
        }
        if (axisRight.isEnabled()) {
            right -= textPaint.measureText("00000");
        }
        if (right <= left || bottom <= top) {
            return;
        }
        RectF content = new RectF(left, top, right, bottom);
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }

        float minX = 0;
        float maxX = 0;
        float dataMinY = 0;
        float dataMaxY = 0;
        boolean any = false;
        if (data != null) {
            for (IBarDataSet set : data.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    BarEntry e = set.getEntryForIndex(i);
                    if (!any) {
                        minX = maxX = e.getX();
                        dataMinY = dataMaxY = e.getY();
                        any = true;
                    }
                    minX = Math.min(minX, e.getX());
                    maxX = Math.max(maxX, e.getX());
                    dataMinY = Math.min(dataMinY, e.getY());
                    dataMaxY = Math.max(dataMaxY, e.getY());
                }
            }
        }
        minX -= 0.5f;
        maxX += 0.5f;
        // Only the left axis's minimum, maximum and start-at-zero flag set the range, and the
        // right axis's labels reuse it. In MPAndroidChart each y axis keeps its own range.
        float minY = !Float.isNaN(axisLeft.mAxisMinimum) ? axisLeft.mAxisMinimum
                : (axisLeft.isStartAtZero() ? Math.min(0, dataMinY) : dataMinY);
        // No headroom is added, so the tallest bar reaches the top edge. By default the library's
        // y axis leaves 10 percent of space at both the top and the bottom.
        float maxY = !Float.isNaN(axisLeft.mAxisMaximum) ? axisLeft.mAxisMaximum : dataMaxY;
        if (maxY <= minY) {
            maxY = minY + 1;
        }
        float xScale = content.width() / (maxX - minX);
        float yScale = content.height() / (maxY - minY);

        // y axes: grid lines, axis lines and labels
        int steps = Math.max(1, axisLeft.getLabelCount() - 1);
        for (int s = 0; s <= steps; s++) {
            float value = minY + (maxY - minY) * s / steps;
            float y = bottom - (value - minY) * yScale;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.LTGRAY);
            if ((axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled())
                    || (axisRight.isEnabled() && axisRight.isDrawGridLinesEnabled())) {
                canvas.drawLine(left, y, right, y, paint);
            }
            if (axisLeft.isEnabled()) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(axisLabel(axisLeft, value), left - dp(3), y + textSize / 3, textPaint);
            }
            if (axisRight.isEnabled()) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(axisLabel(axisRight, value), right + dp(3), y + textSize / 3, textPaint);
            }
        }
        paint.setColor(Color.GRAY);
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(left, top, left, bottom, paint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(right, top, right, bottom, paint);
        }

        // x axis: labels at every whole x value, grid lines, axis line
        if (xAxis.isEnabled() && any) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            boolean atTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
            float labelY = atTop ? top - textSize * 0.5f : bottom + textSize * 1.3f;
            float step = Math.max(1f, xAxis.getGranularity());
            for (float x = (float) Math.ceil(minX); x <= maxX; x += step) {
                float px = left + (x - minX) * xScale;
                canvas.drawText(axisLabel(xAxis, x), px, labelY, textPaint);
                if (xAxis.isDrawGridLinesEnabled()) {
                    paint.setColor(Color.LTGRAY);
                    canvas.drawLine(px, top, px, bottom, paint);
                }
            }
            if (xAxis.isDrawAxisLineEnabled()) {
                paint.setColor(Color.GRAY);
                canvas.drawLine(left, atTop ? top : bottom, right, atTop ? top : bottom, paint);
            }
        }

        // bars, values and icons
        if (data != null) {
            float zeroY = bottom - (Math.max(minY, Math.min(maxY, 0f)) - minY) * yScale;
            for (IBarDataSet set : data.getDataSets()) {
                int count = set.getEntryCount();
                int shown = (int) Math.ceil(count * phaseX);
                for (int i = 0; i < shown; i++) {
                    BarEntry e = set.getEntryForIndex(i);
                    float cx = left + (e.getX() - minX) * xScale;
                    float half = BAR_WIDTH * xScale / 2;
                    float value = Math.max(minY, Math.min(maxY, e.getY()));
                    float y = bottom - (value - minY) * yScale;
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getColor());
                    canvas.drawRect(cx - half, Math.min(y, zeroY), cx + half, Math.max(y, zeroY), paint);
                    float above = Math.min(y, zeroY);
                    if (set.isDrawIconsEnabled() && e.getIcon() != null) {
                        Drawable icon = e.getIcon();
                        int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) dp(8);
                        int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) dp(8);
                        icon.setBounds((int) (cx - w / 2f), (int) (above - h / 2f),
                                (int) (cx + w / 2f), (int) (above + h / 2f));
                        icon.draw(canvas);
                        above -= h / 2f;
                    }
                    if (set.isDrawValuesEnabled()) {
                        Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        valuePaint.setColor(set.getValueTextColor());
                        valuePaint.setTextSize(dp(set.getValueTextSize()));
                        valuePaint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText(format(e.getY()), cx, above - dp(3), valuePaint);
                    }
                }
            }
        }

        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            canvas.drawRect(content, paint);
        }

        if (showLegend) {
            float lx = getPaddingLeft() + dp(5);
            float ly = getHeight() - getPaddingBottom() - dp(5) - textSize * 0.4f;
            textPaint.setTextAlign(Paint.Align.LEFT);
            for (IBarDataSet set : data.getDataSets()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                canvas.drawRect(lx, ly - textSize, lx + textSize, ly, paint);
                lx += textSize * 1.4f;
                String label = set.getLabel() == null ? "" : set.getLabel();
                canvas.drawText(label, lx, ly, textPaint);
                lx += textPaint.measureText(label) + textSize;
            }
        }
    }
}
