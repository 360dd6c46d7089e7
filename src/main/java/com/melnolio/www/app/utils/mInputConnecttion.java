package com.melnolio.www.app.utils;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * LimitEditText's input connection: text the keyboard commits reaches the field without emoji
 * (characters outside the Basic Multilingual Plane and the symbol blocks the keyboards use for them).
 */
public class mInputConnecttion extends InputConnectionWrapper {

    public mInputConnecttion(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        StringBuilder kept = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int cp = Character.codePointAt(text, i);
            boolean emoji = cp > 0xFFFF || (cp >= 0x2600 && cp <= 0x27BF);
            if (!emoji) kept.appendCodePoint(cp);
            i += Character.charCount(cp);
        }
        return super.commitText(kept, newCursorPosition);
    }
}
