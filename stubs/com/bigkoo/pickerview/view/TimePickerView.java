/* Stand-in for Android-PickerView (com.contrarywind, not served here): year/month/day/hour/minute/
 * second wheels (only those switched on by setType are shown; hidden ones keep the start date's
 * value), limited to the range from setRangDate (default 1900-2100) and starting at setDate (default
 * now). Each item carries its label; submit calls onTimeSelect(date, submitView). */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int YEAR = 0;
    private static final int MONTH = 1;
    private static final int DAY = 2;
    private static final int HOUR = 3;
    private static final int MINUTE = 4;
    private static final int SECOND = 5;

    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? (Calendar) options.startDate.clone() : dateOf(1900, 1, 1, 0, 0, 0);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : dateOf(2100, 12, 31, 23, 59, 59);
        if (end.before(start)) {
            end.setTimeInMillis(start.getTimeInMillis());
        }
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = addWheel();
            boolean shown = options.type == null || (i < options.type.length && options.type[i]);
            wheels[i].setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        NumberPicker.OnValueChangeListener dateChanged = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshMonthAndDay();
            }
        };
        wheels[YEAR].setOnValueChangedListener(dateChanged);
        wheels[MONTH].setOnValueChangedListener(dateChanged);
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    /** Moves the wheels to the given date (clamped into the range). */
    private void setDate(Calendar date) {
        Calendar c = (Calendar) date.clone();
        if (c.before(start)) {
            c.setTimeInMillis(start.getTimeInMillis());
        } else if (c.after(end)) {
            c.setTimeInMillis(end.getTimeInMillis());
        }
        fill(YEAR, start.get(Calendar.YEAR), end.get(Calendar.YEAR), c.get(Calendar.YEAR));
        fill(MONTH, 1, 12, c.get(Calendar.MONTH) + 1);
        fill(DAY, 1, 31, c.get(Calendar.DAY_OF_MONTH));
        fill(HOUR, 0, 23, c.get(Calendar.HOUR_OF_DAY));
        fill(MINUTE, 0, 59, c.get(Calendar.MINUTE));
        fill(SECOND, 0, 59, c.get(Calendar.SECOND));
        refreshMonthAndDay();
    }

    private void refreshMonthAndDay() {
        int year = wheels[YEAR].getValue();
        int minMonth = year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
        fill(MONTH, minMonth, maxMonth, wheels[MONTH].getValue());
        int month = wheels[MONTH].getValue();
        Calendar first = dateOf(year, month, 1, 0, 0, 0);
        int minDay = year == start.get(Calendar.YEAR) && month == start.get(Calendar.MONTH) + 1
                ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH) + 1) {
            maxDay = Math.min(maxDay, end.get(Calendar.DAY_OF_MONTH));
        }
        fill(DAY, minDay, Math.max(minDay, maxDay), wheels[DAY].getValue());
    }

    private void fill(int which, int min, int max, int keep) {
        String label = mPickerOptions.labels != null && which < mPickerOptions.labels.length
                && mPickerOptions.labels[which] != null ? mPickerOptions.labels[which] : "";
        String[] texts = new String[max - min + 1];
        for (int i = 0; i < texts.length; i++) {
            int v = min + i;
            // Every item gets its wheel's label appended here, whatever isCenterLabel says. Values
            // below 10 are padded to two digits, and years are never padded. In
            // Android-PickerView, isCenterLabel true instead draws the label once, beside the
            // centre item.
            texts[i] = (which == YEAR || v >= 10 ? String.valueOf(v) : "0" + v) + label;
        }
        fillWheel(wheels[which], min, texts, keep);
    }

    private static Calendar dateOf(int year, int month, int day, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute, second);
        return c;
    }

    /** The date the wheels currently show, clamped into the range. */
    private Calendar getSelectedCalendar() {
        Calendar c = dateOf(wheels[YEAR].getValue(), wheels[MONTH].getValue(), wheels[DAY].getValue(),
                wheels[HOUR].getValue(), wheels[MINUTE].getValue(), wheels[SECOND].getValue());
        if (c.before(start)) {
            c.setTimeInMillis(start.getTimeInMillis());
        } else if (c.after(end)) {
            c.setTimeInMillis(end.getTimeInMillis());
        }
        return c;
    }

    @Override
    protected void onSubmit(View submitView) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(getSelectedCalendar().getTime(), submitView);
        }
    }
}
