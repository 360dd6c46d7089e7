/* Stand-in for XPopup (com.lxj:xpopup, not served here): popup whose getImplLayoutId() content opens
 * next to the anchor view (below it, or above it when popupPosition is Top or the anchor sits in
 * the lower half of the screen). Without an anchor it is centred. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

/**
 * Places the content with gravity and margins only and shows it without any opening animation,
 * unlike XPopup, which animates attach popups as they appear.
 */
public class AttachPopupView extends BasePopupView {
    protected ContentFrame attachPopupContainer;

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        attachPopupContainer = new ContentFrame(getContext());
        addView(attachPopupContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addImplContent(attachPopupContainer);
    }

    @Override
    protected void applyPosition(ViewGroup host) {
        attachPopupContainer.maxHeight = popupInfo.maxHeight;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Rect anchor = anchorRect(host);
        if (anchor == null) {
            lp.gravity = Gravity.CENTER;
        } else {
            int hostHeight = host.getHeight();
            boolean below;
            if (popupInfo.popupPosition == PopupPosition.Bottom) {
                below = true;
            } else if (popupInfo.popupPosition == PopupPosition.Top) {
                below = false;
            } else {
                below = hostHeight == 0 || anchor.centerY() <= hostHeight / 2;
            }
            int hostWidth = host.getWidth();
            int horizontal;
            if (hostWidth > 0 && anchor.centerX() > hostWidth / 2) {
                horizontal = Gravity.RIGHT;
                lp.rightMargin = Math.max(0, hostWidth - anchor.right);
            } else {
                horizontal = Gravity.LEFT;
                lp.leftMargin = Math.max(0, anchor.left);
            }
            if (below) {
                lp.gravity = Gravity.TOP | horizontal;
                lp.topMargin = anchor.bottom;
            } else {
                lp.gravity = Gravity.BOTTOM | horizontal;
                lp.bottomMargin = Math.max(0, hostHeight - anchor.top);
            }
        }
        attachPopupContainer.setLayoutParams(lp);
    }
}
