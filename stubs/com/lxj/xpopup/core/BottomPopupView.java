/* Stand-in for XPopup (com.lxj:xpopup, not served here): popup whose getImplLayoutId() content sits
 * at the bottom of the screen, full width. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BottomPopupView extends BasePopupView {
    protected ContentFrame bottomPopupContainer;

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        bottomPopupContainer = new ContentFrame(getContext());
        addView(bottomPopupContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        addImplContent(bottomPopupContainer);
    }

    @Override
    protected void applyPosition(ViewGroup host) {
        bottomPopupContainer.maxHeight = popupInfo.maxHeight;
    }
}
