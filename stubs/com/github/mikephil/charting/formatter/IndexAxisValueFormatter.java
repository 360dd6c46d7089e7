/* Stand-in for MPAndroidChart (PhilJay, not served here): labels x value i with values[i] ("" outside the array). */
package com.github.mikephil.charting.formatter;

/**
 * A null array element gives an empty label here, where MPAndroidChart returns null.
 */
public class IndexAxisValueFormatter extends ValueFormatter {
    private String[] mValues = new String[0];

    public IndexAxisValueFormatter() {
    }

    public IndexAxisValueFormatter(String[] values) {
        if (values != null) {
            mValues = values;
        }
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        if (index < 0 || index >= mValues.length || index != (int) value || mValues[index] == null) {
            return "";
        }
        return mValues[index];
    }

    public String[] getValues() {
        return mValues;
    }

    public void setValues(String[] values) {
        mValues = values == null ? new String[0] : values;
    }
}
