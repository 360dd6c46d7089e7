/* Stand-in for XPopup (com.lxj:xpopup, not served here): lifecycle callback of a popup. */
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    void onCreated(BasePopupView popupView);

    void beforeShow(BasePopupView popupView);

    void onShow(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);

    void beforeDismiss(BasePopupView popupView);

    /** Return true when the back press was handled; false lets the popup dismiss itself. */
    boolean onBackPressed(BasePopupView popupView);
}
