/* Stand-in for MPAndroidChart (PhilJay, not served here): a y axis (left or right). */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private boolean startAtZero = true;

    /** True pins the axis bottom at 0 (unless mAxisMinimum is set). */
    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public boolean isStartAtZero() {
        return startAtZero;
    }
}
