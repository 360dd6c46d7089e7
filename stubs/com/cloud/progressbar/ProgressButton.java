/* Stand-in for ProgressButton (com.cloud.progressbar, a local module of the original build, no known
   coordinates): a button whose background fills from the left by the share
   (progress - min) / (max - min), under its text. */
package com.cloud.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

public class ProgressButton extends Button {

    private int progress;
    private int maxProgress = 100;
    private int minProgress = 0;
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressPaint.setColor(Color.parseColor("#664CAF50"));
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(minProgress, Math.min(maxProgress, progress));
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        setProgress(progress);
    }

    public void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
        setProgress(progress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int range = maxProgress - minProgress;
        if (range > 0 && progress > minProgress) {
            float share = (float) (progress - minProgress) / range;
            canvas.drawRect(0, 0, getWidth() * share, getHeight(), progressPaint);
        }
        super.onDraw(canvas);
    }
}
