/*
 * An EditText that wraps the input connection built by the framework in mInputConnecttion, with
 * false as the second argument, so keyboard input reaches the field through that wrapper.
 */
package com.melnolio.www.app.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class LimitEditText extends EditText {

    public LimitEditText(Context context) {
        super(context);
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /* (non-Javadoc)
    * @see android.widget.EditText#onCreateInputConnection(android.view.inputmethod.EditorInfo)
    */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // A new wrapper is made each time the framework asks for a connection.
        return new mInputConnecttion(connection, false);
    }
}
