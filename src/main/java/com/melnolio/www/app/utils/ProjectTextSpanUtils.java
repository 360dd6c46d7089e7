package com.melnolio.www.app.utils;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

/**
 * Text helpers for list rows: coloured numbers, inline badges, bold titles and shortened text.
 */
public class ProjectTextSpanUtils {

    /**
     * Colours every run of digits (with a decimal point inside) in str.
     */
    public static SpannableString spanNumberStr(String str, int color) {
        String text = str == null ? "" : str;
        SpannableString ss = new SpannableString(text);
        int i = 0;
        while (i < text.length()) {
            if (Character.isDigit(text.charAt(i))) {
                int start = i;
                while (i < text.length() && (Character.isDigit(text.charAt(i))
                        || (text.charAt(i) == '.' && i + 1 < text.length() && Character.isDigit(text.charAt(i + 1))))) {
                    i++;
                }
                ss.setSpan(new ForegroundColorSpan(color), start, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                i++;
            }
        }
        return ss;
    }

    /**
     * Puts drawable, sized to rect, over the character at index of str (callers leave spaces
     * there for it).
     */
    public static SpannableString addDrawable(String str, Drawable drawable, Rect rect, int index) {
        String text = str == null ? "" : str;
        SpannableString ss = new SpannableString(text);
        if (drawable == null || index < 0 || index >= text.length()) {
            return ss;
        }
        drawable.setBounds(rect);
        ss.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * type 1 makes the text bold, anything else normal.
     */
    public static void changeBold(TextView textView, int type) {
        if (textView == null) {
            return;
        }
        textView.setTypeface(Typeface.defaultFromStyle(type == 1 ? Typeface.BOLD : Typeface.NORMAL));
        textView.getPaint().setFakeBoldText(type == 1);
        textView.invalidate();
    }

    /**
     * str cut to max characters with "..." added when it is longer; null gives "".
     */
    public static String subStrAddEnd(String str, int max) {
        if (str == null) {
            return "";
        }
        if (str.length() <= max) {
            return str;
        }
        return str.substring(0, max) + "...";
    }
}
