/*
 * Callback that takes an ObservableScrollView with its new and previous x and y scroll offsets.
 */
package com.melnolio.www.app.interfaces;

import com.melnolio.www.app.view.ObservableScrollView;

public interface ScrollViewListener {

    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
