/*
 * Keeps one pending piece of text and the styles set for it, and writes them into a single
 * SpannableStringBuilder only when append or create calls flush. Each span covers just that
 * piece's range. After a flush the styles are reset. Calling create again adds nothing and returns
 * the same builder.
 */
package com.melnolio.www.app.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

/**
 * Builds styled text piece by piece: each setter styles the piece added last (by getBuilder or
 * append), e.g. getBuilder("共").setForegroundColor(grey).append("3").setForegroundColor(red).create().
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        /**
         * All flushed pieces pile up here, and create hands out this same instance.
         */
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        /**
         * This is the pending piece, or null once it has been flushed, so a second flush skips it.
         */
        private CharSequence text;
        private int foregroundColor;
        private boolean hasForegroundColor;
        /**
         * The values -1 mean "not set". Flush applies proportion only when it is above 0, and
         * style only when it is 0 or more.
         */
        private float proportion = -1;
        private int style = -1;

        private Builder(CharSequence text) {
            this.text = text == null ? "" : text;
        }

        public Builder setForegroundColor(int color) {
            this.foregroundColor = color;
            this.hasForegroundColor = true;
            return this;
        }

        /** Relative text size of the current piece, e.g. 1.5f. */
        public Builder setProportion(float proportion) {
            this.proportion = proportion;
            return this;
        }

        /** android.graphics.Typeface style of the current piece. */
        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder append(CharSequence text) {
            flush();
            this.text = text == null ? "" : text;
            return this;
        }

        public SpannableStringBuilder create() {
            flush();
            return builder;
        }

        private void flush() {
            if (text == null) {
                return;
            }
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            // An empty piece gets no spans. For example, append("").setStyle(BOLD) styles nothing.
            if (end > start) {
                if (hasForegroundColor) {
                    builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (proportion > 0) {
                    builder.setSpan(new RelativeSizeSpan(proportion), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (style >= 0) {
                    builder.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // The reset stops styles from carrying over. For example,
            // getBuilder("a").setStyle(BOLD).append("b") leaves "b" in the normal style.
            text = null;
            hasForegroundColor = false;
            proportion = -1;
            style = -1;
        }
    }
}
