/* Stand-in for XPopup (com.lxj:xpopup, not served here): the options an XPopup.Builder hands to its popup. */
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public View atView;
    public PopupPosition popupPosition;
    /** Null means the popup's own default (a dimmed background). */
    public Boolean hasShadowBg;
    /** 0 means no limit. */
    public int maxHeight;
    public boolean moveUpToKeyboard = true;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public XPopupCallback xPopupCallback;
}
