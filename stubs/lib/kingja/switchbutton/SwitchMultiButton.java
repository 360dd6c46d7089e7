/* Stand-in for SwitchMultiButton (com.kingja.switchbutton 1.1.8, not served here): a row of equal tabs,
   one selected; tapping a tab selects it and tells the OnSwitchListener. Tab texts come from the
   standard android:entries attribute (a string array) in XML; without it there are two untitled tabs. */
package lib.kingja.switchbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SwitchMultiButton extends View {

    public interface OnSwitchListener {
        void onSwitch(int position, String tabText);
    }

    private String[] tabs = {"", ""};
    private int selectedTab;
    private OnSwitchListener onSwitchListener;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int accent = Color.parseColor("#F5A623");

    public SwitchMultiButton(Context context) {
        this(context, null);
    }

    /**
     * Unlike SwitchMultiButton, which takes its tab texts from its own switchTabs attribute or
     * from setText, this stub reads only android:entries.
     */
    public SwitchMultiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
            CharSequence[] entries = a.getTextArray(0);
            a.recycle();
            if (entries != null && entries.length > 0) {
                tabs = new String[entries.length];
                for (int i = 0; i < entries.length; i++) {
                    tabs[i] = String.valueOf(entries[i]);
                }
            }
        }
        float density = context.getResources().getDisplayMetrics().density;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(accent);
        fillPaint.setColor(accent);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    /** Selects a tab; the listener hears about it when the selection changes. */
    public SwitchMultiButton setSelectedTab(int selectedTab) {
        if (selectedTab < 0 || selectedTab >= tabs.length || selectedTab == this.selectedTab) {
            return this;
        }
        this.selectedTab = selectedTab;
        invalidate();
        if (onSwitchListener != null) {
            onSwitchListener.onSwitch(selectedTab, tabs[selectedTab]);
        }
        return this;
    }

    public SwitchMultiButton setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (80 * density * tabs.length), widthMeasureSpec);
        int height = resolveSize((int) (32 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float tabWidth = (float) getWidth() / tabs.length;
        float half = strokePaint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, strokePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < tabs.length; i++) {
            float left = i * tabWidth;
            if (i == selectedTab) {
                canvas.drawRect(left, 0, left + tabWidth, getHeight(), fillPaint);
                textPaint.setColor(Color.WHITE);
            } else {
                if (i > 0) {
                    canvas.drawLine(left, 0, left, getHeight(), strokePaint);
                }
                textPaint.setColor(accent);
            }
            canvas.drawText(tabs[i], left + tabWidth / 2, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            int tab = (int) (event.getX() / ((float) getWidth() / tabs.length));
            setSelectedTab(Math.max(0, Math.min(tabs.length - 1, tab)));
            performClick();
        }
        return true;
    }
}
