package com.melnolio.www.app.dialogs;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date picker (e.g. birthday) from January 1 of startYear up to today. The listener gets the
 * chosen date with month 1-12, time fields 0, and the local midnight of that day in milliseconds.
 */
public class ShowTimeChooseDialog {

    public interface OnTimeChooseListener {
        void onTimeChoose(int year, int month, int day, int hour, int minute, int second, long timestamp);
    }

    private int startYear = 1900;

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public void show(Activity activity, final OnTimeChooseListener listener) {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar chosen = Calendar.getInstance();
                chosen.clear();
                chosen.set(year, month, dayOfMonth, 0, 0, 0);
                if (listener != null) {
                    listener.onTimeChoose(year, month + 1, dayOfMonth, 0, 0, 0, chosen.getTimeInMillis());
                }
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        Calendar min = Calendar.getInstance();
        min.clear();
        min.set(startYear, Calendar.JANUARY, 1, 0, 0, 0);
        dialog.getDatePicker().setMinDate(min.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(now.getTimeInMillis());
        dialog.show();
    }
}
