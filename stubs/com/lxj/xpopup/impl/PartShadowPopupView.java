/* Stand-in for XPopup (com.lxj:xpopup, not served here): drop-down popup that spans the screen width
 * right below (or, with PopupPosition.Top, above) its anchor; only the area past the anchor is
 * dimmed, and a tap there dismisses it. */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;

public class PartShadowPopupView extends BasePopupView {
    protected ContentFrame attachPopupContainer;
    private View shadowView;

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        shadowView = new View(getContext());
        addView(shadowView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        attachPopupContainer = new ContentFrame(getContext());
        addView(attachPopupContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addImplContent(attachPopupContainer);
    }

    @Override
    protected void applyShadow(boolean shadow) {
        setBackgroundColor(Color.TRANSPARENT);
        shadowView.setBackgroundColor(shadow ? SHADOW_COLOR : Color.TRANSPARENT);
    }

    @Override
    protected void applyPosition(ViewGroup host) {
        attachPopupContainer.maxHeight = popupInfo.maxHeight;
        FrameLayout.LayoutParams content = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams shadow = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Rect anchor = anchorRect(host);
        if (anchor != null && popupInfo.popupPosition == PopupPosition.Top) {
            int bottom = Math.max(0, host.getHeight() - anchor.top);
            content.gravity = Gravity.BOTTOM;
            content.bottomMargin = bottom;
            shadow.bottomMargin = bottom;
        } else {
            int top = anchor == null ? 0 : anchor.bottom;
            content.gravity = Gravity.TOP;
            content.topMargin = top;
            shadow.topMargin = top;
        }
        attachPopupContainer.setLayoutParams(content);
        shadowView.setLayoutParams(shadow);
    }
}
